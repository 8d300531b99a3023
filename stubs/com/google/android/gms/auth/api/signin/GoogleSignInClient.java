/*
 * Stand-in for Google sign-in's GoogleSignInClient: builds the intent that starts the sign-in
 * placeholder. Extras of that intent: "server_client_id" (String) and "scopes" (String[]), as the
 * options asked for them.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInPlaceholderActivity.class)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("scopes", options.scopes.toArray(new String[0]));
    }

    /**
     * The stand-in keeps no account signed in, so signing out completes at once.
     */
    public Task<Void> signOut() {
        return Task.completed(null);
    }
}
