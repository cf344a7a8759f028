package ixronix.request.generator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.MethodInvocationCandidate;
import ixronix.utils.ComputeVariableInfo;

/**
 * A hole's request: each query gives the hole's value in the current run, and reset() makes it
 * choose again.
 */
public abstract class AbstractRequest {

	public abstract Object query(Class<?> target, String[] names, Object[] vals, int numCandidates,
			int fieldDeref, boolean hasDefault);

	public abstract void reset();

	/**
	 * The input variables, then their fields level by level up to fieldDeref, keeping those whose
	 * value can be of the target type. Fields of JDK classes and of arrays are not opened.
	 */
	protected SJValueCandidate[] candidates(Class<?> target, String[] names, Object[] vals,
			int fieldDeref) {
		List<SJValueCandidate> all = new ArrayList<SJValueCandidate>();
		// These are runtime classes, so a null input counts as Object.
		Class<?>[] types = ComputeVariableInfo.getParameterTypes(vals);
		for (int i = 0; i < vals.length; i++) {
			all.add(new SJValueCandidate(types[i], i, null, names[i], vals[i], false));
		}
		// Each pass opens only the fields added on the level before, from `from` up to `to`. With
		// depth 2, n reaches n.next and then n.next.value.
		int from = 0;
		for (int depth = 0; depth < fieldDeref; depth++) {
			int to = all.size();
			for (int i = from; i < to; i++) {
				addFields(all.get(i), all);
			}
			from = to;
		}
		List<SJValueCandidate> result = new ArrayList<SJValueCandidate>();
		for (SJValueCandidate c : all) {
			Object value = c.getValue();
			// A null value fits any reference target but no primitive one. Other values must be
			// instances of the boxed target, so the value 3 fits int.class.
			if (value == null ? !target.isPrimitive() : boxed(target).isInstance(value)) {
				result.add(c);
			}
		}
		return result.toArray(new SJValueCandidate[result.size()]);
	}

	private void addFields(SJValueCandidate owner, List<SJValueCandidate> all) {
		Object value = owner.getValue();
		if (value == null) {
			return;
		}
		// JDK classes sit in named modules; the sketch's own classes in the unnamed one.
		for (Class<?> c = value.getClass(); c != null && !c.isArray() && !c.getModule().isNamed(); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static and compiler-made fields are skipped, so only instance state is offered.
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				// This lets private fields of the sketch's classes be read.
				f.setAccessible(true);
				try {
					// The index is the position in the full list, before filtering.
					all.add(new SJValueCandidate(f.getType(), all.size(), owner,
							owner.getName() + "." + f.getName(), f.get(value), true));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * The wrapper class of a primitive type; any other type as it is.
	 */
	protected static Class<?> boxed(Class<?> type) {
		// Primitive types missing from the map stay as they are.
		return type.isPrimitive() && MethodInvocationCandidate.boxingTypeMap.containsKey(type)
				? MethodInvocationCandidate.boxingTypeMap.get(type) : type;
	}
}
