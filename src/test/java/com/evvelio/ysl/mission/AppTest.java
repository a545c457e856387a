package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.game.forever.lib.GameAPI;
import com.game.forever.lib.GameGoogleLoginManager;
import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.OnForeignTxMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.widget.NonAgentWithdrawalActivity;
import com.game.forever.lib.widget.ProgressDialog;
import com.game.forever.lib.widget.WithdrawInfoActivity;
import com.game.sdk.GameManager;
import com.game.standin.BackendServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Shared setup: the backend stand-in (once per JVM), the SDK's singletons fresh, the activity as the
 * engine starts it, and helpers that run the main looper while the requests run on their threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The backend's address from the settings file, e.g. http://127.0.0.1:18080. */
    protected static String BASE;
    protected static BackendServer backend;
    protected UnityPlayerActivity activity;
    private Set<Thread> baseline;

    @Before
    public void startApp() throws Exception {
        synchronized (AppTest.class) {
            if (backend == null) {
                BASE = new JSONObject(UnityPlayerActivity.getJson("game_config.json", RuntimeEnvironment.getApplication())).getString("url");
                backend = BackendServer.start(new URL(BASE).getPort());
            }
        }
        for (Class<?> c : new Class<?>[]{GameAPI.class, GameManager.class, GameGoogleLoginManager.class, ProgressDialog.class}) {
            set(c, "instance", null);
        }
        ReqRetrofitClientFinal.setToken("");
        ReqRetrofitClientFinal.setLanguage("");
        LoginManager.outcome = LineLoginApi.outcome = GoogleSignIn.outcome = ShareDialog.outcome = "success";
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        UnityPlayer.messages.clear();
        Adjust.events.clear();
        AppsFlyerLib.events.clear();
        FirebaseAnalytics.events.clear();
        AppEventsLogger.events.clear();
        UnityPlayerActivity.isInit = false; // set again by the SDK's init when the activity starts
        baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
        RuntimeEnvironment.setQualifiers("h2000dp");
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Sets a static field of the program, e.g. a singleton to start afresh. */
    protected static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the value is there (not null, not false), 20 s at most. */
    protected <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    /** Runs the main looper until no request thread started by the test's code has run for a while. */
    protected void settle() {
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 20000; quiet < 15 && System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= !baseline.contains(t) && t != Thread.currentThread() && t.getState() == Thread.State.RUNNABLE;
            }
            quiet = busy ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void clearMessages() {
        UnityPlayer.messages.clear();
    }

    /** The last UnitySendMessage to that method of the game, waited for. */
    protected String message(String method) {
        return await(method, () -> lastMessage(method));
    }

    protected static String lastMessage(String method) {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                if (UnityPlayer.messages.get(i)[1].equals(method)) {
                    return UnityPlayer.messages.get(i)[2];
                }
            }
        }
        return null;
    }

    /** The last commonCallBack with that CMD, waited for. */
    protected JSONObject common(String cmd) {
        return await(cmd, () -> {
            synchronized (UnityPlayer.messages) {
                for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                    String[] m = UnityPlayer.messages.get(i);
                    if (m[1].equals("commonCallBack") && m[2].contains("\"CMD\":\"" + cmd + "\"")) {
                        try {
                            return new JSONObject(m[2]);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            return null;
        });
    }

    /** Guest login as the game does it; answers the new user's id (not an earlier login's). */
    protected int guestLogin() throws Exception {
        clearMessages();
        activity.SDKLogin("{\"type\":2}");
        return new JSONObject(message("OnSDKLogin")).getInt("uid");
    }

    /** A verified user with that balance in winnings (currency 2), whose game server is the stand-in. */
    protected int verifiedUserWith(String winnings) throws Exception {
        int uid = guestLogin();
        backend.setKycStatus(uid, 2);
        backend.credit(uid, 2, new BigDecimal(winnings), "Win");
        // The game sets its language first: the withdraw create's sign covers it ("language=null" if unset, which the JSON leaves out).
        activity.SDKCommon("{\"cmd\":\"Set_Language\",\"LanguageCode\":\"en\"}");
        activity.SDKCommon("{\"cmd\":\"Notice_User_Info\",\"userId\":\"u" + uid + "\",\"url\":\"" + BASE + "/game/withdraw\"}");
        return uid;
    }

    protected void startWithdraw(boolean agent) {
        activity.SDKCommon("{\"cmd\":\"Start_Withdraw\",\"isProxy\":" + agent + ",\"userId\":\"u1\",\"currencyId\":2}");
    }

    /** The withdrawal form as the game's Start_Withdraw (not agent) and the amounts screen open it. */
    protected Activity withdrawForm() throws Exception {
        startWithdraw(false);
        click(find(open(NonAgentWithdrawalActivity.class), R.id.withdrawal_bottom));
        return open(WithdrawInfoActivity.class);
    }

    /** Opens the first withdrawal way (E-Wallet) and types the account name and number; answers the form. */
    protected View fill(Activity info, String name, String number) throws Exception {
        View form = info.getWindow().getDecorView();
        click(find(form, R.id.info_layout_w, 0));
        type(find(form, R.id.item_edit, 0), name);
        type(find(form, R.id.item_edit, 1), number);
        return form;
    }

    /** The next activity the app started, waited for. */
    protected Intent started() {
        return await("an activity started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds and shows the next activity the app started, which must be of that class. */
    protected <T extends Activity> T open(Class<T> cls) {
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Answers the screen `from` started for a result (sign-in, share, picker, camera; not a permission
     * request) with its own intent as data, the extras given as key, value replaced (another account
     * signing in).
     */
    protected Intent answer(Activity from, int resultCode, String... extras) {
        return answer(from, resultCode, data -> {
            for (int i = 0; i < extras.length; i += 2) {
                data.putExtra(extras[i], extras[i + 1]);
            }
        });
    }

    /** The same, the screen doing its part first with the data it answers (e.g. the camera saving its photo). */
    protected Intent answer(Activity from, int resultCode, Consumer<Intent> screen) {
        ShadowActivity.IntentForResult r = await("a screen started for a result", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            return next == null || next.requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) ? next : null;
        });
        Intent data = new Intent(r.intent);
        screen.accept(data);
        // the screens up to this one (the permission request too) are answered here, not opened by
        // started(); Robolectric hands them out newest first, so all of them go
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(from).receiveResult(r.intent, resultCode, data);
        return r.intent;
    }

    /** The n-th shown view with that id under root. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, int id, int n) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        if (found.size() <= n) {
            fail("no shown view " + root.getResources().getResourceEntryName(id) + " #" + n);
        }
        return (V) found.get(n);
    }

    protected static <V extends View> V find(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id, 0);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** A tap; the program's taps ignore one within a second of the last, so the test starts that window afresh. */
    protected void click(View v) throws Exception {
        set(OnForeignMultiClickListener.class, "lastClickTime", 0L);
        set(OnForeignTxMultiClickListener.class, "lastClickTime", 0L);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Typing into a field: it takes the focus first, as a tap does. */
    protected static void type(View field, String text) {
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** The shown texts under root, joined by " | ". */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A request to the backend stand-in as a browser or the test itself makes it; answers the body. */
    protected static String http(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : BASE + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
