/*
 * Runs the SDK's non-login, non-pay jobs end to end: web and customer-service pages, sharing,
 * event tracking, device and config info, album/clipboard/quit, the retrofit backend calls, and
 * the review and store pages. Most checks send a JSON command through activity.SDKCommon and then
 * read either the started Intent (started, answer) or the message sent back to the game (message,
 * common). Tracking SDKs and ReviewManager record calls in static lists that the checks search.
 * Backend replies come back on other threads, so each result is waited for through await or
 * Reply.get.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.PayDataChannelBO;
import com.game.forever.lib.listener.OnForeignCheckListener;
import com.game.forever.lib.listener.OnForeignGetChannelListener;
import com.game.forever.lib.listener.OnForeignGetCodeListener;
import com.game.forever.lib.listener.OnForeignLoginListener;
import com.game.forever.lib.listener.OnForeignPaymentListener;
import com.game.forever.lib.listener.OnForeignRegisteredListener;
import com.game.forever.lib.listener.OnShipListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.model.bo.LoginDataBO;
import com.game.forever.lib.retrofit.model.bo.PayDataBO;
import com.game.forever.lib.retrofit.model.po.CheckCodeEmailDataPO;
import com.game.forever.lib.retrofit.model.po.CodePassEmailDataPO;
import com.game.forever.lib.retrofit.model.po.LoginDataPO;
import com.game.forever.lib.retrofit.model.po.PassEditEmailDataPO;
import com.game.forever.lib.retrofit.model.po.RegisterEmailDataPO;
import com.game.forever.lib.retrofit.model.po.pay.PayParamBase;
import com.game.forever.lib.util.LanguageUtil;
import com.game.libview.WebReqActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;

/** Jobs 14–20: web pages, share, tracking, info, album/copy/quit, the other backend calls, common parameters and store. */
public class OtherJobsTest extends AppTest {

    @Test
    public void job14_webPagesAndCustomerService() throws Exception {
        // Open_Web_View must open WebReqActivity on the given URL with its top bar shown.
        activity.SDKCommon("{\"cmd\":\"Open_Web_View\",\"url\":\"" + BASE + "/service\"}");
        WebReqActivity web = open(WebReqActivity.class);
        assertEquals(BASE + "/service", shadowOf((WebView) find(web, R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, find(web, R.id.top).getVisibility());
        // a secure page loads no plain-HTTP scripts or content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) find(web, R.id.webview)).getSettings().getMixedContentMode());
        // startWeb passes the URL and the isTopBack flag as extras. The false flag is checked
        // against a default of true, so a missing extra fails the test.
        activity.startWeb(BASE + "/faq", false);
        Intent faq = started();
        assertEquals(BASE + "/faq", faq.getStringExtra("url"));
        assertFalse(faq.getBooleanExtra("isTopBack", true));
        // The uid from the command is added to the service URL as a query parameter.
        activity.SDKCommon("{\"cmd\":\"CustomerService\",\"uid\":\"u7\"}");
        assertEquals(BASE + "/service?uid=u7", started().getDataString());
    }

    @Test
    public void job15_shareFacebookLineAndAgentFriends() throws Exception {
        // Share_Facebook opens a share screen with the link. The game is then answered "0" through
        // shareCallBack.
        activity.SDKCommon("{\"cmd\":\"Share_Facebook\",\"url\":\"https://example.com/invite\",\"quote\":\"Join me\"}");
        assertEquals("https://example.com/invite", answer(activity, Activity.RESULT_OK).getStringExtra("link"));
        assertEquals("0", message("shareCallBack"));
        activity.SDKCommon("{\"cmd\":\"Share_Line\",\"content\":\"hello\",\"type\":0}");
        assertEquals("line://msg/text/hello", started().getDataString());
        activity.SDKCommon("{\"cmd\":\"Share_Line\",\"content\":\"x\",\"type\":1}"); // a screenshot
        String image = started().getDataString();
        assertTrue(image, image.startsWith("line://msg/image/"));
        assertTrue(image, new File(image.substring("line://msg/image/".length())).exists());
        // Signing in as Facebook user 200 stores her on the backend, so she can later appear in
        // someone's friend list.
        activity.SDKLogin("{\"type\":1}"); // a friend who plays signs in with Facebook on her phone
        answer(activity, Activity.RESULT_OK, "user_id", "200", "name", "Maria");
        message("OnSDKLogin");
        // startApp gives a new app session, so Open_Agent runs as a different user from the one
        // who signed in above.
        startApp(); // then the user's own phone
        activity.SDKCommon("{\"cmd\":\"Open_Agent\",\"userId\":\"u1\"}");
        // Open_Agent must ask for the user_friends permission. The friends then reach the game
        // through onGetFriends, with the user signed in above among them.
        assertTrue(answer(activity, Activity.RESULT_OK).getStringArrayListExtra("permissions").contains("user_friends"));
        assertTrue(message("onGetFriends"), message("onGetFriends").contains("{\"id\":\"200\",\"name\":\"Maria\"}"));
    }

    @Test
    public void job16_trackingGameEventsAppOpenAndCustomEvents() throws Exception {
        // The app_open event is logged at start-up, before any command is sent.
        assertTrue(AppsFlyerLib.events.toString(), AppsFlyerLib.events.contains("app_open {app_open=byok2h}"));
        activity.SDKCommon("{\"cmd\":\"Notice_Game_Event\",\"data\":{\"eventID\":1}}");
        assertTrue(Adjust.events.contains("csxzz4"));
        assertTrue(FirebaseAnalytics.events.contains("register Bundle[{method=csxzz4}]"));
        // The amount 1050 is reported as revenue 10.5 to both Adjust and AppsFlyer, that is 1050 /
        // 100, with the currency and order id passed on.
        activity.SDKCommon("{\"cmd\":\"Notice_Game_Event\",\"data\":{\"eventID\":25,\"amount\":1050,\"goodsId\":3,\"currency\":\"USD\",\"goodsName\":\"Cash\",\"orderId\":\"W1\"}}");
        assertTrue(Adjust.events.toString(), Adjust.events.contains("gfwlbl revenue=10.5 USD orderId=W1"));
        assertTrue(AppsFlyerLib.events.toString(), AppsFlyerLib.events.toString().contains("revenue=10.5"));
        // Custom events go to the Facebook logger, with the JSON fields turned into Bundle
        // entries.
        GameAPI.getInstance().logCustomEvent("level_up", "{\"level\":3}");
        assertTrue(AppEventsLogger.events.contains("level_up Bundle[{level=3}]"));
    }

    @Test
    public void job17_infoLanguageAndGoods() throws Exception {
        // SDKGetDeviceInfo returns JSON that carries the Android release and a non-empty UUID.
        JSONObject device = new JSONObject(activity.SDKGetDeviceInfo());
        assertEquals(Build.VERSION.RELEASE, device.getString("AndroidVersion"));
        assertFalse(device.getString("UUID").isEmpty());
        assertFalse(activity.SDKGetMac().isEmpty());
        // SDKConfig reports the backend base URL the tests run against.
        assertEquals(BASE, new JSONObject(activity.SDKConfig("")).getString("url"));
        activity.SDKCommon("{\"cmd\":\"Get_YSL_Info\"}");
        assertEquals("1", new JSONObject(common("YSLInfoBack").getString("data")).getString("version"));
        activity.SDKCommon("{\"cmd\":\"Get_Notch_Info\"}");
        assertTrue(common("NotchInfo").has("Enable"));
        // SDKCommonStr answers in its return value, not by a message. Get_Language echoes the cmd
        // with the language in data.
        assertEquals("{\"cmd\":\"Get_Language\",\"data\":\"en\"}", activity.SDKCommonStr("{\"cmd\":\"Get_Language\"}"));
        assertEquals("us_en", activity.SDKCommonStr("{\"cmd\":\"Get_Locale_Codes\"}"));
        // After Set_Language "pt", LanguageUtil resolves even system strings in Portuguese.
        activity.SDKCommon("{\"cmd\":\"Set_Language\",\"LanguageCode\":\"pt\"}");
        assertEquals("Cancelar", LanguageUtil.getString(activity, android.R.string.cancel));
        guestLogin();
        // info is a JSON array written as a string inside the command, hence the escaped quotes.
        // Each id comes back as one product, in the order given.
        activity.SDKCommon("{\"cmd\":\"Google_Goods_Info\",\"info\":\"[\\\"cash_10\\\",\\\"cash_100\\\"]\"}");
        JSONArray goods = new JSONArray(message("onGetProductInformation"));
        assertEquals(2, goods.length());
        assertEquals("cash_100", goods.getJSONObject(1).getString("itemId"));
    }

    @Test
    public void job18_albumCopyTextAndQuitOnSecondPress() throws Exception {
        // nanoTime gives each run its own file name, so a copy left from an earlier run can't
        // satisfy the exists check.
        File shot = new File(activity.getCacheDir(), "shot" + System.nanoTime() + ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        activity.SDKCommon("{\"cmd\":\"Notice_Device_Album\",\"info\":\"" + shot.getPath() + "\"}");
        // Without the storage permission the album job first asks for WRITE_EXTERNAL_STORAGE. The
        // copy happens only when the result is passed on.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } catch (IllegalArgumentException scopedStorage) {
            // The copy is then registered in the media store by its path (_data), which the app may
            // do at target 29 but Robolectric's FakeMediaProvider refuses whatever the target.
        }
        // The picture must be moved, not copied: it is in Pictures and no longer in the cache.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/" + shot.getName()).exists());
        assertFalse(shot.exists());
        activity.copyText("invite-42");
        assertEquals("invite-42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // The first quit only shows the toast and leaves the activity running. The second call
        // finishes it.
        activity.SDKQuitGame("{}");
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.SDKQuitGame("{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job19_emailAccountGooglePayAndChannels() throws Exception {
        // These calls go straight to the SDK's retrofit client, skipping the activity, with Reply
        // taking every kind of answer.
        ReqRetrofitClient api = ReqRetrofitClient.getInstance();
        // A unique email makes registration create a new account on each run.
        String email = "p" + System.nanoTime() + "@mail.test";
        RegisterEmailDataPO register = new RegisterEmailDataPO();
        register.setEmail(email);
        register.setGameId("1001");
        register.setPassWord("secret1");
        register.setRePassWord("secret1");
        Reply r = new Reply();
        api.registered(register, r);
        // The uid from registering is compared below after the password change and after the email
        // login, so all three must name the same account.
        int uid = ((LoginDataBO) r.get()).getUid();
        CodePassEmailDataPO codePo = new CodePassEmailDataPO();
        codePo.setEamil(email);
        api.getCode(codePo, r = new Reply());
        r.get();
        CodePassEmailDataPO noEmail = new CodePassEmailDataPO();
        // setEamil is spelt as the library names it.
        noEmail.setEamil(null); // unset fields are left out of the request, which the backend refuses
        Reply refused = new Reply();
        api.getCode(noEmail, refused);
        // Waits for any answer and requires it to be an error. refused.get() would fail on one
        // instead.
        assertTrue(await("the refusal", () -> refused.value) instanceof Exception);
        CheckCodeEmailDataPO check = new CheckCodeEmailDataPO();
        check.setEamil(email);
        // backend.sentCode reads the code the backend sent to that email, so the check passes
        // without a mailbox.
        check.setCode(backend.sentCode(email));
        // A null gameId must not stop checkCode or passEdit. The reply must still mention the
        // email.
        check.setGameId(null);
        api.checkCode(check, r = new Reply());
        assertTrue(r.get().toString().contains(email));
        PassEditEmailDataPO edit = new PassEditEmailDataPO();
        edit.setEamil(email);
        edit.setCode(backend.sentCode(email));
        edit.setPassWord("secret2");
        edit.setRePassWord("secret2");
        edit.setGameId(null);
        api.passEdit(edit, r = new Reply());
        assertEquals(uid, ((LoginDataBO) r.get()).getUid());
        LoginDataPO emailLogin = new LoginDataPO();
        emailLogin.setLoginType(1001);
        emailLogin.setUserName(email);
        emailLogin.setPassWord("secret2");
        emailLogin.setExtension(null);
        // Logs in with the new password "secret2", which shows that passEdit took effect.
        api.login(emailLogin, r = new Reply());
        assertEquals(uid, ((LoginDataBO) r.get()).getUid());
        PayParamBase goods = new PayParamBase();
        goods.setGoodsId("coins_100");
        goods.setPayType(1401);
        // pay creates an order whose id is then used by both checkpay and shipPay with the same
        // purchase JSON.
        api.pay(goods, r = new Reply());
        String orderId = ((PayDataBO) r.get()).getOrderId();
        String purchase = "{\"productId\":\"coins_100\",\"purchaseState\":0}";
        api.checkpay(purchase, orderId, "sig", r = new Reply());
        r.get();
        api.shipPay(purchase, orderId, "sig", r = new Reply());
        r.get();
        // Once shipped, the backend shows balance "1" at 0.99 for this new user.
        assertEquals(new BigDecimal("0.99"), backend.userState(uid).getAsJsonObject("balances").get("1").getAsBigDecimal());
        // The channel list for 9.99 USD is expected to start with E-Wallet holding one child
        // channel.
        api.getChannelList("9.99", "USD", r = new Reply());
        @SuppressWarnings("unchecked") List<PayDataChannelBO> channels = (List<PayDataChannelBO>) r.get();
        assertEquals("E-Wallet", channels.get(0).getChannelName());
        assertEquals(1, channels.get(0).getChildren().size());
    }

    @Test
    public void job20_commonParametersReviewAndStorePage() throws Exception {
        activity.SDKCommon("{\"cmd\":\"Get_YSL_Info\"}");
        // The data field is itself a JSON string, so it is parsed a second time.
        JSONObject common = new JSONObject(common("YSLInfoBack").getString("data"));
        assertEquals("com.evvelio.ysl.mission", common.getString("pkg"));
        assertEquals("google", common.getString("gc"));
        assertFalse(common.getString("gaid").isEmpty());
        // launches is cleared first so an entry from an earlier test can't pass the await.
        ReviewManager.launches.clear();
        GameAPI.getInstance().evaluate();
        assertTrue(await("the review flow", () -> ReviewManager.launches.contains(UnityPlayerActivity.class.getName())));
        // The Play Store package is installed on the shadow package manager so launchAppDetail can
        // target it by package.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        GameAPI.getInstance().launchAppDetail("com.evvelio.ysl.mission");
        Intent market = started();
        assertEquals("market://details?id=com.evvelio.ysl.mission", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // An empty package name must start no activity at all.
        GameAPI.getInstance().launchAppDetail("");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** Takes any of the SDK's answers; get() waits for it and fails on an error answer. */
    class Reply implements OnForeignRegisteredListener, OnForeignGetCodeListener, OnForeignCheckListener, OnShipListener,
            OnForeignGetChannelListener, OnForeignPaymentListener, OnForeignLoginListener {
        /**
         * volatile because the SDK answers on its own thread while get() polls from the test
         * thread.
         */
        volatile Object value;

        /**
         * Waits for the first non-null answer. An error or cancel is stored as an Exception, and
         * the assert turns it into a test failure showing its text.
         */
        Object get() {
            Object v = await("the answer", () -> value);
            assertFalse(String.valueOf(v), v instanceof Exception);
            return v;
        }

        public void onSuccess(LoginDataBO bo) {
            value = bo;
        }

        public void onSuccess(String message) {
            value = message;
        }

        public void onSuccess(List<PayDataChannelBO> channels) {
            value = channels;
        }

        public void onSuccess(PayDataBO bo) {
            value = bo;
        }

        public void onCancel() {
            value = new Exception("cancel");
        }

        /**
         * The code and message are joined into the Exception text, so a failure shows both.
         */
        public void onError(int code, String message) {
            value = new Exception(code + " " + message);
        }

        public void onError(String message) {
            value = new Exception(message);
        }
    }
}
