package com.game.forever.lib;

import android.app.Activity;
import android.content.Intent;

import com.game.forever.lib.listener.OnForeignGoogleLoginSuccessListener;
import com.game.forever.lib.listener.OnForeignGoogleSignOutListener;
import com.game.forever.lib.util.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GameGoogleLoginManager {


    private static final String TAG = GameGoogleLoginManager.class.getSimpleName();

    private static GameGoogleLoginManager instance;
    private Activity context;
    private String clientID;
    private int selfRequestCode;

    /**
     * Returns the shared instance. initGoogle must run before any other method, since context,
     * clientID and the client are only set there.
     */
    public static GameGoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (GameGoogleLoginManager.class) {
                if (instance == null) {
                    instance = new GameGoogleLoginManager();
                }
            }
        }
        return instance;
    }

    private GoogleSignInClient mGoogleSignInClient;

    public void initGoogle(Activity activity, String clientID, int selfRequestCode) {
        this.selfRequestCode = selfRequestCode;
        this.clientID = clientID;
        this.context = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestIdToken(clientID)
                .requestProfile() //允许获取名称 名字以及头像
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);


    }

    /**
     * With no cached account, this opens the sign-in screen and the listener is not called here.
     * The result must come back through onActivityResult. With a cached account, a silent sign-in
     * is tried instead, and the sign-in screen opens when that fails.
     */
    public void googleLogin(OnForeignGoogleLoginSuccessListener listener) {
        if (!isSignedIn()) {
            // startActivityForResult is posted to the UI thread so this method can be called from
            // any thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(GameGoogleLoginManager.TAG, "onAnimationEnd: onActivityResult 33");
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    context.startActivityForResult(signInIntent, selfRequestCode);
                }

            });
        } else {
            signInSilently(listener);
        }
    }


    private boolean isSignedIn() {
        LogUtil.d(GameGoogleLoginManager.TAG, "onAnimationEnd: onActivityResult 88,," + GoogleSignIn.getLastSignedInAccount(context));

        return (GoogleSignIn.getLastSignedInAccount(context) != null);
    }

    /**
     * The completion callback is tied to the activity. The listener is only called on success; on
     * failure (e.g. an expired session) the sign-in screen opens, its result coming back through
     * onActivityResult.
     */
    private void signInSilently(OnForeignGoogleLoginSuccessListener listener) {
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(
                context,
                task -> {
                    if (task.isSuccessful()) {
                        LogUtil.d(TAG, "signInSilently(): success");
                        if (listener != null) {
                            handleSignInResult(task, listener);
                        }
                    } else {
                        LogUtil.d(TAG, "signInSilently(): failure" + task.getException());
                        context.startActivityForResult(mGoogleSignInClient.getSignInIntent(), selfRequestCode);
                    }
                });
    }

    /**
     * The listener must be non-null here. Unless requestCode is the one given to initGoogle, onFail
     * is reported with an empty message.
     */
    public void onActivityResult(int resultCode, Intent data, int requestCode, OnForeignGoogleLoginSuccessListener listener) {
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        if (requestCode == selfRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task, listener);
        } else {
            listener.onFail("");

        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask, OnForeignGoogleLoginSuccessListener listener) {
        try {
            // getResult throws ApiException if the task failed, and that failure is reported as
            // onFail("").
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            LogUtil.e(GameGoogleLoginManager.TAG, "handleSignInResult: id token received");

            listener.onSuccessResult(account.getIdToken());
        } catch (ApiException e) {
            e.printStackTrace();
            listener.onFail("");
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
        }

    }


    /**
     * This uses a new client built from the stored clientID and context, not mGoogleSignInClient.
     * onSignOutSuccess runs whenever the task completes, whether or not sign-out succeeded.
     */
    public void GoogleSingOut(OnForeignGoogleSignOutListener listener) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientID)
                .requestEmail()
                .build();
        GoogleSignInClient signOutClient = GoogleSignIn.getClient(context, gso);
        signOutClient.signOut()
                .addOnCompleteListener(context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        listener.onSignOutSuccess();
                    }
                });
    }
}
