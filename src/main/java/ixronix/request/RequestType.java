/*
 * Hole kinds; the request factory builds requests only for CONDITION, EXP and ASSIGN_BLOCK.
 */
package ixronix.request;

public enum RequestType {

	CONDITION,
	EXP,
	EXPOP,
	ASSIGN_BLOCK,
	INVOKE
}
