/*
 * Gives Client's prediction calls an asynchronous form: each method runs the matching synchronous
 * call on CompletableFuture's default executor. Any PredictionException does not reach the caller
 * directly; it completes the future exceptionally instead, wrapped in a CompletionException by
 * join.
 */
package com.zenraren.ml.client;

import com.zenraren.ml.core.model.Row;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Asynchronous form of the Client: each call answers a CompletableFuture of
 * the same Client call.
 */
public class RuntimeClient {

    /**
     * One Client serves all calls of this instance; its base URL is taken from the system property
     * when RuntimeClient is constructed.
     */
    private final Client client = new Client();

    public CompletableFuture<Object> predictRow(Row row, String fileName, ClassLoader classLoader) {
        return CompletableFuture.supplyAsync(() -> client.predictRow(row, fileName, classLoader));
    }

    public <T> CompletableFuture<List<T>> predictRows(List<Row> rows, String fileName, ClassLoader classLoader) {
        return CompletableFuture.supplyAsync(() -> client.predictRows(rows, fileName, classLoader));
    }

    public CompletableFuture<Object> predictRowByPath(Row row, String path) {
        return CompletableFuture.supplyAsync(() -> client.predictRowByPath(row, path));
    }

    public <T> CompletableFuture<List<T>> predictRowsByPath(List<Row> rows, String path) {
        return CompletableFuture.supplyAsync(() -> client.predictRowsByPath(rows, path));
    }

    public CompletableFuture<Object> predictRowNative(Row row, String path) {
        return CompletableFuture.supplyAsync(() -> client.predictRowNative(row, path));
    }

    public CompletableFuture<List<Object>> predictRowsNative(List<Row> rows, String path) {
        return CompletableFuture.supplyAsync(() -> client.predictRowsNative(rows, path));
    }

}
