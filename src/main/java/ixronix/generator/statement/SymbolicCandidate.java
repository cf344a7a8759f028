package ixronix.generator.statement;

/**
 * Base of the statements a hole generates.
 */
public abstract class SymbolicCandidate {
}
