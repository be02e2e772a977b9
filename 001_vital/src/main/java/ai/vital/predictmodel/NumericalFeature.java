/*
 * Feature subclass with no added state, distinguished from the others only by its type.
 */
package ai.vital.predictmodel;

public class NumericalFeature extends Feature {

	private static final long serialVersionUID = 1L;
	
}
