package ai.vital.predictmodel.builder;

import ai.vital.predictmodel.Predict;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * The model a model text builds: its predict function, its restrictions and the domain jars it
 * needs.
 */
public class MODEL implements Serializable {

	private static final long serialVersionUID = 1L;

	private Predict predict;

	private RESTRICTIONS restrictions;

	private List<File> domainJars;

	public Predict getPredict() {
		return predict;
	}

	public void setPredict(Predict predict) {
		this.predict = predict;
	}

	public RESTRICTIONS getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(RESTRICTIONS restrictions) {
		this.restrictions = restrictions;
	}

	public List<File> getDomainJars() {
		return domainJars;
	}

	public void setDomainJars(List<File> domainJars) {
		this.domainJars = domainJars;
	}
}
