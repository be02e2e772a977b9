package ai.vital.predictmodel.builder;

import java.io.File;
import java.util.List;

/**
 * Handed in by the caller of ModelString.toModel: loads the domain jars a model text declares
 * before the model body compiles.
 */
public interface ModelDomainsLoader {

	void loadDomainJars(List<File> domainJars);

}
