package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.forever.lib.GameGoogleLoginManager;
import com.game.forever.lib.listener.OnForeignGoogleLoginSuccessListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 1–5: start, guest, phone, auto, and Facebook/LINE/Google login and binding. */
public class LoginJobsTest extends AppTest {

    @Test
    public void job1_startShowsSplashSetsUpSdkAndHidesSplash() throws Exception {
        // The splash is the view under the Unity player right after start, and Hidesplash removes
        // it once the main looper runs.
        assertEquals("Loading...", texts(activity.mUnityPlayer));
        assertTrue(UnityPlayerActivity.isInit);
        assertFalse(UnityPlayerActivity.isPureMode);
        assertEquals(BASE, ReqRetrofitClient.url);
        activity.SDKCommon("{\"cmd\":\"Hidesplash\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void job2_guestLoginAnswersOnSDKLoginAndFailureOnLoginFail() throws Exception {
        JSONObject login = new JSONObject(loginAnswer("{\"type\":2}", "OnSDKLogin"));
        assertEquals(2, login.getInt("type"));
        assertEquals(9999, login.getInt("lastLoginType"));
        assertEquals(9999, backend.userState(login.getInt("uid")).get("lastLoginType").getAsInt());
        // Pointing the client at port 1, where nothing listens, makes the same guest login fail
        // with code 101 through OnLoginFail.
        ReqRetrofitClient.url = "http://127.0.0.1:1";
        JSONObject fail = new JSONObject(loginAnswer("{\"type\":2}", "OnLoginFail"));
        assertEquals(2, fail.getInt("type"));
        assertEquals(101, fail.getInt("code"));
    }

    @Test
    public void job3_phoneLoginWithTheSmsCode() throws Exception {
        // The number varies with System.nanoTime so runs don't reuse a phone; for example, a
        // remainder of 234567 gives +639171234567.
        String phone = "+63917" + (1000000 + System.nanoTime() % 9000000);
        activity.SDKCommon("{\"cmd\":\"Send_SMS_Code\",\"phone\":\"" + phone + "\"}");
        assertTrue(common("SendSMSResult").getBoolean("isSuccess"));
        String code = backend.sentCode(phone);
        JSONObject login = new JSONObject(loginAnswer("{\"type\":8,\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}", "OnSDKLogin"));
        assertEquals(8, login.getInt("type"));
        assertEquals(3007, backend.userState(login.getInt("uid")).get("lastLoginType").getAsInt());
    }

    @Test
    public void job4_autoLoginWithTheStoredTokenUntilLogout() throws Exception {
        int uid = guestLogin();
        // Auto login reuses the token the guest login stored and answers the same uid. After
        // SDKLogout clears that token, auto login fails with code 9999.
        JSONObject auto = new JSONObject(loginAnswer("{\"type\":4}", "OnSDKLogin"));
        assertEquals(uid, auto.getInt("uid"));
        assertEquals(4, auto.getInt("type"));
        activity.SDKLogout("");
        assertEquals("", ReqRetrofitClientFinal.getToken());
        assertEquals(9999, new JSONObject(loginAnswer("{\"type\":4}", "OnLoginFail")).getInt("code"));
    }

    @Test
    public void job5_facebookLineGoogleLoginAndBind() throws Exception {
        // Each pair is the login type the game sends and the lastLoginType the backend must
        // record, in the order Facebook, LINE, Google.
        int[][] cases = {{1, 3001}, {6, 3005}, {7, 3006}};
        for (int[] c : cases) {
            clearMessages();
            activity.SDKLogin("{\"type\":" + c[0] + "}");
            answer(activity, Activity.RESULT_OK);
            JSONObject login = new JSONObject(message("OnSDKLogin"));
            assertEquals(c[0], login.getInt("type"));
            assertEquals(c[1], backend.userState(login.getInt("uid")).get("lastLoginType").getAsInt());
        }
        String[] google = {null}; // a host handing the sign-in result over with its result code and request code
        // Calls the Google manager's onActivityResult directly with request code 201 and an intent
        // carrying the outcome and id token. The listener must receive exactly that token.
        GameGoogleLoginManager.getInstance().onActivityResult(Activity.RESULT_OK, new Intent().putExtra("outcome", "success").putExtra("id_token", "t1"), 201,
                new OnForeignGoogleLoginSuccessListener() {
                    public void onSuccessResult(String idToken) {
                        google[0] = idToken;
                    }

                    public void onFail(String message) {
                        google[0] = "failed";
                    }
                });
        assertEquals("t1", google[0]);
        int guest = guestLogin();
        clearMessages();
        activity.SDKCommon("{\"cmd\":\"SNS_Bind\",\"type\":6,\"isBind\":true}");
        // A LINE token made unique per run by nanoTime is bound to the logged-in guest, so the
        // answer keeps the guest's uid and sets isBind.
        answer(activity, Activity.RESULT_OK, "token", "line-token-" + System.nanoTime());
        JSONObject bind = new JSONObject(message("OnSDKLogin"));
        assertEquals(guest, bind.getInt("uid"));
        assertTrue(bind.getBoolean("isBind"));
    }

    private String loginAnswer(String loginInfo, String method) {
        // Clearing first makes message() wait for this login's own answer rather than an earlier
        // one.
        clearMessages();
        activity.SDKLogin(loginInfo);
        return message(method);
    }
}
