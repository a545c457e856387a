// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-android-sdk), which talks to
// Facebook's servers that this local build never contacts: only the members this project calls,
// written from its callers.
// The Graph API is answered locally for the stand-in login's test user: "/me" gives the profile,
// "/me/friends" an empty friend list; without a valid token the response carries no JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private JSONObject answer() {
        if (accessToken == null || accessToken.isExpired()) {
            return null;
        }
        try {
            if (graphPath.equals("/me/friends")) {
                return new JSONObject().put("data", new JSONArray());
            }
            if (graphPath.equals("/me")) {
                return new JSONObject().put("id", accessToken.getUserId()).put("name", "Test User")
                        .put("gender", "").put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
