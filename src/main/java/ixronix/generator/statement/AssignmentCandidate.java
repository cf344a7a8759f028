package ixronix.generator.statement;

/**
 * One assignment of a block hole: the left and right candidates by index, and the right one's value.
 */
public class AssignmentCandidate extends SymbolicCandidate {

	/**
	 * An index into the candidate array of the request that built this statement.
	 */
	private final int lhs;

	private final int rhs;

	/**
	 * Read in the call that built this statement; later changes to the candidate are not seen.
	 */
	private final Object rhsValue;

	public AssignmentCandidate(int lhs, int rhs, Object rhsValue) {
		this.lhs = lhs;
		this.rhs = rhs;
		this.rhsValue = rhsValue;
	}

	public int getLHS_ID() {
		return lhs;
	}

	public int getRHS_ID() {
		return rhs;
	}

	public Object getRHS() {
		return rhsValue;
	}
}
