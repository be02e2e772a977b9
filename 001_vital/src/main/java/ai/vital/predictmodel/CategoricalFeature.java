/*
 * A Feature subclass that adds one taxonomy string property, which stays null until setTaxonomy is
 * called.
 */
package ai.vital.predictmodel;

public class CategoricalFeature extends Feature {

	private static final long serialVersionUID = 1L;

	private String taxonomy;

	public String getTaxonomy() {
		return taxonomy;
	}

	public void setTaxonomy(String taxonomy) {
		this.taxonomy = taxonomy;
	}
	

}
