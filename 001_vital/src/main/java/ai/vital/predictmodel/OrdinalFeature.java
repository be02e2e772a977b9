/*
 * Feature subclass that adds no fields or methods of its own.
 */
package ai.vital.predictmodel;

public class OrdinalFeature extends Feature {

	private static final long serialVersionUID = 1L;
}
