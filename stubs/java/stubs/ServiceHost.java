/*
 * Does the Visual Rules runtime's part for one call, and no more: it makes the
 * ml-runtime rule model's request data, calls a service of
 * com.zenraren.platform.ml with the rule model's call metadata and the call
 * parameters, and prints the result map as JSON.
 *
 * ServiceHost SERVICE [NAME=VALUE ...]: row is a JSON object, rows a JSON
 * array of objects, every other value a plain string.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenraren.ml.core.model.Row;

import cyvaro.internal.cyvaro.ContextCyvaro;
import cyvaro.internal.cyvaro.CyvaroRequestData;
import de.visualrules.runtime.IService2;
import de.visualrules.runtime.service.IServiceCallMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceHost {

    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws Exception {
        IService2 service = (IService2) Class.forName("com.zenraren.platform.ml." + args[0])
                .getDeclaredConstructor().newInstance();
        Map<String, Object> callParameters = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String name = args[i].substring(0, args[i].indexOf('='));
            String value = args[i].substring(name.length() + 1);
            if (name.equals("row")) {
                callParameters.put(name, GSON.fromJson(value, Row.class));
            } else if (name.equals("rows")) {
                callParameters.put(name, GSON.fromJson(value, new TypeToken<List<Row>>() { }.getType()));
            } else {
                callParameters.put(name, value);
            }
        }
        Map<String, Object> result = service.execute(new CyvaroRequestData(), callMetaData(args[0]),
                new HashMap<>(), callParameters);
        System.out.println(GSON.toJson(result));
    }

    // the metadata that the rule model declares for the service, null where it declares none
    private static IServiceCallMetaData callMetaData(String service) throws IllegalAccessException {
        try {
            return (IServiceCallMetaData) ContextCyvaro.class
                    .getField("VR_SERVICE_CALL_DEF_MACHINELEARNING" + service.toUpperCase()).get(null);
        } catch (NoSuchFieldException exception) {
            return null;
        }
    }

}
