/*
 * Batch form of the single-row prediction service. It takes a list of Rows and a path from the
 * call parameters, passes them to a new RuntimeClient for native prediction, and blocks until the
 * result is ready. The response is returned unchanged under the "predictions" key.
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.client.RuntimeClient;
import com.zenraren.ml.core.model.Row;
import com.zenraren.ml.core.model.exception.PredictionException;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

public class PredictRowsNative implements IService2 {

    private static final Logger LOG = Logger.getLogger(PredictRowsNative.class.getName());
    private static final String PREDICTIONS = "predictions";

    public Map<String, Object> execute(IContextAwareRequestData requestData,
            IServiceCallMetaData callMetaData, Map<String, Object> serviceParameters,
            Map<String, Object> callParameters) {
        LOG.info("Execute PredictRowsNative");
        // This generic cast checks only that the value is a List, so an element that is not a Row
        // fails later, where it is used.
        List<Row> rows = (List<Row>) callParameters.get("rows");
        String path = (String) callParameters.get("path");
        Map<String, Object> result = new HashMap<>();
        Object response;
        try {
            // A new client is created for each call, and the thread waits here for the whole
            // batch.
            response = new RuntimeClient().predictRowsNative(rows, path).get();
        } catch (InterruptedException | ExecutionException exception) {
            if (exception instanceof InterruptedException) {
                // Keeps the interrupt visible to callers, because the checked exception is
                // converted into an unchecked one.
                Thread.currentThread().interrupt();
            }
            throw new PredictionException("Prediction Error", exception);
        }
        // The key is plural, unlike "prediction" in the single-row service, so rules that read the
        // result must use this name.
        result.put(PREDICTIONS, response);
        return result;
    }

}
