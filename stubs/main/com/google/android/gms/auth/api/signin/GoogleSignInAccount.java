// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Google Play
// services and Google's servers, neither of which this local build has: only the members this
// project calls, written from its callers.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
