/*
 * Stand-in for the host of the start command: it plays the Unity engine's and Android's part.
 * Under Robolectric it starts the backend stand-in and UnityPlayerActivity (with GameApplication),
 * then reads lines from the file or named pipe given by the system property "calls" (or standard
 * input; # skips), each at least a second after the last as a user's taps come:
 *   <Method> [argument ...]       calls that public method of UnityPlayerActivity, as the engine does
 *   click <id name>[#n]           clicks the shown view of that id (the n-th from 0), windows top down
 *   tap <text>                    clicks the shown view whose text is exactly that (or its clickable parent)
 *   type <id name>[#n] <text>     focuses that view and sets its text
 *   back                          presses the back key on the top window
 *   result <ok|cancel> [k=v ...]  answers the activity last started for a result: the data is the
 *                                 Intent it was started with (the sign-in and picker stand-ins carry
 *                                 their answer in it) with these extras (a list takes a,b,c), e.g.
 *                                 "result cancel outcome=cancel", "result ok paths=/tmp/a.png
 *                                 compress_paths=/tmp/a.png"; "result ok /tmp/a.png" for the camera
 *   backend <method> [args]       calls that public method of the backend stand-in (the back office),
 *                                 e.g. "backend setKycStatus 10001 2"; the last text argument takes the rest
 * Activities the code starts are built and shown; permission requests are granted. After each line
 * the main looper and the background requests settle, then it prints the UnitySendMessage calls,
 * toasts, started activities (with the full URI of an intent's data) and the texts of each window from
 * the top activity up.
 * Not named *Test, so the normal test run leaves it out; start.sh runs it.
 */
package com.game.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evvelio.ysl.mission.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen: lists show all their rows without scrolling
public class Start {

    /** An activity on the stack, or an activity started for a result that could not be built. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity starter;
        int requestCode;
        Intent intent;
    }

    private final List<Screen> stack = new ArrayList<>();
    private Screen pending;
    private ShadowActivity.PermissionsRequest answered;
    private Set<Thread> baseline;
    private int toastsShown;
    private BackendServer backend;

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        BufferedReader in = new BufferedReader(calls == null || calls.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(calls));
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 18080), 500);
        } catch (Exception notRunning) {
            backend = BackendServer.start(18080);
        }
        baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
        Screen root = new Screen();
        root.controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        root.requestCode = -1;
        stack.add(root);
        System.out.println("> start");
        settleAndReport();
        String line;
        long last = 0;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The SDK's tap guard drops a tap within a second (wall clock) of the last one.
            Thread.sleep(Math.max(0, last + 1100 - System.currentTimeMillis()));
            last = System.currentTimeMillis();
            System.out.println("> " + line);
            try {
                perform(line);
            } catch (InvocationTargetException e) {
                System.out.println("  error " + e.getCause());
            } catch (Exception e) {
                System.out.println("  error " + e);
            }
            settleAndReport();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private void perform(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] a = rest.split("\\s+");
        switch (w[0]) {
            case "click":
                find(a[0]).performClick();
                return;
            case "type":
                View field = find(a[0]);
                field.requestFocus(); // as the user's tap does, before the keys
                ((TextView) field).setText(rest.substring(a[0].length()).trim());
                return;
            case "tap":
                View shown = findText(rest);
                while (!shown.isClickable() && shown.getParent() instanceof View) {
                    shown = (View) shown.getParent();
                }
                shown.performClick();
                return;
            case "backend":
                backend(a[0], rest.substring(a[0].length()).trim());
                return;
            case "back":
                View window = windows().get(0);
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            case "result":
                result(a);
                return;
            default:
                call(w[0], rest);
        }
    }

    /** Calls a public method of UnityPlayerActivity and prints what a String method returns. */
    private void call(String name, String rest) throws Exception {
        Method m = method(UnityPlayerActivity.class, name, rest);
        if (m == null) {
            System.out.println("  no public method " + name + " taking " + (rest.isEmpty() ? "nothing" : "that"));
            return;
        }
        Object value = m.invoke(stack.get(0).controller.get(), arguments(m, rest));
        if (m.getReturnType() == String.class) {
            System.out.println("  returns " + value);
        }
    }

    /** Calls a public method of the backend stand-in started here and prints what it returns. */
    private void backend(String name, String rest) throws Exception {
        if (backend == null) {
            System.out.println("  the backend stand-in runs in another process");
            return;
        }
        Method m = method(BackendServer.class, name, rest);
        if (m == null) {
            System.out.println("  no backend method " + name + " taking " + (rest.isEmpty() ? "nothing" : "that"));
            return;
        }
        Object value = m.invoke(backend, arguments(m, rest));
        System.out.println("  backend " + (m.getReturnType() == void.class ? "done" : "returns " + value));
    }

    /** The public method of that name that the words of rest fill, or null. */
    private static Method method(Class<?> cls, String name, String rest) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == words(m, rest).length) {
                return m;
            }
        }
        return null;
    }

    /** A single parameter takes the whole rest; of several, the last takes what the others leave. */
    private static String[] words(Method m, String rest) {
        int count = m.getParameterCount();
        return count == 1 ? new String[]{rest} : rest.isEmpty() ? new String[0] : rest.split("\\s+", count);
    }

    /** The words as the method's ints, booleans, amounts and texts. */
    private static Object[] arguments(Method m, String rest) {
        Class<?>[] types = m.getParameterTypes();
        String[] parts = words(m, rest);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == int.class ? Integer.parseInt(parts[i]) : types[i] == boolean.class
                    ? Boolean.parseBoolean(parts[i]) : types[i] == BigDecimal.class ? new BigDecimal(parts[i]) : parts[i];
        }
        return args;
    }

    /** Answers the activity last started for a result; extras are given as key=value. */
    private void result(String[] a) throws IOException {
        Screen target = stack.size() > 1 && stack.get(stack.size() - 1).requestCode >= 0
                ? stack.get(stack.size() - 1) : pending;
        if (target == null) {
            System.out.println("  no activity waits for a result");
            return;
        }
        int code = a[0].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent data = new Intent(target.intent);
        for (int i = 1; i < a.length; i++) {
            if (!a[i].contains("=")) {
                continue;
            }
            String[] kv = a[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (data.getStringArrayListExtra(kv[0]) != null) {
                data.putStringArrayListExtra(kv[0], new ArrayList<>(Arrays.asList(value.split(","))));
            } else {
                data.putExtra(kv[0], value);
            }
        }
        Uri photo = target.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (photo != null && a.length > 1 && !a[1].contains("=")) {
            cameraSaved(photo, a[1]);
        }
        if (target == pending) {
            pending = null;
            shadowOf(target.starter).receiveResult(target.intent, code, data);
        } else {
            target.controller.get().setResult(code, data);
            target.controller.get().finish();
        }
    }

    /** The camera saves its photo into the file of the MediaStore row it was given. */
    private static void cameraSaved(Uri output, String file) throws IOException {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(output,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            Path saved = Paths.get(row.moveToFirst() ? row.getString(0) : output.getPath());
            Files.createDirectories(saved.getParent());
            Files.copy(Paths.get(file), saved, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The shown view of that id name in the windows, from the top down. */
    private View find(String idName) {
        String[] idN = idName.split("#");
        int id = top().getResources().getIdentifier(idN[0], "id", top().getPackageName());
        return shown(v -> v.getId() == id, idN.length > 1 ? Integer.parseInt(idN[1]) : 0, idName);
    }

    /** The shown view whose text is exactly that, in the windows from the top down. */
    private View findText(String text) {
        return shown(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text), 0, "with the text " + text);
    }

    /** The n-th (from 0) shown view that is wanted, in the windows from the top down. */
    private View shown(Predicate<View> wanted, int n, String what) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            walk(window, wanted, found, new StringBuilder());
        }
        if (found.size() <= n) {
            throw new IllegalArgumentException("no shown view " + what);
        }
        return found.get(n);
    }

    /** The shown windows from the top down to the top activity's: dialogs, popups and the activity. */
    private List<View> windows() {
        Set<View> covered = new HashSet<>();
        for (Screen s : stack) {
            covered.add(s.controller.get().getWindow().getDecorView());
        }
        View activityWindow = top().getWindow().getDecorView();
        List<View> list = new ArrayList<>();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            if (root == activityWindow) {
                break;
            }
            if (root != null && root.getVisibility() == View.VISIBLE && !covered.contains(root)) {
                list.add(root);
            }
        }
        list.add(activityWindow);
        return list;
    }

    private String windowName(View root) {
        for (Screen s : stack) {
            if (s.controller.get().getWindow().getDecorView() == root) {
                return "screen " + s.controller.get().getClass().getSimpleName();
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return "dialog " + d.getClass().getSimpleName();
            }
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return "popup " + (p != null && p.getContentView() != null && p.getContentView().getRootView() == root
                ? p.getClass().getSimpleName() : root.getClass().getSimpleName());
    }

    /** Collects the shown views that are wanted and the shown texts (an empty field's hint in brackets). */
    private static void walk(View v, Predicate<View> wanted, List<View> found, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (wanted.test(v)) {
            found.add(v);
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                out.append(out.length() == 0 ? "" : " | ").append(t.toString().replace('\n', ' '));
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), wanted, found, out);
        }
    }

    /**
     * Runs the main looper (its clock moving with the wall clock) and opens or closes activities until
     * no request thread started by the program is running for a moment, for 20 s at most.
     */
    private void settleAndReport() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 12 && System.currentTimeMillis() < end && !stack.isEmpty()) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            } catch (RuntimeException e) {
                System.out.println("  crash " + e);
            }
            boolean busy = openStarted() | closeFinished() | grantAsked();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= !baseline.contains(t) && t != Thread.currentThread()
                        && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED);
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(25);
        }
        report();
    }

    private boolean openStarted() {
        boolean any = false;
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            any = true;
            Intent intent = next.intent;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // answered by grantAsked
            }
            System.out.println("  started " + (intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getData() != null ? intent.getAction() + " " + intent.getDataString() : intent.toString())
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            Screen s = new Screen();
            s.starter = top();
            s.requestCode = next.requestCode;
            s.intent = intent;
            Class<?> cls = null;
            try {
                cls = Class.forName(intent.getComponent().getClassName());
            } catch (Exception notHere) {
                // no component, or not in this program: nothing to show, a result may still be given
            }
            if (cls == null) {
                if (s.requestCode >= 0) {
                    pending = s;
                }
                continue;
            }
            stack.get(stack.size() - 1).controller.pause().stop();
            s.controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
            stack.add(s);
        }
        return any;
    }

    /** The user allows each permission request, as on the system's dialog. */
    private boolean grantAsked() {
        ShadowActivity.PermissionsRequest asked = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            return false;
        }
        answered = asked;
        System.out.println("  permission " + Arrays.toString(asked.requestedPermissions) + " granted");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED
        try {
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } catch (RuntimeException e) {
            System.out.println("  crash " + e);
        }
        return true;
    }

    private boolean closeFinished() {
        boolean any = false;
        while (!stack.isEmpty() && top().isFinishing()) {
            any = true;
            Screen s = stack.remove(stack.size() - 1);
            Activity done = s.controller.get();
            System.out.println("  finished " + done.getClass().getSimpleName());
            s.controller.pause();
            if (!stack.isEmpty()) {
                if (s.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(done);
                    shadowOf(s.starter).receiveResult(s.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                stack.get(stack.size() - 1).controller.restart().resume();
            }
            s.controller.stop().destroy();
        }
        return any;
    }

    private void report() throws Exception {
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                System.out.println("  unity " + m[0] + "." + m[1] + " " + m[2]);
            }
            UnityPlayer.messages.clear();
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("  toast " + text.get(shadowOf(toasts.get(toastsShown))));
        }
        if (stack.isEmpty()) {
            System.out.println("  the app has finished");
            return;
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            StringBuilder out = new StringBuilder();
            walk(windows.get(i), v -> false, new ArrayList<>(), out);
            System.out.println("  " + windowName(windows.get(i)) + ": " + out);
        }
    }
}
