/*
 * Opens WebReqActivity from the given activity, passing the url and the top-bar flag as the intent
 * extras it reads.
 */
package com.game.libview;

import android.app.Activity;
import android.content.Intent;

public class WebTools {

    /**
     * 开启webView
     * @param activity
     * @param url
     */
    public static void startWeb(Activity activity, String url, boolean isTopBack){
        Intent intent = new Intent(activity, WebReqActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isTopBack", isTopBack);
        activity.startActivity(intent);
    }
}
