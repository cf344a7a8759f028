/*
 * Condition hole record that keeps only the id and call from HoleRecorder; its vd field is never
 * set.
 */
package ixronix.frontend.ast.model;

import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;

public class ConditionHoleRecorder extends HoleRecorder 
{
	private VariableDeclarationExpr vd;
	
	public ConditionHoleRecorder(int id, MethodCallExpr call) {
		super(id, call);
		
	}

}
