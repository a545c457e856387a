// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk), which signs in against LINE's servers that
// this local build never contacts: only the members this project calls, written from its callers.
// The login screen is the Intent that getLoginIntent returns: it already carries the answer chosen by
// `outcome` ("success": an access token for the local test user, "cancel", "error"). The host returns
// that Intent as the activity result data, and getLoginResultFromIntent reads the answer from it.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public class LineLoginApi {

    public static final String TEST_USER_ID = "U0000000000000000000000000000001";

    /** What the next login screen answers: "success", "cancel" or "error". */
    public static String outcome = "success";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent("com.linecorp.linesdk.LOGIN").putExtra("channel_id", channelId)
                .putExtra("scopes", String.valueOf(params.getScopes())).putExtra("outcome", outcome);
        if ("success".equals(outcome)) {
            intent.putExtra("token", "line-token-" + channelId + "-" + TEST_USER_ID);
        }
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String answer = data == null ? null : data.getStringExtra("outcome");
        if ("success".equals(answer)) {
            return new LineLoginResult(LineLoginResult.Code.SUCCESS, data.getStringExtra("token"), null);
        }
        if ("cancel".equals(answer)) {
            return new LineLoginResult(LineLoginResult.Code.CANCEL, null, "Login canceled");
        }
        return new LineLoginResult(LineLoginResult.Code.INTERNAL_ERROR, null,
                data == null ? "Callback intent is null" : "Login failed");
    }
}
