package ixronix.request.generator;

import java.util.ArrayList;
import java.util.List;

import ixronix.config.IxroNixUtility;
import ixronix.executor.SketchExecutor;
import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.AssignmentCandidate;
import ixronix.generator.statement.SymbolicCandidate;

/**
 * BLOCK hole: a list of assignments between candidates, chosen once per run; the right-hand values
 * are read on each call.
 */
public class BlockRequest extends AbstractRequest {

	/**
	 * Left and right candidate indexes of each assignment; null until the first query of a run.
	 */
	private int[] lhs = null;

	private int[] rhs = null;

	private String toString = "";

	@Override
	public Object query(Class<?> target, String[] names, Object[] vals, int numCandidates,
			int fieldDeref, boolean hasDefault) {
		// Candidates are rebuilt on every call, so values are current while the chosen indexes
		// stay fixed for the run.
		SJValueCandidate[] candidates = candidates(target, names, vals, fieldDeref);
		if (lhs == null) {
			// The statement count is the smaller of numCandidates and the configured assignCount.
			int count = Math.min(numCandidates, IxroNixUtility.assignCount);
			lhs = new int[count];
			rhs = new int[count];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				// There are two choice points per statement, left then right, each over all
				// candidates. Self-assignments can therefore be chosen; the validation rules
				// reject them.
				lhs[i] = SketchExecutor.choose(candidates.length - 1);
				rhs[i] = SketchExecutor.choose(candidates.length - 1);
				sb.append(candidates[lhs[i]].getName()).append(" = ")
						.append(candidates[rhs[i]].getName()).append(";\n");
			}
			// The text is fixed at the first query of a run and kept until reset.
			toString = sb.toString();
		}
		List<SymbolicCandidate> stmts = new ArrayList<SymbolicCandidate>();
		for (int i = 0; i < lhs.length; i++) {
			stmts.add(new AssignmentCandidate(lhs[i], rhs[i], candidates[rhs[i]].getValue()));
		}
		return stmts;
	}

	@Override
	public void reset() {
		lhs = null;
		rhs = null;
		toString = "";
	}

	@Override
	public String toString() {
		return toString;
	}
}
