/*
 * Searches run by run for a COND hole that makes max return the larger of two ints on three pairs.
 * It prints the first condition that works, or a failure message once the executor has no
 * combination left.
 */
import ixronix.executor.SketchExecutor;
import ixronix.executor.stateless.BacktrackException;
import ixronix.request.IxroNix;

/**
 * Searches for the condition that makes max right, and prints it.
 */
public class Max {

	static int max(int a, int b) {
		if (IxroNix.COND(int.class, new Object[] { a, b }, new String[] { "a", "b" }, 0)) {
			return a;
		}
		return b;
	}

	public static void main(String[] args) {
		new IxroNix();
		do {
			IxroNix.initialize();
			try {
				if (max(1, 2) == 2 && max(2, 1) == 2 && max(3, 3) == 3) {
					System.out.print("found: " + IxroNix.getString());
					return;
				}
			} catch (BacktrackException e) {
			}
		} while (SketchExecutor.incrementCounter());
		System.out.println("no condition found");
	}
}
