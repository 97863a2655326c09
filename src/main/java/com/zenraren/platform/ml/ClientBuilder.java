/*
 * Creates a new ML Client on every call, using the base URL from a system property when it is set
 * and the default constructor otherwise.
 */
package com.zenraren.platform.ml;

import com.zenraren.ml.client.Client;

class ClientBuilder {

    private ClientBuilder() {
    }

    public static Client client() {
        Client client;
        String baseUrl = System.getProperty("zenraren.machine-learning.client.base-url");
        if(baseUrl == null) {
            client = new Client();
        } else {
            client = new Client(baseUrl);
        }
        return client;
    }

}
