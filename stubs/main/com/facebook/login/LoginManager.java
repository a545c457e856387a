// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-android-sdk), which talks to
// Facebook's servers that this local build never contacts: only the members this project calls,
// written from its callers.
// The login screen is the Intent started for result: it already carries the answer chosen by
// `outcome` ("success": a token for the local test user, "cancel", "error"); another user's id and
// name can be given in its extras. Each user who signs in is known to the Graph API stand-in. The host returns that
// Intent as the result data (RESULT_OK); the activity hands it to CallbackManager.onActivityResult,
// which answers the FacebookCallback registered here.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String TEST_USER_ID = "100000000000001";

    /** What the next login screen answers: "success", "cancel" or "error". */
    public static String outcome = "success";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String answer = CallbackManager.outcome(resultCode, data);
            if ("success".equals(answer)) {
                AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
                        new Date(data.getLongExtra("expires", 0)));
                AccessToken.setCurrentAccessToken(token);
                GraphRequest.signedIn.put(token.getUserId(), data.getStringExtra("name"));
                callback.onSuccess(new LoginResult(token));
            } else if ("cancel".equals(answer)) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login failed"));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").putExtra("outcome", outcome)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        if ("success".equals(outcome)) {
            intent.putExtra("token", "fb-token-" + TEST_USER_ID).putExtra("user_id", TEST_USER_ID).putExtra("name", "Test User")
                    .putExtra("expires", System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
