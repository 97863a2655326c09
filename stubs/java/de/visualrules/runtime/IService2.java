/* Stand-in for the Visual Rules runtime API: only what the ml-runtime rule model and its services use. */
package de.visualrules.runtime;

import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.Map;

public interface IService2 {

    Map<String, Object> execute(IContextAwareRequestData requestData, IServiceCallMetaData callMetaData,
            Map<String, Object> serviceParameters, Map<String, Object> callParameters);
}
