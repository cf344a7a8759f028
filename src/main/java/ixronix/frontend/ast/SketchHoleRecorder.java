/*
 * Registers hole calls found in parsed source and rewrites those calls in place. hasHole checks
 * the text of an expression and, for a method call, picks a kind by substring. It stores a record
 * in that kind's list, with the list index as the id, and appends arrays of the in-scope variable
 * values and names plus the id to the call's arguments. BLOCK calls are also wrapped in a
 * scope-less _BLOCKn_ call whose sole argument is a clone of the original. addVarStmt builds
 * underscore-wrapped shadow fields with assignments, and isNewAdded recognises those fields by
 * name. All lists keep growing for the life of the instance and are handed out directly.
 */
package ixronix.frontend.ast;

import com.github.javaparser.ast.ArrayCreationLevel;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.ArrayCreationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import ixronix.frontend.ast.model.AssignmentHoleRecorder;
import ixronix.frontend.ast.model.ConditionHoleRecorder;
import ixronix.frontend.ast.model.ExpressionHoleRecorder;
import ixronix.frontend.ast.model.HoleRecorder;

public class SketchHoleRecorder {

	/**
	 * Condition hole records; each record's id equals its index here.
	 */
	private List<HoleRecorder> condHoles = new ArrayList<HoleRecorder>();

	private List<HoleRecorder> exprHoles = new ArrayList<HoleRecorder>();

	private List<AssignmentHoleRecorder> assignHoles = new ArrayList<AssignmentHoleRecorder>();

	/**
	 * Fields queued by addField, including the shadow fields made by addVarStmt.
	 */
	private List<FieldDeclaration> fields = new ArrayList<FieldDeclaration>();

	/**
	 * Source index handed to each assignment hole record, which uses it to resolve field types.
	 */
	private HashMap<String, File> library = null;

	public SketchHoleRecorder(HashMap<String, File> fileMap)
	{
		library = fileMap;
	}
	
	/**
	 * The id is the list size before the add, so ids run 0, 1, 2 in call order, and the returned
	 * value equals the id just stored.
	 */
	private int putCondition(MethodCallExpr call,
			List<VariableDeclarator> variables) {

		condHoles.add(new ConditionHoleRecorder(condHoles.size(), call));
		// The record holds the same call object, so the arguments appended here are visible
		// through it too.
		insertParam(call, variables);

		return condHoles.size() - 1;
	}

	private int putBlock(MethodCallExpr call, List<VariableDeclarator> variables) {

		// Only block records get the library, because only they search fields of other types.
		assignHoles.add(new AssignmentHoleRecorder(assignHoles.size(), call, library));
		insertParam(call, variables);

		return assignHoles.size() - 1;
	}

	private int putExpr(MethodCallExpr call, List<VariableDeclarator> variables) {

		exprHoles.add(new ExpressionHoleRecorder(exprHoles.size(), call));
		insertParam(call, variables);

		return exprHoles.size() - 1;
	}

	// TODO: do the params make sense?
	private void insertParam(MethodCallExpr call,
			List<VariableDeclarator> variables) {
		// With no variables, nothing is appended, and hasHole later adds only the id.
		if (variables.size() == 0) {
			return;
		}

		NodeList<Expression> param = call.getArguments();
		NodeList<Expression> valueExprs = new NodeList<Expression>();
		NodeList<Expression> nameLiterals = new NodeList<Expression>();
		
		for (VariableDeclarator v : variables) {
			SimpleName n = v.getName();
			valueExprs.add(new NameExpr(n));
			nameLiterals.add(new StringLiteralExpr(n.toString()));
		}

		// For variables x and y this builds new Object[]{x, y}, followed by new String[]{"x",
		// "y"}, so values and names line up by position.
		ArrayCreationExpr valuesArray = new ArrayCreationExpr();
		valuesArray.setElementType(new ClassOrInterfaceType("Object"));
		valuesArray.setLevels(new NodeList<ArrayCreationLevel>(new ArrayCreationLevel()));
		valuesArray.setInitializer(new ArrayInitializerExpr(valueExprs));
		param.add(valuesArray);

		ArrayCreationExpr namesArray = new ArrayCreationExpr();
		namesArray.setElementType("String");
		namesArray.setLevels(new NodeList<ArrayCreationLevel>(new ArrayCreationLevel()));
		namesArray.setInitializer(new ArrayInitializerExpr(nameLiterals));
		param.add(namesArray);

		call.setArguments(param);
	}

	public void addField(FieldDeclaration field) {
		fields.add(field);
	}

	public List<FieldDeclaration> getFields() {
		return fields;
	}

	public List<AssignmentHoleRecorder> getAssignHoles() {
		return assignHoles;
	}

	/**
	 * Returns whether the expression text mentions IxroNix; only a method call is registered and
	 * rewritten. The kind is picked by the first of COND, BLOCK, EXP found in the call text, so a
	 * call matching none still gets id -1 appended.
	 */
	public boolean hasHole(Expression expression,
			List<VariableDeclarator> variables) {

		// The test is on the full printed text, so an expression that merely contains a hole
		// somewhere inside it also returns true.
		final boolean result = expression.toString().contains("IxroNix");
		if (result == false) {
			return result;
		}

		// A non-call that mentions IxroNix reports true but is neither registered nor rewritten.
		if(expression instanceof MethodCallExpr == false)
			return result;
	
		MethodCallExpr expr = (MethodCallExpr) expression;
		int id = -1;
		final String name = expr.toString();

		// The check order decides ties: call text containing both COND and BLOCK becomes a
		// condition hole. The text includes the arguments, so a keyword inside an argument also
		// counts.
		if (name.contains("COND")) {
			id = putCondition(expr, variables);
		} else if (name.contains("BLOCK")) {
			id = putBlock(expr, variables);

			// The clone is taken after putBlock, so it already carries the appended value and name
			// arrays.
			MethodCallExpr copy = expr.clone();
			// The size minus one is the id just returned, so this name matches the record's
			// getWrapMethod, for example _BLOCK0_ for the first block.
			expr.setName(new StringBuilder("_BLOCK").append(assignHoles.size() - 1).append("_").toString());
			// Dropping the scope turns the outer call into an unqualified call such as
			// _BLOCK0_(copy).
			expr.setScope(null);

			NodeList<Expression> args = new NodeList<Expression>();
			args.add(copy);
			expr.setArguments(args);
			// Switching expr to the copy makes the id below go onto the inner call, not the
			// wrapper.
			expr = copy;

		} else if (name.contains("EXP")) {
			id = putExpr(expr, variables);
		}
		
		NodeList<Expression> params = expr.getArguments();
		// The id is always the last argument; it is -1 when the text matched no kind.
		params.add(new LongLiteralExpr(String.valueOf(id)));

		return result;
	}

	/**
	 * For a variable count this adds a field _count_ of the same type with no modifiers and
	 * returns the statement _count_ = count;. The clone is used only to read the type.
	 */
	public Statement addVarStmt(VariableDeclarator variable) {
		String name = new StringBuilder("_")
				.append(variable.getName().toString()).append("_").toString();
		VariableDeclarator newField = variable.clone().setName(name);
		addField(new FieldDeclaration(EnumSet.noneOf(Modifier.class), newField.getType(), name));

		AssignExpr assign = new AssignExpr(new NameExpr(name), new NameExpr(
				variable.getName()), AssignExpr.Operator.ASSIGN);

		return new ExpressionStmt(assign);

	}

	/**
	 * Only the first declarator's name is checked, and any name that starts and ends with an
	 * underscore counts, whether or not addVarStmt made it.
	 */
	public boolean isNewAdded(FieldDeclaration f) {
		String name = f.getVariables().get(0).getName().toString();
		if (name.startsWith("_") && name.endsWith("_")) {
			return true;
		}
		return false;
	}


}
