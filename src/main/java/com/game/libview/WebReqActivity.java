/*
 * Shows a web page full screen. onCreate reads the url and isTopBack extras that WebTools.startWeb
 * puts in the intent, then shows or hides the top bar that holds the back button. It sets up the
 * WebView with JavaScript enabled and loads the url. Link clicks are loaded inside the same
 * WebView instead of leaving the app. onResume and onPause are passed on to the WebView so page
 * activity follows the activity lifecycle.
 */
package com.game.libview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hdc.libview.R;

public class WebReqActivity extends Activity {

    private WebView mWebView;

    String mReqUrl;
    private boolean isTopBack;
    private RelativeLayout top;
    private RelativeLayout viewBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        mReqUrl = intent.getStringExtra("url");
        // Defaults to false, so the top bar stays hidden unless the caller asks for it.
        isTopBack = intent.getBooleanExtra("isTopBack", false);

        top = findViewById(R.id.top);
        if (isTopBack){
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }

        viewBackLayout = findViewById(R.id.view_back_layout);
        viewBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole page rather than stepping back through the WebView history.
                finish();
            }
        });

        mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        //允许执行js
        webSettings.setJavaScriptEnabled(true);

        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //如果设置为false，则该WebView不支持缩放
        webSettings.setBuiltInZoomControls(false);
        // Runs only above API 21, and there blocks http resources on https pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Lets images load from the network along with the page itself.
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.setWebViewClient(new webViewClient());
        // Only the default title handling runs, so the page title is not shown anywhere.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The page is loaded only once here. Later navigation goes through webViewClient.
        mWebView.loadUrl(mReqUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing pause and resume on lets the WebView suspend its page processing while the
        // activity is not in front.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Keeps navigation inside this WebView. Both overloads load the target themselves and return
     * true, so links do not open another app. The request-based overload is used from API 24 and
     * the String one on older versions.
     */
    private class webViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(String.valueOf(request.getUrl()));//实现控制页面跳转
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(WebReqActivity.this);
            builder.setMessage(getResources().getString(R.string.start_dialog_string));
            builder.setPositiveButton(getResources().getString(R.string.string_middle_string),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.dialog_string_end),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
