/*
 * Stand-in for Java PathFinder's gov.nasa.jpf.vm.Verify, which no package registry serves. Under
 * JPF these calls branch and prune the model checker's search; outside JPF there is nothing to
 * explore, so getInt gives min and ignoreIf(true) ends the run with an unchecked exception.
 */
package gov.nasa.jpf.vm;

public class Verify {

	public static int getInt(int min, int max) {
		return min;
	}

	public static void ignoreIf(boolean cond) {
		if (cond) {
			throw new IllegalStateException("path ignored");
		}
	}
}
