/*
 * Picks one of the given candidates on the first next call and keeps returning that candidate's
 * value until reset clears the choice, recording the chosen name for toString.
 */
package ixronix.generator.expression;

import java.util.List;

import ixronix.executor.SketchExecutor;
import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.StmtType;
import ixronix.request.generator.SketchGenerator;

public class SketchExpressionGenerator extends SketchGenerator {
	
	private int index = -1;
	
	private String toString = "";
	
	@Override
	public Object next(SJValueCandidate[] candidates) {
		// The choice is made once per reset, so repeated calls inside one run see the same
		// candidate's value.
		if(index == -1) {
			index = SketchExecutor.choose(candidates.length - 1);
			toString = candidates[index] == null ? "null" : candidates[index].getName() + "\n";
		}
		return candidates[index] == null ? null : candidates[index].getValue();
	}

	@Override
	public void reset() {
		// Forces the next call to choose again.
		index = -1;
	}

	@Override
	@Deprecated
	public void setSketch(List<StmtType> stmts) {
	}
	
	@Override
	public String toString() {
		return toString;
	}
}
