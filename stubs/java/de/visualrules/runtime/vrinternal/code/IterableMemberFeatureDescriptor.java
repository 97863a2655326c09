/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.code;

public class IterableMemberFeatureDescriptor extends SimpleMemberFeatureDescriptor {

    public IterableMemberFeatureDescriptor(Class<?> type, Class<?> elementType, String metaResource, boolean required) {
        super(type, metaResource, required);
    }
}
