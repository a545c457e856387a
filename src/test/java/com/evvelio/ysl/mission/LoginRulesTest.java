/*
 * Drives the activity's SDKLogin, SDKLogout and SDKCommon entry points as the game would, and
 * checks which message the game gets back (OnSDKLogin or OnLoginFail) and what login type is kept
 * in SPUtils. Sign-in screens are answered through answer(). The static outcome fields on the SDK
 * classes decide whether a screen succeeds, cancels or fails. Each check clears messages before
 * its request, so message() reads only that request's reply.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.game.forever.lib.util.SPUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.json.JSONObject;
import org.junit.Test;

/** Login types, the stored login type, and how sign-in and backend failures reach the game. */
public class LoginRulesTest extends AppTest {

    @Test
    public void autoLoginReplaysTheStoredLoginType() throws Exception {
        // guestLogin returns the new uid. Type 4 is then expected to give back that same uid, so
        // auto login has to reuse the stored type 9999 rather than start a fresh account.
        int guest = guestLogin();
        assertEquals(9999, storedLoginType());
        JSONObject auto = login("{\"type\":4}", "OnSDKLogin");
        assertEquals(guest, auto.getInt("uid"));
        assertEquals(9999, storedLoginType());
        // Cleared so the OnSDKLogin read below is the Facebook reply and not the earlier
        // auto-login one.
        clearMessages();
        activity.SDKLogin("{\"type\":1}");
        answer(activity, Activity.RESULT_OK);
        int facebook = new JSONObject(message("OnSDKLogin")).getInt("uid");
        assertEquals(3001, storedLoginType());
        // After a Facebook sign-in, auto login must return the Facebook uid, and the backend must
        // hold 3001 as that user's last login type.
        assertEquals(facebook, login("{\"type\":4}", "OnSDKLogin").getInt("uid"));
        assertEquals(3001, backend.userState(facebook).get("lastLoginType").getAsInt());
        // Logout resets the stored type to 0 and empties the saved token.
        activity.SDKLogout("");
        assertEquals(0, storedLoginType());
        assertEquals("", SPUtils.getInstance(activity).getUserInfo("token"));
    }

    @Test
    public void signInCancelOrFailureAnswersOnLoginFail() throws Exception {
        // Each row is the login type, the outcome the sign-in SDKs are set to, and the expected
        // fail code. Type 7 reports a cancel as -1, unlike types 1 and 6, which report it as -2.
        Object[][] cases = {{1, "cancel", -2}, {1, "error", -1}, {6, "cancel", -2}, {6, "error", -1}, {7, "cancel", -1}};
        for (Object[] c : cases) {
            // One string is set on all three SDKs, so whichever SDK the login type uses sees it.
            LoginManager.outcome = LineLoginApi.outcome = GoogleSignIn.outcome = (String) c[1];
            clearMessages();
            activity.SDKLogin("{\"type\":" + c[0] + "}");
            answer(activity, Activity.RESULT_OK);
            JSONObject fail = new JSONObject(message("OnLoginFail"));
            // The assertion message names the type and outcome, so a failing row can be told
            // apart.
            assertEquals(c[0] + " " + c[1], c[2], fail.getInt("code"));
            assertEquals(c[0], fail.getInt("type"));
        }
    }

    @Test
    public void backendRefusalsReachTheGame() throws Exception {
        activity.SDKCommon("{\"cmd\":\"Send_SMS_Code\",\"phone\":\"12\"}");
        JSONObject sms = common("SendSMSResult");
        assertFalse(sms.getBoolean("isSuccess"));
        assertEquals("Invalid phone number: 12", sms.getString("info"));
        // The code "000000x" must be refused by the backend with 1011 and its text.
        JSONObject wrongCode = login("{\"type\":8,\"phone\":\"+639170000000\",\"code\":\"000000x\"}", "OnLoginFail");
        assertEquals(1011, wrongCode.getInt("code"));
        assertEquals("Wrong or expired verification code", wrongCode.getString("message"));
        // nanoTime makes the Line token new on each run. Binding it to the guest account after it
        // has already signed in on its own must then fail with 1006.
        String line = "line-token-" + System.nanoTime();
        clearMessages();
        activity.SDKLogin("{\"type\":6}");
        answer(activity, Activity.RESULT_OK, "token", line);
        message("OnSDKLogin");
        guestLogin();
        clearMessages();
        activity.SDKCommon("{\"cmd\":\"SNS_Bind\",\"type\":6,\"isBind\":true}");
        answer(activity, Activity.RESULT_OK, "token", line);
        assertEquals(1006, new JSONObject(message("OnLoginFail")).getInt("code"));
    }

    @Test
    public void unknownTypesAndCallsBeforeInitSendNothing() throws Exception {
        // Types 3 and 5, and type 2 once isInit is false, must send nothing. settle() lets pending
        // work run first, so the null checks don't pass only because a reply is still queued.
        activity.SDKLogin("{\"type\":3}");
        activity.SDKLogin("{\"type\":5}");
        UnityPlayerActivity.isInit = false;
        activity.SDKLogin("{\"type\":2}");
        settle();
        assertNull(lastMessage("OnSDKLogin"));
        assertNull(lastMessage("OnLoginFail"));
    }

    private int storedLoginType() {
        return SPUtils.getInstance(activity).getInfo("loginType");
    }

    /**
     * Clears the old messages, sends loginInfo and waits for the reply sent through method.
     */
    private JSONObject login(String loginInfo, String method) throws Exception {
        clearMessages();
        activity.SDKLogin(loginInfo);
        return new JSONObject(message(method));
    }
}
