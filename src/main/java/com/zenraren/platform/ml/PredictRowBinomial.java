/*
 * Rule-engine service that scores one Row against a model file and returns a binomial prediction.
 * It reads "row" and "fileName" from the call parameters, asks a fresh client from ClientBuilder
 * for the prediction, and returns the result under "prediction".
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.core.model.PredictionBinomial;
import com.zenraren.ml.core.model.Row;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PredictRowBinomial implements IService2 {

    private static final Logger LOG = Logger.getLogger(PredictRowBinomial.class.getName());
    private static final String PREDICTION = "prediction";

    @Override
    public Map<String, Object> execute(IContextAwareRequestData requestData,
            IServiceCallMetaData callMetaData,
            Map<String, Object> serviceParameters,
            Map<String, Object> callParameters) {
        LOG.info("Execute PredictRowBinomial");
        Row row = (Row) callParameters.get("row");
        String fileName = (String) callParameters.get("fileName");
        Map<String, Object> resultParameters = new HashMap<>();
        // The client is given the class loader that defined the concrete request-data class. The
        // cast throws ClassCastException if the result is not a PredictionBinomial.
        PredictionBinomial response = (PredictionBinomial) ClientBuilder.client().predictRow(row, fileName, requestData.getClass().getClassLoader());
        resultParameters.put(PREDICTION, response);
        return resultParameters;
    }

}
