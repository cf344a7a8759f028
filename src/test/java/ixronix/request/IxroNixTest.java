/*
 * Drives IxroNix holes through whole search loops. Each run calls initialize, queries the holes
 * and checks the result, and incrementCounter moves on to the next combination. The tests cover
 * EXP, COND with and without the constant atoms, BLOCK with a rule check that backtracks, and how
 * deep fieldDeref opens fields.
 */
package ixronix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ixronix.executor.SketchExecutor;
import ixronix.executor.stateless.BacktrackException;
import ixronix.generator.statement.AssignmentCandidate;
import ixronix.generator.statement.SymbolicCandidate;

public class IxroNixTest {

	static class Node {
		int value;
		Node next;

		Node(int value) {
			this.value = value;
		}
	}

	private static final String[] names = { "a", "b" };

	private static int max(int a, int b, boolean hasDefault) {
		return IxroNix.COND(int.class, names, new Object[] { a, b }, 1, hasDefault, 1, 0) ? a : b;
	}

	@Test
	public void expFindsTheInputThatPassesTheCheck() {
		new IxroNix();
		Object found = null;
		do {
			IxroNix.initialize();
			// The String "7" is not an Integer, so the candidates narrow to x and y, and the
			// search stops at y, whose value is 7.
			Object v = IxroNix.EXP(int.class, new String[] { "s", "x", "y" }, new Object[] { "7", 3, 7 }, 1, true, 1, 0);
			if (Integer.valueOf(7).equals(v)) {
				found = v;
				break;
			}
		} while (SketchExecutor.incrementCounter());
		assertEquals(7, found);
		assertTrue(IxroNix.getString().contains("y\n"));
	}

	@Test
	public void condFindsMaxAfterTheConstants() {
		new IxroNix();
		String first = null;
		String found = null;
		do {
			IxroNix.initialize();
			// The atoms are true and false, then a ==, !=, <, <=, >, >= b. Each earlier atom fails
			// one pair; for example, true gives max(1,2) = 1. a > b is the first that gives 2, 2
			// and 3.
			boolean ok = max(1, 2, true) == 2 && max(2, 1, true) == 2 && max(3, 3, true) == 3;
			if (first == null) {
				first = IxroNix.getString();
			}
			if (ok) {
				found = IxroNix.getString();
				break;
			}
		} while (SketchExecutor.incrementCounter());
		assertTrue(first.contains("true\n"));
		assertTrue(found.contains("a > b\n"));
	}

	@Test
	public void condWithoutDefaultsComparesCandidates() {
		new IxroNix();
		IxroNix.initialize();
		// The first atom is a == b, evaluated anew on each call.
		assertFalse(max(1, 2, false) == 1);
		// 1 == 2 is false, so b = 2 comes back, while 4 == 4 returns a.
		assertTrue(max(4, 4, false) == 4 && IxroNix.getString().contains("a == b\n"));
	}

	@Test
	public void blockFindsTheAssignmentAndRejectsSelfAssignment() {
		new IxroNix();
		int rejected = 0;
		String found = null;
		do {
			IxroNix.initialize();
			Object[] vals = { 0, 5 };
			try {
				List<SymbolicCandidate> stmts = IxroNix.BLOCK(int.class, vals, new String[] { "x", "y" }, 0);
				for (int i = 0; i < stmts.size(); i++) {
					// valid returns true for a statement that breaks a rule, here a candidate
					// assigned to itself, and that run is abandoned.
					if (IxroNix.valid(stmts, i)) {
						rejected++;
						IxroNix.backtrack();
					}
					AssignmentCandidate current = (AssignmentCandidate) stmts.get(i);
					vals[current.getLHS_ID()] = current.getRHS();
				}
				if (vals[0].equals(5)) {
					found = IxroNix.getString();
					break;
				}
			} catch (BacktrackException e) {
			}
		} while (SketchExecutor.incrementCounter());
		// The first combination, x = x, is the one rejection; the next, x = y, sets x to 5 and
		// ends the search.
		assertEquals(1, rejected);
		assertTrue(found.contains("x = y;\n"));
		List<SymbolicCandidate> same = Arrays.<SymbolicCandidate>asList(new AssignmentCandidate(1, 1, 5));
		assertTrue(IxroNix.valid(same, 0));
	}

	private static String searchField(Node n, int fieldDeref) {
		new IxroNix();
		do {
			IxroNix.initialize();
			Object v = IxroNix.EXP(int.class, new String[] { "n" }, new Object[] { n }, fieldDeref, true, 1, 0);
			if (Integer.valueOf(4).equals(v)) {
				return IxroNix.getString();
			}
		} while (SketchExecutor.incrementCounter());
		return null;
	}

	@Test
	public void fieldDerefOffersFieldsUpToItsDepth() {
		Node n = new Node(9);
		n.next = new Node(4);
		// At depth 2, n.next.value holds 4. At depth 1, n.value with value 9 is the only int
		// candidate, so nothing gives 4.
		assertTrue(searchField(n, 2).contains("n.next.value\n"));
		assertEquals(null, searchField(n, 1));
	}
}
