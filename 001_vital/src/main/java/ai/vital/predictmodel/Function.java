/*
 * Holds a Groovy closure as the wrapped function, and the accessors store and return it exactly as
 * given.
 */
package ai.vital.predictmodel;

import groovy.lang.Closure;

/**
 * Function wrapper
 *
 */
public class Function extends BaseFunction {

	private static final long serialVersionUID = 1L;

	private Closure function;

	public Closure getFunction() {
		return function;
	}

	public void setFunction(Closure function) {
		this.function = function;
	}
}
