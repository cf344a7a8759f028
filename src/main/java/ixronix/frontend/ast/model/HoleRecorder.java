package ixronix.frontend.ast.model;

import com.github.javaparser.ast.expr.MethodCallExpr;

/**
 * Base record pairing a hole's numeric id with the method call it came from. Both fields are
 * package-visible and settable, and subclasses read invoke directly.
 */
public abstract class HoleRecorder {
	int id = -1;
	MethodCallExpr invoke = null;
	
	public HoleRecorder(int id, MethodCallExpr call) {
		this.id = id;
		invoke = call;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MethodCallExpr getInvoke() {
		return invoke;
	}

	public void setInvoke(MethodCallExpr invoke) {
		this.invoke = invoke;
	}
	
	
}
