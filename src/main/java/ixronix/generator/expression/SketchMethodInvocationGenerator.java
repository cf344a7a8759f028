/*
 * Wraps a MethodInvocationCandidate that is built lazily on the first next call from the classes
 * and names of the input candidates. Each next call passes the inputs' current values to the
 * candidate's invoke and returns its result. reset only sets a flag, and the candidate's own reset
 * runs at the start of the following next call. The query methods throw until next has run at
 * least once.
 */
package ixronix.generator.expression;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.MethodInvocationCandidate;
import ixronix.generator.statement.StmtType;
import ixronix.request.generator.SketchGenerator;

public class SketchMethodInvocationGenerator extends SketchGenerator {

	private final List<Class<?>> classes;
	
	private final Class<?> retType;
	
	private MethodInvocationCandidate c;
	
	private String[] paramNames;
	
	private boolean resetScheduled;
	
	public SketchMethodInvocationGenerator(List<Class<?>> classes, Class<?> retType) {
		this.classes = classes;
		this.retType = retType;
		// Starting true makes the first next call reset the freshly built candidate before
		// invoking it.
		this.resetScheduled = true;
	}
	
	public SketchMethodInvocationGenerator(List<Class<?>> classes) {
		this(classes, null);
	}
	
	private void init(SJValueCandidate[] inputCs) {
		paramNames = new String[inputCs.length];
		List<Class<?>> inputTypes = new ArrayList<Class<?>>();
		for(int i = 0; i < inputCs.length; i++) {
			inputTypes.add(inputCs[i].getCandClass());
			paramNames[i] = inputCs[i].getName();
		}
		c = new MethodInvocationCandidate(classes, inputTypes, retType);
	}
	
	@Override
	public Object next(SJValueCandidate[] inputCs) {
		// Built once: later calls with inputs of other types or counts still use the first call's
		// types and names.
		if(c == null) {
			init(inputCs);
		}
		// Deferring the reset to here means reset can be called before any candidate exists.
		if(resetScheduled) {
			resetScheduled = false;
			c.reset();
		}
		Object[] params = new Object[inputCs.length];
		for(int i = 0; i < inputCs.length; i++) {
			params[i] = inputCs[i].getValue();
		}
		try {
			return c.invoke(params);
		} catch (Exception e) {
			// Any exception from the invocation, checked or not, is rethrown unchecked with the
			// original as its cause.
			throw new RuntimeException(e);
		}
	}

	public List<Method> getAllCandidateMethods() {
		if(c == null) {
			throw new RuntimeException("Uninitialized generator");
		}
		return c.getAllCandidateMethods();
	}
	
	public Method getCandidateMethod() {
		if(c == null) {
			throw new RuntimeException("Uninitialized generator");
		}
		return c.getCandidateMethod();
	}
	
	public int getNumOfMethodsTried() {
		if(c == null) {
			throw new RuntimeException("Uninitialized generator");
		}
		return c.getNumOfMethodsTried();
	}

	public int getNumOfInvocationsTried() {
		if(c == null) {
			throw new RuntimeException("Uninitialized generator");
		}
		return c.getNumOfInvocationsTried();
	}
	
	public List<Method> getMethodsTried() {
		if(c == null) {
			throw new RuntimeException("Uninitialized generator");
		}
		return c.getMethodsTried();
	}
	
	@Override
	public void reset() {
		this.resetScheduled = true;
	}

	@Override
	@Deprecated
	public void setSketch(List<StmtType> stmts) {
	}
	
	@Override
	public String toString() {
		if (c == null) {
			return "Uninitialized generator";
		}
		// Uses the parameter names captured in init.
		return c.toString(paramNames);
	}
}
