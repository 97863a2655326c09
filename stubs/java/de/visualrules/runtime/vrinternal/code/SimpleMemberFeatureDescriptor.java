/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.code;

public class SimpleMemberFeatureDescriptor {

    public final boolean required;

    public SimpleMemberFeatureDescriptor(Class<?> type, String metaResource, boolean required) {
        this.required = required;
    }
}
