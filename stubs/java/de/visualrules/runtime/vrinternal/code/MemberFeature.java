/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.code;

public class MemberFeature {

    public final String name;
    public final SimpleMemberFeatureDescriptor descriptor;

    public MemberFeature(String name, String label, int kind, SimpleMemberFeatureDescriptor descriptor, Object defaultValue) {
        this.name = name;
        this.descriptor = descriptor;
    }
}
