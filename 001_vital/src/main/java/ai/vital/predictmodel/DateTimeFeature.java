/*
 * A Feature subclass declaring no members of its own beyond its serialization version.
 */
package ai.vital.predictmodel;

public class DateTimeFeature extends Feature {

	private static final long serialVersionUID = 1L;

}
