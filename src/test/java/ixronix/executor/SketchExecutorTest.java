/*
 * Checks the two executors through the static SketchExecutor facade. Juzi enumerates every choice
 * combination in order and drops choice points that a backtracked run never reached. JPF makes a
 * single pass.
 */
package ixronix.executor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ixronix.executor.stateless.BacktrackException;

public class SketchExecutorTest {

	@Test
	public void juziTriesEveryCombinationOnce() {
		SketchExecutor.setType(ExecutorType.JUZI);
		List<String> runs = new ArrayList<String>();
		do {
			runs.add(SketchExecutor.choose(1) + "," + SketchExecutor.choose(2));
		} while (SketchExecutor.incrementCounter());
		// choose(1) gives 0..1 and choose(2) gives 0..2. The last choice point advances first, so
		// there are 2×3 = 6 runs in this order.
		assertEquals(Arrays.asList("0,0", "0,1", "0,2", "1,0", "1,1", "1,2"), runs);
	}

	@Test
	public void backtrackedRunIsFollowedByNextCombination() {
		SketchExecutor.setType(ExecutorType.JUZI);
		List<String> runs = new ArrayList<String>();
		do {
			try {
				int a = SketchExecutor.choose(1);
				if (a == 0) {
					runs.add("0");
					SketchExecutor.backtrack();
				}
				runs.add(a + "," + SketchExecutor.choose(2));
			} catch (BacktrackException e) {
			}
		} while (SketchExecutor.incrementCounter());
		// The choice after the backtrack was never reached, so it is not counted.
		assertEquals(Arrays.asList("0", "1,0", "1,1", "1,2"), runs);
	}

	@Test
	public void jpfMakesOnePass() {
		SketchExecutor.setType(ExecutorType.JPF);
		int runs = 0;
		do {
			runs++;
			assertEquals(0, SketchExecutor.choose(3));
		} while (SketchExecutor.incrementCounter());
		assertEquals(1, runs);
		assertEquals(1, SketchExecutor.getCounterPointer());
		// Switches back to Juzi so that later tests sharing the static facade do not run in
		// one-pass mode.
		SketchExecutor.setType(ExecutorType.JUZI);
	}
}
