/*
 * Lists the statement kinds, from blocks and loops to method invocations.
 */
package ixronix.generator.statement;

public enum StmtType {

	BLOCK, ASSIGNMENT, IF, WHILE, NULL, CONDITION, METHOD_INVOCATION;
}
