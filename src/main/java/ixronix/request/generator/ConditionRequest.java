package ixronix.request.generator;

import java.util.ArrayList;
import java.util.List;

import ixronix.executor.SketchExecutor;
import ixronix.frontend.exprGenerator.SJValueCandidate;

/**
 * COND hole: a conjunction of atomic conditions over the candidates, chosen once per run and
 * evaluated on the values of each call.
 */
public class ConditionRequest extends AbstractRequest {

	/**
	 * The order matters: atom op codes index this array, and non-numeric targets use only the
	 * first two.
	 */
	private static final String[] ops = { "==", "!=", "<", "<=", ">", ">=" };

	/**
	 * Indexes into the atoms; null until the first query of a run.
	 */
	private int[] chosen = null;

	private String toString = "";

	@Override
	public Object query(Class<?> target, String[] names, Object[] vals, int numCandidates,
			int fieldDeref, boolean hasDefault) {
		SJValueCandidate[] candidates = candidates(target, names, vals, fieldDeref);
		// Ordering needs numbers, so other targets get only == and !=.
		boolean numeric = Number.class.isAssignableFrom(boxed(target));
		// Atoms are rebuilt on each call. Their order depends only on the candidate count and
		// flags, so chosen indexes keep their meaning across calls.
		List<int[]> atoms = atoms(candidates.length, hasDefault, numeric ? ops.length : 2);
		if (chosen == null) {
			// numCandidates is the number of conjuncts here, not of candidates.
			chosen = new int[numCandidates];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < numCandidates; i++) {
				chosen[i] = SketchExecutor.choose(atoms.size() - 1);
				sb.append(i > 0 ? " && " : "").append(toString(atoms.get(chosen[i]), candidates));
			}
			toString = sb.append("\n").toString();
		}
		boolean result = true;
		for (int c : chosen) {
			// Once the result is false, later atoms are not evaluated.
			result = result && eval(atoms.get(c), candidates, target, numeric);
		}
		return result;
	}

	/**
	 * Each atom is {lhs, rhs, op}; true and false have lhs -1 and op 0 and 1.
	 */
	private List<int[]> atoms(int size, boolean hasDefault, int numOps) {
		List<int[]> atoms = new ArrayList<int[]>();
		if (hasDefault) {
			// The constants come first, so true is tried before any comparison.
			atoms.add(new int[] { -1, -1, 0 });
			atoms.add(new int[] { -1, -1, 1 });
		}
		for (int a = 0; a < size; a++) {
			// Only pairs with a before b are built. For two numeric candidates with defaults there
			// are 8 atoms: true, false, then a==b, a!=b, a<b, a<=b, a>b, a>=b.
			for (int b = a + 1; b < size; b++) {
				for (int op = 0; op < numOps; op++) {
					atoms.add(new int[] { a, b, op });
				}
			}
		}
		return atoms;
	}

	private boolean eval(int[] atom, SJValueCandidate[] candidates, Class<?> target, boolean numeric) {
		if (atom[0] < 0) {
			return atom[2] == 0;
		}
		Object a = candidates[atom[0]].getValue();
		Object b = candidates[atom[1]].getValue();
		if (atom[2] < 2) {
			// References compare by identity, primitives by value.
			boolean same = !target.isPrimitive() ? a == b
					: numeric ? ((Number) a).doubleValue() == ((Number) b).doubleValue() : a.equals(b);
			return same == (atom[2] == 0);
		}
		// This is reached only for numeric targets, since other targets have ops 0 and 1 only.
		double x = ((Number) a).doubleValue();
		double y = ((Number) b).doubleValue();
		switch (atom[2]) {
		case 2:
			return x < y;
		case 3:
			return x <= y;
		case 4:
			return x > y;
		default:
			return x >= y;
		}
	}

	private String toString(int[] atom, SJValueCandidate[] candidates) {
		if (atom[0] < 0) {
			return atom[2] == 0 ? "true" : "false";
		}
		return candidates[atom[0]].getName() + " " + ops[atom[2]] + " " + candidates[atom[1]].getName();
	}

	@Override
	public void reset() {
		chosen = null;
		toString = "";
	}

	@Override
	public String toString() {
		return toString;
	}
}
