/*
 * Searches with MethodInvocationRequest for a call on the given inputs that leaves a Counter in
 * the expected state. The class is given once directly and once by package name, and the test
 * checks the rendered call and the record of methods and invocations tried.
 */
package ixronix.request.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ixronix.executor.SketchExecutor;
import ixronix.request.IxroNix;
import ixronix.request.generator.counter.Counter;

public class MethodInvocationRequestTest {

	@Test
	public void findsTheCallAndNamesItsInputs() {
		new IxroNix();
		MethodInvocationRequest request = new MethodInvocationRequest();
		String found = null;
		do {
			IxroNix.initialize();
			// The reset makes the request choose again in each run.
			request.reset();
			Counter c = new Counter();
			int k = 3;
			Object r = request.METHOD_INVOCATION(new Class<?>[] { Counter.class }, int.class, new Object[] { c, k }, 0);
			// add(3) on a fresh Counter returns 3 and leaves total at 3, which meets both checks.
			if (Integer.valueOf(3).equals(r) && c.total == 3) {
				found = request.toString(0);
				break;
			}
		} while (SketchExecutor.incrementCounter());
		assertEquals("c.add(k);", found);
		assertEquals("add", request.getCandidateMethod(0).getName());
		assertTrue(request.getAllCandidateMethods(0).contains(request.getCandidateMethod(0)));
		assertTrue(request.getMethodsTried(0).contains(request.getCandidateMethod(0)));
		assertTrue(request.getNumberOfInvocationsTried(0) >= request.getNumberOfMethodsTried(0));
	}

	@Test
	public void packagePrefixFindsTheClass() {
		new IxroNix();
		MethodInvocationRequest request = new MethodInvocationRequest();
		String found = null;
		do {
			IxroNix.initialize();
			request.reset();
			Counter counter = new Counter();
			Integer step = 2;
			// step is boxed as Integer, yet the rendered call found is add with step.
			request.METHOD_INVOCATION("ixronix.request.generator.counter", int.class, new Object[] { counter, step }, 1);
			if (counter.total == 2) {
				found = request.toString(1);
				break;
			}
		} while (SketchExecutor.incrementCounter());
		assertEquals("counter.add(step);", found);
	}
}
