package app.auth2;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final D8.b_2 defaultScopes = new D8.b_2(5);

    static {
        // Scope objects for the standard "profile" and "email" names, built at class load.
        new Scope(1, "profile");
        new Scope(1, "email");
    }

}
