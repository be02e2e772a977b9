/*
 * Abstract serializable base holding the names a function requires and the one name it provides.
 * Both fields are null until set. setRequires keeps the given list itself, so later changes to
 * that list show through.
 */
package ai.vital.predictmodel;

import java.io.Serializable;
import java.util.List;

public abstract class BaseFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> requires;

	private String provides;

	public List<String> getRequires() {
		return requires;
	}

	public void setRequires(List<String> requires) {
		this.requires = requires;
	}

	public String getProvides() {
		return provides;
	}

	public void setProvides(String provides) {
		this.provides = provides;
	}

}
