package ixronix.executor;

import gov.nasa.jpf.vm.Verify;

/**
 * Hands the choices to Java PathFinder, which itself returns to every choice point, so the program
 * makes one pass.
 */
public class SketchJPFExecutor extends SketchAbstractExecutor {

	private int pointer = 0;

	@Override
	public boolean incrementCounter() {
		// JPF itself revisits every choice, so the caller's loop runs once.
		return false;
	}

	@Override
	public int choose(int _max) {
		// The pointer only counts choices; Verify supplies the value.
		pointer++;
		return Verify.getInt(0, _max);
	}

	@Override
	public void backtrack() {
		// This prunes the current path under JPF.
		Verify.ignoreIf(true);
	}

	@Override
	public void initialize(int id) {
		pointer = id;
	}

	@Override
	public int getCounterPointer() {
		return pointer;
	}
}
