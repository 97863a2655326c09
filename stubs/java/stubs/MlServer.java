/*
 * Stand-in for the ML server that the ML client calls: it scores H2O MOJO
 * models with h2o-genmodel and calls functions of Python scripts with python3.
 * Only the routes that the client calls: POST /predict and POST /python.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hex.genmodel.ModelMojoReader;
import hex.genmodel.MojoModel;
import hex.genmodel.MojoReaderBackendFactory;
import hex.genmodel.easy.EasyPredictModelWrapper;
import hex.genmodel.easy.RowData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MlServer {

    private static final Logger LOG = Logger.getLogger(MlServer.class.getName());
    private static final Gson GSON = new Gson();

    // loads the script at argv[1] and prints what its function argv[2] gives for the input on stdin
    private static final String PYTHON_CALL = "import importlib.util, sys\n"
            + "spec = importlib.util.spec_from_file_location('script', sys.argv[1])\n"
            + "module = importlib.util.module_from_spec(spec)\n"
            + "spec.loader.exec_module(module)\n"
            + "print(getattr(module, sys.argv[2])(sys.stdin.read()), end='')\n";

    private interface Route {
        Map<String, Object> answer(JsonObject request) throws Exception;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        LOG.info("ML server listening on port " + server.getAddress().getPort());
    }

    // port 0 takes a free port
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/predict", exchange -> answer(exchange, MlServer::predict));
        server.createContext("/python", exchange -> answer(exchange, MlServer::python));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Route route) throws IOException {
        int status = 200;
        byte[] body;
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            body = GSON.toJson(route.answer(request)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception exception) {
            LOG.log(Level.WARNING, "Request failed", exception);
            status = 500;
            body = String.valueOf(exception).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the model from the bytes sent or from the path, each row scored
    private static Map<String, Object> predict(JsonObject request) throws Exception {
        MojoModel model = request.has("model")
                ? ModelMojoReader.readFrom(MojoReaderBackendFactory.createReaderBackend(
                        new ByteArrayInputStream(Base64.getDecoder().decode(request.get("model").getAsString())),
                        MojoReaderBackendFactory.CachingStrategy.MEMORY))
                : MojoModel.load(request.get("path").getAsString());
        EasyPredictModelWrapper wrapper = new EasyPredictModelWrapper(model);
        List<Object> predictions = new ArrayList<>();
        for (JsonElement row : request.getAsJsonArray("rows")) {
            predictions.add(wrapper.predict(GSON.fromJson(row, RowData.class)));
        }
        return Map.of("category", model.getModelCategory().toString(), "predictions", predictions);
    }

    private static Map<String, Object> python(JsonObject request) throws Exception {
        Process process = new ProcessBuilder("python3", "-c", PYTHON_CALL,
                request.get("path").getAsString(), request.get("functionName").getAsString()).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(request.get("input").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String error = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("Python script failed: " + error);
        }
        return Map.of("output", output);
    }

}
