package ixronix.frontend.ast.model;

import com.github.javaparser.ast.expr.MethodCallExpr;

/**
 * Expression hole record that adds nothing to HoleRecorder's id and call.
 */
public class ExpressionHoleRecorder extends HoleRecorder
{

	public ExpressionHoleRecorder(int id, MethodCallExpr call) {
		super(id, call);
	}
}
