/*
 * Holds a static client key and, once at class load, builds profile and email Scope objects
 * without keeping them.
 */
package app.auth2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final Api.ClientKey<?> defaultScopes = new Api.ClientKey<>();

    static {
        new Scope("profile");
        new Scope("email");
    }

}
