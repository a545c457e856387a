// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-android-sdk), which talks to
// Facebook's servers that this local build never contacts: only the members this project calls,
// written from its callers.
// The Graph API is answered locally: "/me/friends" lists the other users who signed in through the
// stand-in login in this run, as Facebook lists only the friends who also use the app; without a valid
// token, or for another path, the response carries no JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** The users who signed in through the stand-in login in this run: id to name. */
    public static final Map<String, String> signedIn = new ConcurrentHashMap<>();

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
                JSONArray friends = new JSONArray();
                for (Map.Entry<String, String> user : signedIn.entrySet()) {
                    if (!user.getKey().equals(accessToken.getUserId())) {
                        friends.put(new JSONObject().put("id", user.getKey()).put("name", user.getValue()));
                    }
                }
                return new JSONObject().put("data", friends);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
