/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.util;

import de.visualrules.runtime.IBindingConfiguration;

public final class BindingConfigurationSelector {

    private BindingConfigurationSelector() {
    }

    public static IBindingConfiguration findByName(IBindingConfiguration[] configurations, String name) {
        for (IBindingConfiguration configuration : configurations) {
            if (configuration.getName().equals(name)) {
                return configuration;
            }
        }
        return null;
    }

    // the stand-in knows the standard configuration only, which the matrix allows
    public static IBindingConfiguration findConfiguration(IBindingConfiguration selected,
            IBindingConfiguration[] configurations, boolean[][] matrix) {
        return selected;
    }
}
