// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-android-sdk), which talks to
// Facebook's servers that this local build never contacts: only the members this project calls,
// written from its callers.
// The share screen is the Intent started for result: it carries the link and the answer chosen by
// `outcome` ("success", "cancel", "error"). The host returns that Intent as the result data; the
// activity hands it to CallbackManager.onActivityResult, which answers the callback registered here.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public static final int REQUEST_CODE = 64207;

    /** What the next share screen answers: "success", "cancel" or "error". */
    public static String outcome = "success";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String answer = CallbackManager.outcome(resultCode, data);
            if ("success".equals(answer)) {
                callback.onSuccess(new Sharer.Result());
            } else if ("cancel".equals(answer)) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Share failed"));
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE").putExtra("outcome", outcome)
                .putExtra("link", String.valueOf(content.getContentUrl())).putExtra("quote", content.getQuote());
        System.out.println("Facebook share " + content.getContentUrl() + " " + content.getQuote());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
