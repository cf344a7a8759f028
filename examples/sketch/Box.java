/**
 * A mutable int holder; the tests read value back after Sketch.max runs.
 */
public class Box {
	public int value;
}
