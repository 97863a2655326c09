/*
 * Rule-engine service that scores a list of Rows against a model file in one client call and
 * returns multinomial predictions. It reads "rows" and "fileName" from the call parameters, uses a
 * fresh client from ClientBuilder, and returns the list under "predictions".
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.core.model.PredictionMultinomial;
import com.zenraren.ml.core.model.Row;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class PredictRowsMultinomial implements IService2 {

    private static final Logger LOG = Logger.getLogger(PredictRowsMultinomial.class.getName());
    private static final String PREDICTIONS = "predictions";

    @Override
    public Map<String, Object> execute(IContextAwareRequestData requestData,
            IServiceCallMetaData callMetaData,
            Map<String, Object> serviceParameters,
            Map<String, Object> callParameters) {
        LOG.info("Execute PredictRowsMultinomial");
        // This is an unchecked cast: only the List type is checked here, not its elements.
        List<Row> rows = (List<Row>) callParameters.get("rows");
        String fileName = (String) callParameters.get("fileName");
        Map<String, Object> resultParameters = new HashMap<>();
        // This differs from the binomial list service only in the declared element type. The
        // loader of the concrete request-data class goes to the client, and the result is stored
        // as returned.
        List<PredictionMultinomial> response = ClientBuilder.client().predictRows(rows, fileName, requestData.getClass().getClassLoader());
        resultParameters.put(PREDICTIONS, response);
        return resultParameters;
    }

}
