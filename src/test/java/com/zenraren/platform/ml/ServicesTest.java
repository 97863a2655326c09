/*
 * Starts the stub ML server on a free port, points clients at it through the base-URL system
 * property, and calls each service through IService2.execute exactly as the runtime would.
 * Parameter maps are built from name/value pairs. Each prediction is compared with the closed
 * forms computed by binomial and multinomial. The server is started once before all tests and
 * stopped after them, so every test shares it.
 */
package com.zenraren.platform.ml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenraren.ml.core.model.PredictionBinomial;
import com.zenraren.ml.core.model.PredictionMultinomial;
import com.zenraren.ml.core.model.Row;
import com.zenraren.ml.core.model.exception.PredictionException;

import cyvaro.internal.cyvaro.CyvaroRequestData;
import de.visualrules.runtime.IService2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.MlServer;

/**
 * Each service called as the runtime calls it, against the ML server stand-in.
 * binomial.zip gives P(yes) = 1 / (1 + e^-(x1 - x2)); multinomial.zip gives
 * the softmax of (x2, 0, x1) for the classes low, mid and high.
 */
class ServicesTest {

    /**
     * Path-based calls send this string unchanged, so it resolves against the server's working
     * directory, which is the test's own here.
     */
    private static final String RESOURCES = "src/test/resources/";
    /**
     * (2, 1) gives P(yes) = 1/(1+e^-1) ≈ 0.731, so "yes"; it also gives the softmax of (1, 0, 2),
     * so "high". (0, 3) gives P(yes) ≈ 0.047, so "no"; it also gives the softmax of (3, 0, 0), so
     * "low".
     */
    private static final List<Row> ROWS = List.of(row(2, 1), row(0, 3));

    private static HttpServer server;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the OS choose a port, which is read back through getAddress.
        server = MlServer.start(0);
        // Set before any test runs, so every Client made during the tests uses this stub server.
        System.setProperty("zenraren.machine-learning.client.base-url",
                "http://localhost:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
        // Cleared so that tests run later fall back to the default URL.
        System.clearProperty("zenraren.machine-learning.client.base-url");
    }

    @Test
    void predictRowBinomial() {
        Object prediction = call(new PredictRowBinomial(), "row", row(2, 1), "fileName", "binomial.zip").get("prediction");
        assertBinomial("yes", 1, binomial(2, 1), prediction);
    }

    @Test
    void predictRowsBinomial() {
        List<?> predictions = (List<?>) call(new PredictRowsBinomial(), "rows", ROWS, "fileName", "binomial.zip").get("predictions");
        assertBinomial("yes", 1, binomial(2, 1), predictions.get(0));
        assertBinomial("no", 0, binomial(0, 3), predictions.get(1));
    }

    @Test
    void predictRowMultinomial() {
        Object prediction = call(new PredictRowMultinomial(), "row", row(2, 1), "fileName", "multinomial.zip").get("prediction");
        assertMultinomial("high", 2, multinomial(2, 1), prediction);
    }

    @Test
    void predictRowsMultinomial() {
        List<?> predictions = (List<?>) call(new PredictRowsMultinomial(), "rows", ROWS, "fileName", "multinomial.zip").get("predictions");
        assertMultinomial("high", 2, multinomial(2, 1), predictions.get(0));
        assertMultinomial("low", 0, multinomial(0, 3), predictions.get(1));
    }

    @Test
    void executePythonScript() {
        Map<String, Object> result = call(new ExecutePythonScript(),
                "input", "World", "path", RESOURCES + "script.py", "functionName", "greet");
        assertEquals("Hello, World!", result.get("output"));
    }

    @Test
    void predictRow() {
        // The result is a PredictionMultinomial because the server answers the multinomial
        // category for this file; the service itself names no type.
        Object prediction = call(new PredictRow(), "row", row(0, 3), "fileName", "multinomial.zip").get("prediction");
        assertMultinomial("low", 0, multinomial(0, 3), prediction);
    }

    @Test
    void predictRows() {
        List<?> predictions = (List<?>) call(new PredictRows(), "rows", ROWS, "fileName", "binomial.zip").get("predictions");
        assertBinomial("yes", 1, binomial(2, 1), predictions.get(0));
        assertBinomial("no", 0, binomial(0, 3), predictions.get(1));
    }

    @Test
    void predictRowByPath() {
        Object prediction = call(new PredictRowByPath(), "row", row(0, 3), "path", RESOURCES + "binomial.zip").get("prediction");
        assertBinomial("no", 0, binomial(0, 3), prediction);
    }

    @Test
    void predictRowsByPath() {
        List<?> predictions = (List<?>) call(new PredictRowsByPath(), "rows", ROWS, "path", RESOURCES + "multinomial.zip").get("predictions");
        assertMultinomial("high", 2, multinomial(2, 1), predictions.get(0));
        assertMultinomial("low", 0, multinomial(0, 3), predictions.get(1));
    }

    @Test
    void predictRowNative() {
        Object prediction = call(new PredictRowNative(), "row", row(2, 1), "path", RESOURCES + "binomial.zip").get("prediction");
        assertNative("yes", 1, binomial(2, 1), prediction);
    }

    @Test
    void predictRowsNative() {
        List<?> predictions = (List<?>) call(new PredictRowsNative(), "rows", ROWS, "path", RESOURCES + "multinomial.zip").get("predictions");
        assertNative("high", 2, multinomial(2, 1), predictions.get(0));
        assertNative("low", 0, multinomial(0, 3), predictions.get(1));
    }

    @Test
    void failuresAreReportedAsPredictionExceptions() {
        // Client.model puts the missing resource name into its message.
        PredictionException notFound = assertThrows(PredictionException.class,
                () -> call(new PredictRowBinomial(), "row", row(2, 1), "fileName", "missing.zip"));
        assertTrue(notFound.getMessage().contains("missing.zip"));

        PredictionException nativeError = assertThrows(PredictionException.class,
                () -> call(new PredictRowNative(), "row", row(2, 1), "path", RESOURCES + "missing.zip"));
        // For the native service, the test expects a fixed message rather than the server's error
        // text.
        assertEquals("Prediction Error", nativeError.getMessage());

        PredictionException pythonError = assertThrows(PredictionException.class, () -> call(new ExecutePythonScript(),
                "input", "this", "path", RESOURCES + "script.py", "functionName", "fail"));
        // The server's 500 body carries the script's stderr, and Client copies that body into the
        // message, so the Python error line appears in it.
        assertTrue(pythonError.getMessage().contains("ValueError: cannot handle this"));
    }

    /**
     * Arguments alternate name, value. An odd count throws ArrayIndexOutOfBoundsException, and a
     * non-String name throws ClassCastException. Call metadata is null and the service parameters
     * are empty.
     */
    private static Map<String, Object> call(IService2 service, Object... parameters) {
        Map<String, Object> callParameters = new HashMap<>();
        for (int i = 0; i < parameters.length; i += 2) {
            callParameters.put((String) parameters[i], parameters[i + 1]);
        }
        return service.execute(new CyvaroRequestData(), null, new HashMap<>(), callParameters);
    }

    private static Row row(double x1, double x2) {
        Row row = new Row();
        // Values are boxed as Double, which is how Gson serialises them into the request's "rows".
        row.put("x1", x1);
        row.put("x2", x2);
        return row;
    }

    private static double[] binomial(double x1, double x2) {
        // e^(x2-x1) equals e^-(x1-x2). For (2, 1) this gives yes ≈ 0.7311 and the array {0.2689,
        // 0.7311}, in the order no, yes.
        double yes = 1 / (1 + Math.exp(x2 - x1));
        return new double[] {1 - yes, yes};
    }

    private static double[] multinomial(double x1, double x2) {
        // The middle logit is 0, so its term is e^0 = 1. For (0, 3), e^3 ≈ 20.09 and the sum ≈
        // 22.09, giving low ≈ 0.909, mid ≈ 0.045 and high ≈ 0.045.
        double sum = Math.exp(x2) + 1 + Math.exp(x1);
        return new double[] {Math.exp(x2) / sum, 1 / sum, Math.exp(x1) / sum};
    }

    private static void assertBinomial(String label, int labelIndex, double[] probabilities, Object prediction) {
        PredictionBinomial binomial = (PredictionBinomial) prediction;
        assertEquals(label, binomial.getLabel());
        assertEquals(labelIndex, binomial.getLabelIndex());
        // The 1e-9 tolerance absorbs rounding differences between this closed form and the model's
        // own arithmetic.
        assertArrayEquals(probabilities, binomial.getClassProbabilities(), 1e-9);
    }

    private static void assertMultinomial(String label, int labelIndex, double[] probabilities, Object prediction) {
        PredictionMultinomial multinomial = (PredictionMultinomial) prediction;
        assertEquals(label, multinomial.getLabel());
        assertEquals(labelIndex, multinomial.getLabelIndex());
        assertArrayEquals(probabilities, multinomial.getClassProbabilities(), 1e-9);
    }

    // the server's own form: its JSON as maps and lists
    private static void assertNative(String label, int labelIndex, double[] probabilities, Object prediction) {
        Map<?, ?> map = (Map<?, ?>) prediction;
        assertEquals(label, map.get("label"));
        // Gson reads every JSON number as a Double, so the expected index is widened to match.
        assertEquals((double) labelIndex, map.get("labelIndex"));
        assertArrayEquals(probabilities,
                ((List<?>) map.get("classProbabilities")).stream().mapToDouble(p -> (Double) p).toArray(), 1e-9);
    }

}
