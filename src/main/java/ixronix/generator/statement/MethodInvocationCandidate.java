/*
 * Builds one reflective method call from a fixed list of input values and replays it, with every
 * choice made through SketchExecutor.choose. The constructor indexes each input position under its
 * type, its boxed or unboxed counterpart and all its supertypes and interfaces. It then keeps only
 * those methods from the given classes' hierarchies whose receiver and parameter types all have a
 * matching input position and whose return type fits the requested one. reset() must run before
 * invoke(): it picks a method, a receiver position and argument positions and records them, and
 * invoke() applies those positions to the actual values.
 */
package ixronix.generator.statement;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ixronix.executor.SketchExecutor;

public class MethodInvocationCandidate extends SymbolicCandidate {

	/**
	 * Maps each primitive to its wrapper and each wrapper back to its primitive, so one lookup
	 * serves both directions, e.g. int.class to Integer.class and Integer.class to int.class.
	 */
	public static final Map<Class<?>, Class<?>> boxingTypeMap = new HashMap<>();

	static {
		boxingTypeMap.put(boolean.class, Boolean.class);
		boxingTypeMap.put(Boolean.class, boolean.class);

		boxingTypeMap.put(byte.class, Byte.class);
		boxingTypeMap.put(Byte.class, byte.class);

		boxingTypeMap.put(char.class, Character.class);
		boxingTypeMap.put(Character.class, char.class);

		boxingTypeMap.put(short.class, Short.class);
		boxingTypeMap.put(Short.class, short.class);

		boxingTypeMap.put(int.class, Integer.class);
		boxingTypeMap.put(Integer.class, int.class);

		boxingTypeMap.put(long.class, Long.class);
		boxingTypeMap.put(Long.class, long.class);

		boxingTypeMap.put(float.class, Float.class);
		boxingTypeMap.put(Float.class, float.class);

		boxingTypeMap.put(double.class, Double.class);
		boxingTypeMap.put(Double.class, double.class);
	}

	private final List<Method> methodPool = new ArrayList<>();

	/**
	 * Maps a type to the input positions whose value may be passed where that type is expected;
	 * one position is listed under many types.
	 */
	private final Map<Class<?>, List<Integer>> typeMap = new HashMap<>();

	private final int paramCount;

	/**
	 * Stays -1 until reset() runs; invoke, getCandidateMethod and toString test for that.
	 */
	private int curMethodIndex;

	/**
	 * Set to -1 for static methods, so get() yields a null receiver in invoke.
	 */
	private int curInvokingObjectIndex;

	private List<Integer> curArgumentIndexes;

	// keys of the invocations (method, receiver, arguments) explored so far
	private Set<String> invocationsTried;

	/**
	 * Holds indexes into methodPool, so a method chosen twice is counted once.
	 */
	private Set<Integer> methodsTried;

	public MethodInvocationCandidate(List<Class<?>> classes,
			List<Class<?>> inputTypes, Class<?> retType) {
		this.paramCount = inputTypes.size();

		int i = 0;
		for (Class<?> type : inputTypes) {
			putType(type, i);
			// Lets an int parameter take an Integer input and the reverse.
			if (boxingTypeMap.containsKey(type)) {
				putType(boxingTypeMap.get(type), i);
			}
			i++;
		}

		// Shared across all classes, so a type reached from two classes adds its methods only
		// once.
		Set<Class<?>> visited = new HashSet<>();
		for (Class<?> clazz : classes) {
			for (Method m : getAllMethods(clazz, new LinkedList<Method>(),
					visited)) {
				if (validate(m, typeMap, retType)) {
					m.setAccessible(true);
					methodPool.add(m);
				}
			}
		}
		this.curMethodIndex = -1;
		this.curInvokingObjectIndex = -1;
		this.curArgumentIndexes = new ArrayList<>();
		this.invocationsTried = new HashSet<>();
		this.methodsTried = new HashSet<>();
	}

	public MethodInvocationCandidate(List<Class<?>> classes,
			List<Class<?>> inputTypes) {
		this(classes, inputTypes, null);
	}

	private List<Method> getAllMethods(Class<?> clazz, List<Method> res,
			Set<Class<?>> visited) {
		// Stops at the top of a hierarchy, where the superclass is null, and at types already
		// visited.
		if (clazz == null || !visited.add(clazz)) {
			return res;
		}
		for (Method m : clazz.getDeclaredMethods()) {
			res.add(m);
		}
		getAllMethods(clazz.getSuperclass(), res, visited);
		for (Class<?> iface : clazz.getInterfaces()) {
			getAllMethods(iface, res, visited);
		}

		return res;
	}

	private void putType(Class<?> type, int index) {
		List<Integer> list = typeMap.get(type);
		if (list == null) {
			list = new ArrayList<>();
			typeMap.put(type, list);
		}
		list.add(index);

		// For example, putType(Integer.class, 0) records position 0 under Integer, Number, Object,
		// Comparable and Serializable, among others.
		if (type != Object.class && type.getSuperclass() != null) {
			putType(type.getSuperclass(), index);
		}
		for (Class<?> iface : type.getInterfaces()) {
			putType(iface, index);
		}
	}

	private boolean validate(Method m, Map<Class<?>, List<Integer>> typeMap,
			Class<?> retType) {

		// An instance method needs some input that can serve as the receiver.
		if (!Modifier.isStatic(m.getModifiers())) {
			List<Integer> list = typeMap.get(m.getDeclaringClass());
			if (list == null || list.isEmpty()) {
				return false;
			}
		}

		for (Class<?> c : m.getParameterTypes()) {
			List<Integer> list = typeMap.get(c);
			if (list == null || list.isEmpty()) {
				return false;
			}
		}
		// A null retType accepts any return type, void included.
		if (retType != null && !canAssign(retType, m.getReturnType())) {
			return false;
		}
		return true;
	}

	private boolean canAssign(Class<?> a, Class<?> b) {

		// Void matches only void.
		if (a == void.class || b == void.class) {
			if (a == b) {
				return true;
			} else {
				return false;
			}
		}
		// For example, with a requested type of int and a method returning Integer, the direct
		// check fails, but the boxing map turns Integer into int, so the method is accepted.
		if (a.isAssignableFrom(b)
				|| (boxingTypeMap.containsKey(b) && a
						.isAssignableFrom(boxingTypeMap.get(b)))) {
			return true;
		} else {
			return false;
		}
	}

	public Object invoke(Object... params) throws Exception {
		if (curMethodIndex < 0) {
			throw new RuntimeException("Please invoke reset() before invoking invoke().");
		}
		Method method = methodPool.get(curMethodIndex);
		// get() turns -1 or an out-of-range position into null.
		Object invokingObj = get(params, curInvokingObjectIndex);

		Object[] args = new Object[curArgumentIndexes.size()];
		for (int i = 0; i < args.length; i++) {
			args[i] = get(params, curArgumentIndexes.get(i));
		}
		return method.invoke(invokingObj, args);
	}

	private Object get(Object[] objects, int index) {
		if (index < 0 || index >= objects.length) {
			return null;
		} else {
			return objects[index];
		}
	}

	public void reset() {
		if (methodPool.size() == 0) {
			throw new RuntimeException("No possible method is available!");
		}
		curMethodIndex = SketchExecutor.choose(methodPool.size() - 1);
		Method m = methodPool.get(curMethodIndex);
		methodsTried.add(curMethodIndex);
		if (Modifier.isStatic(m.getModifiers())) {
			curInvokingObjectIndex = -1;
		} else {
			List<Integer> list = typeMap.get(m.getDeclaringClass());
			// validate guarantees this list is non-empty for every method in the pool.
			curInvokingObjectIndex = list
					.get(SketchExecutor.choose(list.size() - 1));
		}

		curArgumentIndexes.clear();
		for (Class<?> argType : m.getParameterTypes()) {
			List<Integer> list = typeMap.get(argType);
			curArgumentIndexes.add(list.get(SketchExecutor.choose(list.size() - 1)));
		}
		// The key looks like "3,0,[1, 2]", so equal choices collapse to one entry in the count.
		invocationsTried.add(new StringBuilder().append(curMethodIndex)
				.append(",").append(curInvokingObjectIndex).append(",")
				.append(curArgumentIndexes).toString());
	}

	public List<Method> getAllCandidateMethods() {
		// Returns the internal list itself, so changes to it alter the pool.
		return methodPool;
	}

	public Method getCandidateMethod() {
		if (curMethodIndex < 0) {
			return null;
		}
		return methodPool.get(curMethodIndex);
	}

	public int getNumOfMethodsTried() {
		return methodsTried.size();
	}

	public int getNumOfInvocationsTried() {
		return this.invocationsTried.size();
	}

	public List<Method> getMethodsTried() {
		List<Method> res = new ArrayList<>(methodsTried.size());
		for (int method : methodsTried) {
			res.add(methodPool.get(method));
		}
		return res;
	}

	public String toString(String[] paramNames) {
		if (curMethodIndex < 0) {
			return "Uninitialized candidate!";
		}
		Method m = methodPool.get(curMethodIndex);
		StringBuilder res = new StringBuilder();

		if (Modifier.isStatic(m.getModifiers())) {
			res.append(m.getDeclaringClass().getName());
		} else {
			// paramNames is indexed by input position, so it needs at least paramCount entries.
			res.append(paramNames[curInvokingObjectIndex]);
		}
		res.append(new StringBuilder().append(".").append(m.getName())
				.append("(").toString());

		int i = 0;
		for (Integer arg : curArgumentIndexes) {
			if (i > 0) {
				res.append(", ");
			}
			res.append(paramNames[arg]);
			i++;
		}

		res.append(");");
		return res.toString();
	}

	public String toString() {
		// Falls back to the names param0, param1, and so on.
		String[] paramNames = new String[paramCount];
		for (int i = 0; i < paramCount; i++) {
			paramNames[i] = new StringBuilder().append("param").append(i)
					.toString();
		}
		return toString(paramNames);
	}
}
