/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime.vrinternal.validation;

import de.visualrules.runtime.vrinternal.code.MemberFeature;

import java.util.ArrayList;
import java.util.List;

public final class ValidationUtil {

    private ValidationUtil() {
    }

    // the names of the required members that are not set
    public static List findInvalidData(MemberFeature[] features, boolean[] isSet) {
        List<String> invalid = new ArrayList<>();
        for (int i = 0; i < features.length; i++) {
            if (features[i].descriptor.required && !(i < isSet.length && isSet[i])) {
                invalid.add(features[i].name);
            }
        }
        return invalid;
    }
}
