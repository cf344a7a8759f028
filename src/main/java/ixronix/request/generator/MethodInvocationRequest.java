/*
 * Produces the next method-invocation candidate for each hole id. The public overloads settle the
 * classes to search, either given or found by package prefix, and recover the caller's argument
 * names by parsing its source. Both are cached per id before delegating to one
 * SketchMethodInvocationGenerator per id. The generators live in a static map shared by all
 * instances, so reset and the query methods act on every id. The queries assume an earlier
 * invocation call has already created that id's generator.
 */
package ixronix.request.generator;

import com.github.javaparser.ast.CompilationUnit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.expression.SketchMethodInvocationGenerator;
import ixronix.utils.ClassFinder;
import ixronix.utils.ComputeVariableInfo;

/**
 * This class will flip out the next generated method invocation, given the input parameters.
 */
public class MethodInvocationRequest {

	/**
	 * A generator is created on the first call for an id, so classes and return type passed later
	 * for that id are ignored.
	 */
	public static Map<Integer, SketchMethodInvocationGenerator> generators = new HashMap<Integer, SketchMethodInvocationGenerator>();
	
	/**
	 * Builds one candidate per input type, with index i pairing inputTypes[i] with the name and
	 * value at i; names and values must be at least as long as inputTypes.
	 */
	private SJValueCandidate[] buildCandidates(Class<?>[] inputTypes, String[] inputVariableNames, Object[] inputVariableValues) {
		SJValueCandidate[] res = new SJValueCandidate[inputTypes.length];
		for (int i = 0; i < res.length; i++)
			res[i] = new SJValueCandidate(inputTypes[i], i, null, inputVariableNames[i], inputVariableValues[i], false);
		return res;
	}

	public Object METHOD_INVOCATION(Class<?>[]classes, Class<?>[] inputTypes, Class<?> retType, String[] inputVariableNames, Object[] inputVariableValues, int id) {
		if (!generators.containsKey(id))
			generators.put(id, new SketchMethodInvocationGenerator(Arrays.asList(classes), retType));
		// Candidates are rebuilt from the current values on every call, while the generator keeps
		// its enumeration state between calls.
		return generators.get(id).next(buildCandidates(inputTypes, inputVariableNames, inputVariableValues));
	}
	
	/**
	 * Argument names are resolved once per id, but the types are derived from the runtime values
	 * on each call.
	 */
	private Object _METHOD_INVOCATION(Class<?>[]classes, Class<?> retType, Object[] inputVariableValues, int id) {
		if (parameterNames == null)
			parameterNames = new HashMap<Integer, String[]>();
		if (!parameterNames.containsKey(id)) {
			// Look up the caller's source to recover the names of the passed variables
			StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
			// This is the public overload's name, METHOD_INVOCATION, which the collector matches
			// together with the caller's line.
			String currentMethodName = Thread.currentThread().getStackTrace()[2].getMethodName();
			CompilationUnit cu = ComputeVariableInfo.findCompilationUnit(ste.getClassName());
			ComputeVariableInfo.VariableInfoCollector collector = new ComputeVariableInfo.VariableInfoCollector(currentMethodName, ste.getLineNumber());
			collector.visit(cu, null);
			// Caching here means the caller's source is parsed only once per id.
			parameterNames.put(id, collector.getParameterNames());
		}
		return METHOD_INVOCATION(classes, ComputeVariableInfo.getParameterTypes(inputVariableValues), retType, parameterNames.get(id), inputVariableValues, id);
	}
	
	/**
	 * Class arrays for each hole id, filled lazily by the package-prefix overload.
	 */
	private Map<Integer, Class<?>[]> classes;
	
	public Object METHOD_INVOCATION(Class<?>[]classes, Class<?> retType, Object[] inputVariableValues, int id) {
		return _METHOD_INVOCATION(classes, retType, inputVariableValues, id);
	}
	
	public Object METHOD_INVOCATION(String className, Class<?> retType, Object[] inputVariableValues, int id) {
		// The name is matched as a plain string prefix, so "ixronix.req" selects classes in
		// ixronix.request and its subpackages alike.
		final String packageName = className;
		if (classes == null)
			classes = new HashMap<Integer, Class<?>[]>();
		if (!classes.containsKey(id)) {
			final Set<Class<?>> classesGivenPrefix = new HashSet<Class<?>>();
			ClassFinder.findClasses(new ClassFinder.Visitor<String>() {
		
				public boolean visit(String className) {
					if (className.startsWith(packageName))
						try {
							classesGivenPrefix.add(Class.forName(className));
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					return true;
				}
			});
			System.out.println("Classes found with package prefix \"" + packageName + "\": " + classesGivenPrefix);
			// The first scan fixes the class set for this id; later calls reuse it without
			// scanning.
			classes.put(id, classesGivenPrefix.toArray(new Class[classesGivenPrefix.size()]));
		}
		return _METHOD_INVOCATION(classes.get(id), retType, inputVariableValues, id);
	}
	
	/**
	 * Resets every generator in the static map, including those created through other instances.
	 */
	public void reset() {
		for (SketchMethodInvocationGenerator generator : generators.values())
			generator.reset();
	}
	
	public int getNumberOfMethodsTried(int id) {
		return generators.get(id).getNumOfMethodsTried();
	}
	
	public int getNumberOfInvocationsTried(int id) {
		return generators.get(id).getNumOfInvocationsTried();
	}
	
	public List<Method> getAllCandidateMethods(int id) {
		return generators.get(id).getAllCandidateMethods();
	}
	
	public List<Method> getMethodsTried(int id) {
		return generators.get(id).getMethodsTried();
	}
	
	public Method getCandidateMethod(int id) {
		return generators.get(id).getCandidateMethod();
	}
	
	public String toString(int id) {
		// String concatenation makes this return "null" when the id has no generator.
		return generators.get(id) + "";
	}
	
	private Map<Integer, String[]> parameterNames;
}
