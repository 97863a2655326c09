/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IRequestData;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRequestData implements IRequestData, IContextAwareRequestData {

    public void reuseParameters(IRequestData requestData) {
    }

    public void resetParameters() {
    }

    public void resetActions() {
    }

    public void resetVariables() {
    }

    public void resetStaticVariables() {
    }

    protected List findInvalidData() {
        return new ArrayList();
    }
}
