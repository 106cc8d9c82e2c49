/*
 * Shows one web page in a WebView set up for scripts, DOM storage and a wide viewport, with the
 * title and address read from static fields set by the caller. A page client keeps http and https
 * links inside the view and hands other schemes to the system. A chrome client drives the progress
 * bar and fills in the page title when none was given. The back key walks the page history, while
 * the back icon closes the screen at once.
 */
package cn.welbedor.global.activity.loginAndRegister;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain web page screen. The caller sets the static {@link #title} and {@link #web_url} before
 * starting it (PersonCenterActivity / MyFragment: "常见问题", "我的仓库"). The optional extra
 * "in" = "my" (the user's own warehouse page) also sends the login token as the "token_secret"
 * header, as WebThemeActivity does for its user pages. Links open inside the page; back goes
 * back through the page history first.
 */
public class WebActivity extends AppCompatActivity {

    /** Title bar text; set by the caller before startActivity. */
    public static String title;
    /** Address loaded; set by the caller before startActivity. */
    public static String web_url;

    @BindView(R.id.iv_web_back)
    ImageView ivBack;
    @BindView(R.id.tv_web_title)
    TextView tvTitle;
    @BindView(R.id.pb_web)
    ProgressBar pbWeb;
    @BindView(R.id.wv_web)
    WebView webView;

    private Unbinder unbinder;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        unbinder = ButterKnife.bind(this);

        // A null title shows an empty bar, which onReceivedTitle may fill in later.
        tvTitle.setText(title == null ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null url itself.
                if (url == null) {
                    return false;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Web links stay in this WebView.
                    view.loadUrl(url);
                    return true;
                }
                // tel:, mailto: and the like go to the system.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // No app for the scheme: ignore the link.
                }
                // Returning true for every scheme handled here keeps the WebView from trying to
                // load it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar may already be unbound when a late progress event arrives, so it is
                // checked for null.
                if (pbWeb == null) {
                    return;
                }
                pbWeb.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again for the next page; 40
                // shows it at 40, and 100 hides it.
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The caller's title wins; the page title is used only when none was given.
                if (tvTitle != null && (title == null || title.length() == 0) && pageTitle != null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });

        // A null address loads "" instead of throwing.
        String url = web_url == null ? "" : web_url;
        String in = getIntent().getStringExtra("in");
        // The header is sent only on this first load; links followed later through
        // shouldOverrideUrlLoading are loaded without headers.
        if ("my".equals(in) && MainApplication.token != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("token_secret", MainApplication.token);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_web_back)
    public void onBackClicked() {
        // Closes the screen directly, unlike the back key, which first steps back through the page
        // history.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops the page's extra processing, such as
        // animations, while the screen is hidden.
        if (webView != null) {
            webView.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The clients are removed before destroy, so no callback reaches this activity during
        // teardown; the WebView is destroyed while still bound, before unbind nulls the field.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
