/*
 * Builds JSON requests, posts them to the server's /predict and /python routes under baseUrl, and
 * turns the JSON answers into typed predictions, plain maps or a string. A prediction request
 * names its model in one of two ways: as Base64 bytes read through a class loader under "model",
 * or as a server-side "path". predict then adds the rows to that request, and typed picks the
 * result class from the "category" of the answer. Missing model files, read errors, non-2xx
 * answers, unreachable servers, interrupts and unsupported categories all surface as
 * PredictionException.
 */
package com.zenraren.ml.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenraren.ml.core.model.PredictionBinomial;
import com.zenraren.ml.core.model.PredictionMultinomial;
import com.zenraren.ml.core.model.Row;
import com.zenraren.ml.core.model.exception.PredictionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Client of the ML server: predictions with H2O MOJO models and calls of
 * Python functions, over HTTP with JSON.
 */
public class Client {

    private static final Logger LOG = Logger.getLogger(Client.class.getName());
    private static final Gson GSON = new Gson();

    private final String baseUrl;
    /**
     * Made once per Client and reused for every request that Client sends.
     */
    private final HttpClient httpClient = HttpClient.newHttpClient();

    public Client() {
        // The property is read only here, so changing it later affects only Clients made after the
        // change.
        this(System.getProperty("zenraren.machine-learning.client.base-url", "http://localhost:8080"));
    }

    public Client(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Object predictRow(Row row, String fileName, ClassLoader classLoader) {
        // The single-row form wraps the row in a one-element list; an empty "predictions" array in
        // the answer makes get(0) throw IndexOutOfBoundsException.
        return predictRows(Collections.singletonList(row), fileName, classLoader).get(0);
    }

    public <T> List<T> predictRows(List<Row> rows, String fileName, ClassLoader classLoader) {
        // T is not checked against the model: a caller who expects PredictionBinomial from a
        // multinomial model gets a ClassCastException only when it reads an element.
        return typed(predict(model(fileName, classLoader), rows));
    }

    public Object predictRowByPath(Row row, String path) {
        return predictRowsByPath(Collections.singletonList(row), path).get(0);
    }

    public <T> List<T> predictRowsByPath(List<Row> rows, String path) {
        return typed(predict(path(path), rows));
    }

    public Object predictRowNative(Row row, String path) {
        return predictRowsNative(Collections.singletonList(row), path).get(0);
    }

    // the server's predictions as they are answered, in maps and lists
    public List<Object> predictRowsNative(List<Row> rows, String path) {
        // Gson maps JSON objects to maps and every JSON number to Double, so a labelIndex of 1
        // comes back as 1.0.
        return GSON.fromJson(predict(path(path), rows).get("predictions"), List.class);
    }

    public Object executePythonScript(String input, String path, String functionName) {
        JsonObject request = path(path);
        request.addProperty("input", input);
        request.addProperty("functionName", functionName);
        // The return type is Object, but the value is always the String from "output".
        return post("/python", request).get("output").getAsString();
    }

    // the model file that the class loader finds under fileName, sent as bytes
    private static JsonObject model(String fileName, ClassLoader classLoader) {
        // getResourceAsStream gives null rather than throwing when nothing is found, hence the
        // explicit check; try-with-resources closes the stream on every path.
        try (InputStream in = classLoader.getResourceAsStream(fileName)) {
            if (in == null) {
                throw new PredictionException("Model file not found on the class path: " + fileName);
            }
            JsonObject request = new JsonObject();
            // The whole file is held in memory, and Base64 grows it by a third, so a 3 MB model
            // becomes a 4 MB string.
            request.addProperty("model", Base64.getEncoder().encodeToString(in.readAllBytes()));
            return request;
        } catch (IOException exception) {
            throw new PredictionException("Model file can't be read: " + fileName, exception);
        }
    }

    private static JsonObject path(String path) {
        JsonObject request = new JsonObject();
        request.addProperty("path", path);
        return request;
    }

    private JsonObject predict(JsonObject request, List<Row> rows) {
        // This mutates the request it is given; model() and path() build a fresh object on each
        // call, so no request is shared between calls.
        request.add("rows", GSON.toJsonTree(rows));
        return post("/predict", request);
    }

    // each prediction as the class of the model's category
    @SuppressWarnings("unchecked")
    private static <T> List<T> typed(JsonObject answer) {
        // The category must match exactly: "Regression", for example, throws before any prediction
        // is read.
        String category = answer.get("category").getAsString();
        Class<?> type;
        if ("Binomial".equals(category)) {
            type = PredictionBinomial.class;
        } else if ("Multinomial".equals(category)) {
            type = PredictionMultinomial.class;
        } else {
            throw new PredictionException("Model category not supported: " + category);
        }
        List<T> predictions = new ArrayList<>();
        for (JsonElement prediction : answer.getAsJsonArray("predictions")) {
            // The cast is unchecked, so the element's real class is whatever type was chosen
            // above.
            predictions.add((T) GSON.fromJson(prediction, type));
        }
        return predictions;
    }

    private JsonObject post(String route, JsonObject request) {
        // The supplier builds the string only when FINE logging is enabled.
        LOG.fine(() -> "POST " + baseUrl + route);
        HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(baseUrl + route))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(request)))
                .build();
        try {
            HttpResponse<String> response = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
            // Integer division accepts 200 to 299 (204 / 100 = 2). A 500 gives 5, and its body
            // goes into the exception message.
            if (response.statusCode() / 100 != 2) {
                throw new PredictionException("ML server answered " + response.statusCode() + ": " + response.body());
            }
            return JsonParser.parseString(response.body()).getAsJsonObject();
        } catch (IOException exception) {
            // IOException also covers a refused connection, so a server that is down gives this
            // message.
            throw new PredictionException("ML server not reached at " + baseUrl, exception);
        } catch (InterruptedException exception) {
            // Restores the interrupt flag that send cleared, so code further up still sees the
            // interruption.
            Thread.currentThread().interrupt();
            throw new PredictionException("ML server call interrupted", exception);
        }
    }

}
