/*
 * Acts as a static facade that forwards every call to one shared executor, which is a
 * SketchJuziExecutor until setType replaces it. Each setType call builds a fresh instance, even
 * when the requested type matches the current one.
 */
package ixronix.executor;

public class SketchExecutor {
	private static SketchAbstractExecutor exec = new SketchJuziExecutor();

	public static void setType(ExecutorType type) {
		// Switching on a null type throws NullPointerException.
		switch (type) {
		case JUZI:
			exec = new SketchJuziExecutor();
			break;
		case JPF:
			exec = new SketchJPFExecutor();
			break;
		}
	}

	public static boolean incrementCounter() {
		return exec.incrementCounter();
	}

	public static int choose(int _max) {
		return exec.choose(_max);
	}

	public static void backtrack() {
		exec.backtrack();
	}

	public static void initialize(int id) {
		exec.initialize(id);
	}

	public static int getCounterPointer() {
		return exec.getCounterPointer();
	}

}
