/*
 * The unchecked exception Client throws for its failures, with the underlying cause kept where
 * there is one.
 */
package com.zenraren.ml.core.model.exception;

public class PredictionException extends RuntimeException {

    public PredictionException(String message) {
        super(message);
    }

    public PredictionException(String message, Throwable cause) {
        super(message, cause);
    }

}
