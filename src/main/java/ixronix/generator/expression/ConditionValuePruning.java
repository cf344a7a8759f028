package ixronix.generator.expression;

import java.util.Set;

import ixronix.example.Entry;

/**
 * Every constructor and method here throws Error when called, so no instance can be built and none
 * of the fields below are ever set.
 */
@SuppressWarnings("unused")
@Deprecated
public class ConditionValuePruning {
	private int valSign;//the sign of val
	private int varLen;//# of variables
	private int relation;//relation to the right
	private int constant;//the constant number
	private String[] ops;//potential relation operators
	protected String[] names;//name of the variables
	protected int lhs;//lhs to evaluate
	protected int rhs;//rhs to evaluate
	/**
	 * Elements are int arrays compared by identity, so two arrays with equal contents still count
	 * as distinct members.
	 */
	private Set<int[]> trueSet;//set of int arrays made up of true conditions
	private Set<int[]> falseSet;//set of int arrays made up of false conditions
	
	
	/**
	 * Constructor with name set of the variables
	 * @param argNames
	 */
	public ConditionValuePruning(java.lang.String[] argNames) {
		throw new Error("Unresolved compilation problems: \n\tThe import gov cannot be resolved\n\tThe import ixronix.example cannot be resolved\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n");
	}

	/**
	 * print function
	 */
	@Override
	public java.lang.String toString() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	
	/**
	 * prune the condition entry set based on value
	 * @param entrys
	 */
	public boolean prune(Entry[] entrys) {
		// Always throws Error; it never returns a boolean.
		throw new Error("Unresolved compilation problems: \n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n");
	}
	
	boolean construct(Entry[] entrys) {
		throw new Error("Unresolved compilation problems: \n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tVerify cannot be resolved\n\tVerify cannot be resolved\n");
	}

	
	void printSet(Set<int []> set, Set<int []> set1, Entry[] entrys) {
		throw new Error("Unresolved compilation problems: \n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n\tEntry cannot be resolved to a type\n");
	}
}
