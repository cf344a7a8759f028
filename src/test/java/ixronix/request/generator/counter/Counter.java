/*
 * A fixture whose add adds k to total and returns the new total.
 */
package ixronix.request.generator.counter;

public class Counter {

	public int total;

	public int add(int k) {
		total += k;
		return total;
	}
}
