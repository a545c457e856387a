/*
 * A modal loading dialog that shows a spinning image above localized "loading" text. The views are
 * built in onCreate, which runs on the first show, and the rotation is cancelled in dismiss.
 * Whether the user can cancel, by back key or otherwise, follows the mCancelable flag given at
 * construction.
 */
package com.game.forever.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.LogUtil;

public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";

    private Context mContext;

    private int mImageId;
    private boolean mCancelable;//对话框是否可取消

    private RotateAnimation mRotateAnimation;

    /**
     * Short form: uses the LoadingDialog style and is never cancelable.
     */
    public LoadingDialog(Context context, int imageId) {
        this(context, R.style.LoadingDialog, imageId, false);
    }

    public LoadingDialog(Context context, int style, int imageId, boolean cancelable) {
        super(context, style);
        mContext = context;
        mImageId = imageId;
        mCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(TAG, "onCreate: ");

        initView();
    }

    /**
     * Sizes the window, applies the cancel flag, fills in the text and image, and starts an
     * endless rotation.
     */
    private void initView() {
        setContentView(R.layout.game_res_dialog_loading);

        //获取对话框所在的窗体
        Window dialogWindow = getWindow();

        //获取屏幕的宽度
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        // Square window one third of the screen width: on a 1080-pixel-wide display, width and
        // height are both 360.
        int width = display.getWidth();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //设置对话框的宽高是屏幕宽度的三分之一
        params.width = width / 3;
        params.height = params.width;

        dialogWindow.setAttributes(params);

        //设置对话框是否可取消
        setCancelable(mCancelable);

        ImageView imageView = findViewById(R.id.iv_loading);

        TextView loading = findViewById(R.id.loading);
        loading.setText(""+LanguageUtil.getString(mContext, R.string.tp_game_loading_end));

        imageView.setImageResource(mImageId);
        // Measuring UNSPECIFIED gives the image's natural size before layout, which the rotation
        // pivot needs.
        imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The pivot is given in absolute pixels at the image's measured centre, using integer
        // division: a 48×48 image turns about (24, 24).
        mRotateAnimation = new RotateAnimation(0.0F, 360.0F, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // One full turn per 1000 ms. The linear interpolator gives constant speed, and the
        // rotation repeats until dismiss cancels it.
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(mRotateAnimation);
    }

    @Override
    public void dismiss() {
        //未显示过时动画尚未创建
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches Dialog's own handling. The return value just reports
            // mCancelable: false, the default, marks the key as unhandled.
            return mCancelable;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
