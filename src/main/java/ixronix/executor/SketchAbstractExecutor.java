/*
 * Declares the operations that SketchExecutor forwards to whichever concrete executor is
 * installed.
 */
package ixronix.executor;

public abstract class SketchAbstractExecutor {

	public abstract boolean incrementCounter();
	public abstract int choose(int _max);
	public abstract void backtrack();
	public abstract void initialize(int id);
	public abstract int getCounterPointer();
}
