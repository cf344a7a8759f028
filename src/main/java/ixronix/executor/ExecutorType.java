/*
 * Chooses which executor implementation SketchExecutor.setType installs.
 */
package ixronix.executor;

public enum ExecutorType {
	JUZI,
	JPF
}
