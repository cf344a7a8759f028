package ixronix.config;

/**
 * Giving configurable and constant values
 * 
 *
 */
public class IxroNixUtility {
	
	/**
	 * default value of field dereference depth is 1
	 */
	public final static int fieldDeref = 1;
	
	/**
	 * a sequence of assignment has maximum 5 statements
	 */
	public final static int assignCount = 5;

}
