/*
 * Records a BLOCK hole and searches for expressions of a target type reachable from a set of
 * variables. The target is read from a class-literal first argument, so Foo.class gives Foo.
 * searchFields starts from the variables passed to setVariables and, for fieldDeref rounds,
 * expands each candidate into the fields of its type. It returns the candidates whose type text
 * equals the target. Field lists come from parsing matching library files with StaticVisitor and
 * are cached per type name in fieldMap.
 */
package ixronix.frontend.ast.model;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.ClassExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.type.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixronix.config.IxroNixUtility;
import ixronix.frontend.ast.visitor.StaticVisitor;

public class AssignmentHoleRecorder extends HoleRecorder {
	private HashMap<String, File> library;
	private HashMap<String, List<FieldDeclaration>> fieldMap = new HashMap<String, List<FieldDeclaration>>();
	private Type target = null;
	private String wrapMethod = "";
	private String assignMethod = "";
	private List<FieldDeclaration> variables = null;

	public AssignmentHoleRecorder(int id, MethodCallExpr call,
			HashMap<String, File> library) {
		super(id, call);
		this.library = library;
		// These names follow the _BLOCKn_ pattern that SketchHoleRecorder gives the wrapper call
		// for the same id.
		wrapMethod = new StringBuilder("_BLOCK").append(id).append("_")
				.toString();
		assignMethod = new StringBuilder("_assign").append(id).append("_").toString();

		NodeList<Expression> arg = invoke.getArguments();
		if (arg.size() > 0) {
			Expression exp = arg.get(0);
			if (exp instanceof ClassExpr) {
				ClassExpr ce = (ClassExpr) exp;
				target = ce.getType();
			}
		}
	}

	public String getAssignMethod() {
		return assignMethod;
	}

	public String getWrapMethod() {
		return wrapMethod;
	}

	public Type getTarget() {
		return target;
	}

	public List<Expression> searchFields() {
		// Returns null rather than an empty list when there was no class-literal argument or
		// setVariables was never called.
		if (target == null || variables == null) {
			return null;
		}

		List<NodeWrapper> candidates = new ArrayList<NodeWrapper>();

		for (FieldDeclaration field : variables) {
			VariableDeclarator v = field.getVariables().get(0);
			candidates.add(new NodeWrapper(v));
		}

		// Scope depth
		for (int i = 0; i < IxroNixUtility.fieldDeref; i++) {
			// The size is captured so that fields added in this round are expanded only in the
			// next one. Each round walks the list from the start again, so earlier candidates are
			// expanded again too.
			int size = candidates.size();
			for (int j = 0; j < size; j++) {
				fetchFieldAccess(candidates.get(j), candidates);
			}
		}

		List<Expression> result = new ArrayList<Expression>();
		for (NodeWrapper n : candidates) {
			if (n.isTarget(target)) {
				result.add(n.getExpr());
			}
		}

		return result;
	}

	public void setVariables(List<FieldDeclaration> variables) {
		this.variables = variables;
	}

	private void fetchFieldAccess(NodeWrapper n, List<NodeWrapper> candidates) {
		String type = n.getType().toString();
		// When no library file matches, no key is stored, so the lookup is repeated on the next
		// call and the null check below returns.
		if (fieldMap.containsKey(type) == false) {
			fetchFields(type);
		}

		if (fieldMap.get(type) == null) {
			return;
		}

		for (FieldDeclaration field : fieldMap.get(type)) {
			// The new candidate's own name is the field name, so a later expansion scopes on that
			// name alone: from a.b the next step builds b.c.
			candidates.add(new NodeWrapper(n.getName(), field));
		}
	}

	private void fetchFields(String type) {

		for (String key : library.keySet()) {
			// Matching is by file-name suffix, so when several files share a simple type name, the
			// last one parsed replaces the earlier field list.
			if (key.endsWith(new StringBuilder(".").append(type).append(".java")
					.toString())) {
				try {
					CompilationUnit cu = JavaParser.parse(library.get(key));
					StaticVisitor staticVisitor = new StaticVisitor();
					staticVisitor.visit(cu, null);

					fieldMap.put(type, staticVisitor.getFields());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
