/*
 * One candidate in a field search: a type and a name, plus a scope.field access expression when
 * the candidate came from expanding a field.
 */
package ixronix.frontend.ast.model;

import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.type.Type;

class NodeWrapper {

	private Type type;
	private FieldAccessExpr field;
	private SimpleName name;

	/**
	 * Only the first declarator is used, and the stored name is the field's name, so the scope
	 * part is not kept for further chaining.
	 */
	public NodeWrapper(SimpleName scope, FieldDeclaration fieldDecl) {
		VariableDeclarator variable = fieldDecl.getVariables().get(0);

		field = new FieldAccessExpr(new NameExpr(scope), variable.getName()
				.toString());
		type = variable.getType();
		name = field.getName();
	}

	/**
	 * Compares printed type text, so List<String> and List do not match.
	 */
	public boolean isTarget(Type target) {
		return this.type.toString().equals(target.toString());
	}

	public NodeWrapper(VariableDeclarator variable) {
		this.name = variable.getName();
		this.type = variable.getType();
	}

	public Type getType() {
		return type;
	}

	public SimpleName getName() {
		return name;
	}

	/**
	 * The field access for a field-access candidate, the bare name for a variable.
	 */
	public Expression getExpr() {
		// Field-access candidates return their scope.field expression, while starting variables
		// return their bare name.
		return field != null ? field : new NameExpr(name);
	}

	@Override
	public String toString() {
		return new StringBuilder(type.toString()).append(" ")
				.append(name.toString()).toString();
	}
}
