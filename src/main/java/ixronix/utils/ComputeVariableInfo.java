package ixronix.utils;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.ArrayCreationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Reads the caller's own source to name the variables it passes to a hole.
 */
public class ComputeVariableInfo {

	/**
	 * Parses the source file of the class, found under the working directory by its package path;
	 * a nested class is found in its outer class's file.
	 */
	public static CompilationUnit findCompilationUnit(String className) {
		// For a.B$C only a.B is looked up, since a nested class lives in its outer class's file.
		int nested = className.indexOf('$');
		String outer = nested < 0 ? className : className.substring(0, nested);
		// The leading separator keeps B.java from matching a file named XB.java.
		String file = File.separator + outer.replace('.', File.separatorChar) + ".java";
		// The whole working directory tree is walked. If several files end in the same path, the
		// first one found wins.
		try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("user.dir")))) {
			Path source = files.filter(p -> p.toString().endsWith(file)).findFirst()
					.orElseThrow(() -> new RuntimeException("No source file found for " + className));
			return JavaParser.parse(source);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The class of each value; Object for null.
	 */
	public static Class<?>[] getParameterTypes(Object[] values) {
		Class<?>[] types = new Class<?>[values.length];
		for (int i = 0; i < values.length; i++) {
			// A null has no class, so Object is used for it.
			types[i] = values[i] == null ? Object.class : values[i].getClass();
		}
		return types;
	}

	/**
	 * Finds the call of methodName on the given line and names what its inputVariableValues array,
	 * the third argument, holds: new Object[] { c, k } gives "c", "k".
	 */
	public static class VariableInfoCollector extends VoidVisitorAdapter<Void> {

		private final String methodName;

		private final int lineNumber;

		private String[] parameterNames;

		public VariableInfoCollector(String methodName, int lineNumber) {
			this.methodName = methodName;
			this.lineNumber = lineNumber;
		}

		@Override
		public void visit(MethodCallExpr call, Void arg) {
			// Children are visited first, so when matching calls nest, the outer call's names are
			// the ones kept.
			super.visit(call, arg);
			// A call written over several lines holds the line the stack trace gives.
			if (call.getNameAsString().equals(methodName) && call.getArguments().size() > 2
					&& call.getBegin().get().line <= lineNumber && lineNumber <= call.getEnd().get().line
					&& call.getArgument(2) instanceof ArrayCreationExpr) {
				ArrayCreationExpr values = (ArrayCreationExpr) call.getArgument(2);
				NodeList<Expression> list = values.getInitializer().get().getValues();
				parameterNames = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					// Each element's source text becomes its name, so c.total stays c.total.
					parameterNames[i] = list.get(i).toString();
				}
			}
		}

		public String[] getParameterNames() {
			// This is null when no matching call was visited.
			return parameterNames;
		}
	}
}
