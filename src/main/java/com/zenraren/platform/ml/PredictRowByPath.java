/*
 * Follows the same single-row prediction flow as the file-name variant, but the model is addressed
 * by a path string and the client gets no class loader; execute blocks on join and returns the
 * response under the key prediction.
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.client.RuntimeClient;
import com.zenraren.ml.core.model.Row;

import de.visualrules.runtime.IContextAwareRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PredictRowByPath implements IService2 {
	private static final Logger LOG = Logger.getLogger(PredictRowByPath.class.getName());
	private static final String PREDICTION = "prediction";
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> execute(IContextAwareRequestData requestData,
			IServiceCallMetaData callMetaData, Map<String, Object> serviceParams,
			Map<String, Object> callParams) {
		LOG.info("Execute PredictRowByPath");
		Row row = (Row) callParams.get("row");
		// Both casts throw a ClassCastException on a wrong type, and an absent key passes null to
		// the client.
		String path = (String) callParams.get("path");
		Map<String, Object> result = new HashMap<>();
		
		// create RuntimeClient and send prediction request
		Object response = new RuntimeClient().predictRowByPath(row, path).join();
		
		// fill in result
		result.put(PREDICTION, response);
		return result;
	}

}
