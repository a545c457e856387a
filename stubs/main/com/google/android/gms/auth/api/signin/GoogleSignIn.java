// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Google Play
// services and Google's servers, neither of which this local build has: only the members this
// project calls, written from its callers.
// The sign-in screen is the Intent that GoogleSignInClient.getSignInIntent returns: it already carries
// the answer chosen by `outcome` ("success": an id token for the local test user, "cancel", "error").
// The host returns that Intent as the activity result data, and getSignedInAccountFromIntent reads the
// answer from it. The signed-in account is kept until signOut.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_FAILED = 12500;

    /** What the next sign-in screen answers: "success", "cancel" or "error". */
    public static String outcome = "success";

    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String answer = data == null ? null : data.getStringExtra("outcome");
        if ("success".equals(answer)) {
            lastAccount = new GoogleSignInAccount(data.getStringExtra("id_token"));
            return new Task<>(lastAccount, null);
        }
        return new Task<>(null, new ApiException(new Status("cancel".equals(answer) ? SIGN_IN_CANCELLED : SIGN_IN_FAILED)));
    }
}
