/*
 * Batch prediction service: execute takes a list of rows and a file name from the call parameters,
 * asks a new RuntimeClient for predictions with the request data's class loader, waits for them
 * with join, and returns them under the key predictions.
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.client.RuntimeClient;
import com.zenraren.ml.core.model.Row;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class PredictRows implements IService2 {

	private static final Logger LOG = Logger.getLogger(PredictRows.class.getName());
	private static final String PREDICTIONS = "predictions";

	@SuppressWarnings("unchecked")
	public Map<String, Object> execute(IContextAwareRequestData requestData, IServiceCallMetaData callMetaData,
			Map<String, Object> serviceParams, Map<String, Object> callParams) {
		LOG.info("Execute PredictRows");
		// This cast is unchecked, so element types are not verified here, and a list holding
		// non-Row items fails only where an element is later used as a Row.
		List<Row> rows = (List<Row>) callParams.get("rows");
		String fileName = (String) callParams.get("fileName");
		Map<String, Object> result = new HashMap<>();

		// create RuntimeClient and send prediction request
		Object response = new RuntimeClient().predictRows(rows, fileName, requestData.getClass().getClassLoader()).join();

		// fill in result
		result.put(PREDICTIONS, response);
		return result;
	}

}
