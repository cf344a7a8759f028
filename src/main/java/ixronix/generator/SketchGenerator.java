/*
 * An abstract raw Iterator with no members of its own, so subclasses must implement hasNext and
 * next.
 */
package ixronix.generator;

import java.util.Iterator;

public abstract class SketchGenerator implements Iterator {
}
