// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-android-sdk), which talks to
// Facebook's servers that this local build never contacts: only the members this project calls,
// written from its callers.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
