/*
 * Stand-in for Google sign-in's GoogleSignInOptions: the server client id and scopes a sign-in
 * asks for.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInOptions {

    /**
     * Starts with no scopes, whereas Google sign-in's DEFAULT_SIGN_IN already asks for the user id
     * and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, new ArrayList<>());

    final String serverClientId;
    final List<String> scopes;

    private GoogleSignInOptions(String serverClientId, List<String> scopes) {
        this.serverClientId = serverClientId;
        this.scopes = scopes;
    }

    public static final class Builder {
        private String serverClientId;
        private final List<String> scopes;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            add(scope);
            for (Scope s : scopes) {
                add(s);
            }
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, scopes);
        }

        private void add(Scope scope) {
            if (!scopes.contains(scope.getScopeUri())) {
                scopes.add(scope.getScopeUri());
            }
        }
    }
}
