package com.zenraren.ml.core.model;

import java.util.HashMap;

/**
 * One input row for a prediction: column name to value.
 */
public class Row extends HashMap<String, Object> {
}
