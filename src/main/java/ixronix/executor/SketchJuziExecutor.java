package ixronix.executor;

import java.util.ArrayList;
import java.util.List;

import ixronix.executor.stateless.BacktrackException;

/**
 * Stateless search: each run replays the choices of the run before, and incrementCounter moves to
 * the next combination, so every combination is tried once.
 */
public class SketchJuziExecutor extends SketchAbstractExecutor {

	private List<Integer> values = new ArrayList<Integer>();

	private List<Integer> maxes = new ArrayList<Integer>();

	private int pointer = 0;

	@Override
	public boolean incrementCounter() {
		// Choice points past the pointer were not reached in this run.
		while (values.size() > pointer) {
			removeLast();
		}
		// Exhausted trailing choices are dropped, so the last choice that can still grow is
		// incremented. For example, values [0,2] with maxes [1,2] become [1].
		while (values.size() > 0 && values.get(values.size() - 1) >= maxes.get(maxes.size() - 1)) {
			removeLast();
		}
		if (values.size() == 0) {
			return false;
		}
		// Later choice points were removed, and they restart at 0 when reached again.
		values.set(values.size() - 1, values.get(values.size() - 1) + 1);
		// The next run replays from the first choice.
		pointer = 0;
		return true;
	}

	private void removeLast() {
		values.remove(values.size() - 1);
		maxes.remove(maxes.size() - 1);
	}

	@Override
	public int choose(int _max) {
		// A new choice point starts at 0.
		if (pointer == values.size()) {
			values.add(0);
			// The max is inclusive: choose(2) gives 0, 1 and 2.
			maxes.add(_max);
		}
		return values.get(pointer++);
	}

	@Override
	public void backtrack() {
		throw new BacktrackException();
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
