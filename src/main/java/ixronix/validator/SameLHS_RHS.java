package ixronix.validator;

import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.AssignmentCandidate;

/**
 * Rule lhs_equals_rhs: an assignment of a candidate to itself is not valid.
 */
class SameLHS_RHS implements SketchValidationRule {

	@Override
	public boolean notValid(List<Object> currentSketch) {
		// Any self-assignment makes the whole list invalid. Every element must be an
		// AssignmentCandidate, or the cast throws.
		for (Object stmt : currentSketch) {
			AssignmentCandidate assign = (AssignmentCandidate) stmt;
			if (assign.getLHS_ID() == assign.getRHS_ID())
				return true;
		}
		return false;
	}

	/**
	 * Indexes alone decide this rule, so the candidates are not needed.
	 */
	@Override
	public void setCandidates(SJValueCandidate[] candidates) {
	}
}
