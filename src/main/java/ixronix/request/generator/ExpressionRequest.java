/*
 * Answers an EXP hole by filtering the candidates to the target type and handing them to a
 * SketchExpressionGenerator. Reset and the printed text are delegated to that generator too.
 */
package ixronix.request.generator;

import ixronix.generator.expression.SketchExpressionGenerator;

/**
 * EXP hole: one candidate's value per run.
 */
public class ExpressionRequest extends AbstractRequest {

	private SketchExpressionGenerator generator = new SketchExpressionGenerator();

	@Override
	public Object query(Class<?> target, String[] names, Object[] vals, int numCandidates,
			int fieldDeref, boolean hasDefault) {
		// The candidates are rebuilt on every query, so field values are those of the current
		// call.
		return generator.next(candidates(target, names, vals, fieldDeref));
	}

	@Override
	public void reset() {
		generator.reset();
	}

	@Override
	public String toString() {
		return generator.toString();
	}
}
