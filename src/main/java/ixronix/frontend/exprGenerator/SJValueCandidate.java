package ixronix.frontend.exprGenerator;

/**
 * One candidate value of a hole: an input variable, or a field of another candidate's value.
 */
public class SJValueCandidate {

	/**
	 * This is a field's declared type, or the runtime class of an input value (Object for null).
	 */
	private final Class<?> candClass;

	/**
	 * This is the position in the full list before filtering by the target type.
	 */
	private final int index;

	/**
	 * The candidate whose field this is; null for an input variable.
	 */
	private final SJValueCandidate owner;

	/**
	 * A dotted path such as n.next.value, used to print the found code.
	 */
	private final String name;

	private final Object value;

	private final boolean isField;

	public SJValueCandidate(Class<?> candClass, int index, SJValueCandidate owner, String name,
			Object value, boolean isField) {
		this.candClass = candClass;
		this.index = index;
		this.owner = owner;
		this.name = name;
		this.value = value;
		this.isField = isField;
	}

	public Class<?> getCandClass() {
		return candClass;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
