package app.playservices;

import D8.b_2;

import c9.w_2;

/**
 * Pairs an account name with its API key.
 */
public final class ApiKeyInfo {

    public final String accountName;
    public final b_2 apiKey;

    public ApiKeyInfo(String str, b_2 builder, w_2 clientKey) {
        this.accountName = str;
        this.apiKey = builder;
    }
}
