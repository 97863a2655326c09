package com.zenraren.ml.core.model;

/**
 * Prediction of a binomial model: the label, its index and the probability of each class.
 */
public class PredictionBinomial {

    /**
     * Gson fills these fields by reflection, so the names must match the JSON keys.
     */
    private String label;
    private int labelIndex;
    private double[] classProbabilities;

    public String getLabel() {
        return label;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    /**
     * This returns the array itself; changes to it change this prediction.
     */
    public double[] getClassProbabilities() {
        return classProbabilities;
    }

}
