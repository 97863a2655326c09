/*
 * Hands out a fresh RuntimeClient on each call; the private constructor blocks instances.
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.client.RuntimeClient;

public class RuntimeClientBuilder {

    private RuntimeClientBuilder() {
    }

    public static RuntimeClient client() {
        return new RuntimeClient();
    }

}
