/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.service;

import de.visualrules.runtime.IRuleModel;
import de.visualrules.runtime.service.IServiceCallMetaData;
import de.visualrules.runtime.vrinternal.code.MemberFeature;

public abstract class AbstractServiceCallMetaData implements IServiceCallMetaData {

    protected AbstractServiceCallMetaData(IRuleModel ruleModel, String resourceName) {
    }

    protected abstract MemberFeature[] getMemberFeatures();
}
