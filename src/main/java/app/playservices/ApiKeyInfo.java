/*
 * Holds an account name and a client builder for a Play services API; the client key argument is
 * accepted but not stored.
 */
package app.playservices;

import com.google.android.gms.common.api.Api.AbstractClientBuilder;

import com.google.android.gms.common.api.Api.ClientKey;

public final class ApiKeyInfo {

    public final String accountName;
    public final AbstractClientBuilder apiKey;

    public ApiKeyInfo(String str, AbstractClientBuilder builder, ClientKey clientKey) {
        this.accountName = str;
        this.apiKey = builder;
    }
}
