/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal;

import de.visualrules.runtime.IRuleModel;
import de.visualrules.runtime.resource.IResourceConfiguration;

public abstract class AbstractRuleModel implements IRuleModel {

    public abstract IResourceConfiguration createResourceConfiguration(String resourceName, String bindingConfigurationName);

    protected abstract String[] getContextClassNames();

    public abstract String getCodeGeneratorVersion();
}
