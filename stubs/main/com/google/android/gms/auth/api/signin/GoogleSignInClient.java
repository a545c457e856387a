// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Google Play
// services and Google's servers, neither of which this local build has: only the members this
// project calls, written from its callers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public static final String TEST_USER_ID = "100000000000000000001";
    public static final int SIGN_IN_REQUIRED = 4;

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.SIGN_IN").putExtra("outcome", GoogleSignIn.outcome);
        if ("success".equals(GoogleSignIn.outcome) && options.idTokenClientId != null) {
            intent.putExtra("id_token", "google-id-token-" + options.idTokenClientId + "-" + TEST_USER_ID);
        }
        return intent;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return new Task<>(account, account == null ? new ApiException(new Status(SIGN_IN_REQUIRED)) : null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }
}
