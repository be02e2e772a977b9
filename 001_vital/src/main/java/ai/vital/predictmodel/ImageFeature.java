/*
 * Feature subclass that adds nothing to the inherited URI, name and flags.
 */
package ai.vital.predictmodel;

public class ImageFeature extends Feature {

	private static final long serialVersionUID = 1L;
}
