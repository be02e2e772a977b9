package ai.vital.predictmodel.builder;

import java.util.ArrayList;

/**
 * The restrictions of a model, in the order given.
 */
public class RESTRICTIONS extends ArrayList<RESTRICTION> {

	private static final long serialVersionUID = 1L;

}
