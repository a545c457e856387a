package com.game.forever.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one loading dialog of the SDK, over LoadingDialog. show and dismiss may be called from any
 * thread; off the main thread they are posted to it. A show while the dialog already shows on the
 * same context does nothing; a show on another context moves the dialog there.
 */
public class ProgressDialog {
    private static volatile ProgressDialog instance;

    private LoadingDialog dialog;

    private Context owner;

    public static ProgressDialog getInstance() {
        if (instance == null) {
            synchronized (ProgressDialog.class) {
                if (instance == null) {
                    instance = new ProgressDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context) {
        onMain(() -> {
            if (dialog != null && dialog.isShowing() && owner == context) {
                return;
            }
            close();
            owner = context;
            dialog = new LoadingDialog(context, android.R.drawable.ic_popup_sync);
            dialog.show();
        });
    }

    /**
     * Closes the dialog if it was shown on this context.
     */
    public void dismiss(Context context) {
        onMain(() -> {
            if (owner == context) {
                close();
            }
        });
    }

    private void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
