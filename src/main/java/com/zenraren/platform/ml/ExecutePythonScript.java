/*
 * Rule-engine service that passes a Python-script request to the ML client and hands back its
 * answer. It reads three string call parameters, gets a fresh client from ClientBuilder, and
 * returns the response in a new map under "output".
 */
package com.zenraren.platform.ml;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class ExecutePythonScript implements IService2 {

    private static final Logger LOG = Logger.getLogger(ExecutePythonScript.class.getName());

    @Override
    public Map<String, Object> execute(IContextAwareRequestData requestData,
            IServiceCallMetaData callMetaData,
            Map<String, Object> serviceParameters,
            Map<String, Object> callParameters) {
        LOG.info("Execute ExecutePythonScript");
        // These keys match the path, input and functionName features declared for this call in
        // ContextCyvaro. A value that is not a String throws ClassCastException here.
        String input = (String) callParameters.get("input");
        String path = (String) callParameters.get("path");
        String functionName = (String) callParameters.get("functionName");
        Map<String, Object> resultParameters = new HashMap<>();
        Object response = ClientBuilder.client().executePythonScript(input, path, functionName);
        resultParameters.put("output", response);
        return resultParameters;
    }

}
