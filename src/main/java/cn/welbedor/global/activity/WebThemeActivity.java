/*
 * Shows a web page in a JS-bridge web view and surrounds it with native controls for comments,
 * sharing, collecting and going back. The "flag" extra read in onCreate picks how onResume loads
 * the page: a given url, a detail record fetched by id, or a given url sent with a token header.
 * onResume also registers the bridge handlers, so they are in place before each load. The url
 * field is shared: the loading path sets it, and both share paths send it to the server. isCollect
 * follows the collect icon, and isPause controls whether a lost audio focus is requested again.
 */
package cn.welbedor.global.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.personalCenter.CommentActivity;
import cn.welbedor.global.activity.personalCenter.PersonCenterActivity;
import cn.welbedor.global.beans.ActShare;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.ImpressDetail;
import cn.welbedor.global.beans.ShareBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.GestureListener;
import cn.welbedor.global.utils.BitmapManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebThemeActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.iv_cellect)
    ImageView ivCellect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.id_linear_capture_top)
    LinearLayout topLin;
    @BindView(R.id.id_linear_capture_under)
    LinearLayout bottomLin;
    @BindView(R.id.id_relative_capture)
    RelativeLayout idRelativeCapture;
    @BindView(R.id.loading_iv_bottm)
    ImageView ivBottm;
    @BindView(R.id.loading_iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;
    /**
     * Intent that started the screen, kept so onResume can read "from", "url" and "id" again on
     * every resume.
     */
    private Intent intent;
    /**
     * Address of the page to show. Set from the intent for flag "0" and "3", or from the fetched
     * detail for flag "1". It is sent with share requests and compared by getUserInfo.
     */
    private String url;
    /**
     * Read only when flag is "0". The values "QR" and "QRSplash" decide which screen back
     * navigation opens instead of simply finishing.
     */
    private String from;
    private String flag;
    private String impressId;
    /**
     * Detail record most recently delivered to the handler for flag "1".
     */
    private ImpressDetail.ObjectBean.DataBean dataBean;
    /**
     * Any non-null "in" extra shows the cover layout and starts its opening animation; its value
     * is never read.
     */
    private String in;
    private WebSettings webSettings;
    /**
     * True when the shown content is collected. It picks delCollect or addCollect on the next tap
     * and changes only after a successful server reply.
     */
    private boolean isCollect = false;
    /**
     * True between onPause and the next onResume. While it is false, the focus listener ignores
     * focus changes.
     */
    private boolean isPause;
    /**
     * Focus listener passed both to requestAudioFocus and abandonAudioFocus. The same instance
     * must be used for both calls, or abandoning would not release the request.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            System.out.println("focusChange" + focusChange);
            if (!isPause) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {//焦点被其他应用占用
                requestAudioFocus();//重新申请焦点
            }
        }
    };
    private BitmapManager bitmapManager;
    private AudioManager systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView so the @BindView fields find their
        // views; every line below uses those fields.
        setContentView(R.layout.activity_web_theme);
        ButterKnife.bind(this);
        bitmapManager = BitmapManager.getInstance();
        ivBottm.setImageBitmap(bitmapManager.getBotomBitmap());
        ivTop.setImageBitmap(bitmapManager.getTopBitmap());
        systemService = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        systemService.isMusicActive();

        intent = getIntent();
        in = intent.getStringExtra("in");
        // The cover is visible only for this launch path; otherwise llCover keeps its layout
        // visibility.
        if (in != null) {
            llCover.setVisibility(View.VISIBLE);
            startAnima();
        }
        webSettings = mBridgeWebView.getSettings();

        // Placeholder only: setBridge replaces this default handler on every onResume.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        mBridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbProgress.setProgress(newProgress);
                // Progress arrives as 0 to 100. The bar is hidden when the page reports 100 and is
                // not made visible again here.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header title follows whatever title the loaded page reports, so it changes
                // with navigation inside the web view.
                tvTitle.setText(title);
            }

        });
        // With no cache, every load and the reload in onRestart fetch the page from the network
        // again.
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        mBridgeWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Only read here; onResume branches on it. Values other than "0", "1" and "3" load
        // nothing.
        flag = intent.getStringExtra("flag");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs before onResume when the screen comes back from another activity, for example after
        // login. onResume then runs its flag branch again, which can start another load.
        mBridgeWebView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Handlers that depend on login are therefore added once the user
        // has logged in on another screen and come back.
        setBridge();
        if (flag.equals("0")) {
            rlComment.setVisibility(View.GONE);
            ivCellect.setVisibility(View.GONE);
            // Only this branch reads "from", so back navigation changes only for pages opened with
            // flag "0".
            from = intent.getStringExtra("from");
            url = intent.getStringExtra("url");
            mBridgeWebView.loadUrl(url);
        } else if (flag.equals("1")) {
            impressId = intent.getStringExtra("id");
            // Loads nothing directly. The page is loaded later, in the handler, once the detail
            // request returns and its url is known.
            getData(impressId);
            mBridgeWebView.setLongClickable(true);
            // The comment bar hides while a finger is down on the page and reappears on release,
            // but only for this flag.
            mBridgeWebView.setOnTouchListener(new MyGestureListener(WebThemeActivity.this));
        } else if (flag.equals("3")) {
            rlComment.setVisibility(View.GONE);
            ivCellect.setVisibility(View.GONE);
            url = intent.getStringExtra("url");
            Map<String, String> extraHeaders = new HashMap<>();
            // Only this branch sends the login token, as a request header named token_secret on
            // the first page request.
            extraHeaders.put("token_secret", MainApplication.token);
            mBridgeWebView.loadUrl(url, extraHeaders);
        }
        MobclickAgent.onResume(this);
        // Cleared last, after the page load has been started. Until the next onPause, focus losses
        // are ignored.
        isPause = false;
    }

    private void setBridge() {
        // Replaces the DefaultHandler from onCreate. Messages the page sends without a handler
        // name arrive here. Any non-empty data is treated as a product id and opens
        // GoodsDetailActivity; the page always gets "success" back, even for empty data.
        mBridgeWebView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!data.equals("")) {
                    Intent intent = new Intent(WebThemeActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("proId", data);
                    startActivity(intent);
                }
                function.onCallBack("success");
            }
        });
        // Answers "true" or "false" as a string. When the answer is "false" it also opens
        // LoginActivity, so the page need not start login itself.
        mBridgeWebView.registerHandler("isLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (MainApplication.isLogin) {
                    function.onCallBack("true");
                } else {
                    function.onCallBack("false");
                    Intent intent = new Intent(WebThemeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Registered only when logged in at resume time. Pages viewed while logged out get no
        // answer from getUserInfo or loadShare.
        if (MainApplication.isLogin) {
            mBridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Only a page on the host this screen was asked to load gets the token.
                    String host = url == null ? null : Uri.parse(url).getHost();
                    // Compares only host names. For example, if url has host a and the web view's
                    // current page also has host a, the page gets the token. If the page has moved
                    // to host b, or url is null, it gets an empty string.
                    function.onCallBack(host != null && host.equals(Uri.parse(String.valueOf(mBridgeWebView.getUrl())).getHost()) ? MainApplication.token : "");
                }
            });
        }
        if (MainApplication.isLogin) {
            mBridgeWebView.registerHandler("loadShare", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    Gson gson = new Gson();
                    // The page sends share title, description and logo as JSON. The link to share
                    // is instead the first url returned by actyShare for the current url.
                    final ShareBean shareBean = gson.fromJson(data, ShareBean.class);
                    HttpClient.createRequest(HttpTask.class).actyShare(MainApplication.token, url).enqueue(new Callback<ActShare>() {
                        @Override
                        public void onResponse(Call<ActShare> call, Response<ActShare> response) {
                            // An empty result list ends the share silently, without a message and
                            // without opening the share panel.
                            if (response.body().object.isEmpty()) return;
                            final UMWeb web = new UMWeb(response.body().object.get(0).url);
                            web.setTitle(shareBean.share_title);
                            web.setDescription(shareBean.share_content);
                            web.setThumb(new UMImage(WebThemeActivity.this, shareBean.share_logo));
                            // Opens the SDK's panel with five target platforms. Whatever the user
                            // does there is reported to umShareListener.
                            new ShareAction(WebThemeActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .open();
                        }

                        @Override
                        public void onFailure(Call<ActShare> call, Throwable t) {
                            Toast.makeText(WebThemeActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // isPause must be true before the request below, so a focus loss reported after it makes
        // the listener request focus again.
        isPause = true;
        requestAudioFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        mBridgeWebView.destroy();
        systemService.abandonAudioFocus(audioFocusChangeListener);
    }

    private void requestAudioFocus() {
        // Asks for transient music-stream focus. Other holders of audio focus get a focus change
        // while this request stands.
        int res = systemService.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            System.out.println("TAGaudio focus been granted");
        }
    }

    @Override
    public void onBackPressed() {
        // "QRSplash" and "QR" open a fixed screen and finish. For any other non-null value, only
        // the superclass back behaviour below applies.
        if (from != null) {
            if (from.equals("QRSplash")) {
                Intent intent = new Intent(WebThemeActivity.this, Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                finish();
            } else if (from.equals("QR")) {
                Intent intent = new Intent(WebThemeActivity.this, PersonCenterActivity.class);
                intent.putExtra("from", "after");
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
        // Reached on every path, so the superclass back handling always runs after the branches
        // above.
        super.onBackPressed();
    }

    @OnClick({R.id.rl_comment, R.id.iv_share, R.id.back, R.id.btn_next, R.id.iv_cellect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
            case R.id.rl_comment:
                // The comment and next buttons do the same thing: open CommentActivity with
                // impressId. impressId is set only on the flag "1" path, otherwise it stays null.
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                intent.putExtra("impression_id", impressId);
                startActivity(intent);
                break;
            case R.id.iv_share:
                if (MainApplication.isLogin) {
                    // Asks the page's "share" JavaScript handler for share data, then follows the
                    // same server and share panel steps as the loadShare handler.
                    mBridgeWebView.callHandler("share", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Gson gson = new Gson();
                            final ShareBean shareBean = gson.fromJson(data, ShareBean.class);
                            HttpClient.createRequest(HttpTask.class).actyShare(MainApplication.token, url).enqueue(new Callback<ActShare>() {
                                @Override
                                public void onResponse(Call<ActShare> call, Response<ActShare> response) {
                                    if (response.body().object.isEmpty()) return;
                                    final UMWeb web = new UMWeb(response.body().object.get(0).url);
                                    web.setTitle(shareBean.share_title);
                                    web.setDescription(shareBean.share_content);
                                    web.setThumb(new UMImage(WebThemeActivity.this, shareBean.share_logo));
                                    new ShareAction(WebThemeActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .open();
                                }

                                @Override
                                public void onFailure(Call<ActShare> call, Throwable t) {
                                    Toast.makeText(WebThemeActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.back:
                // Same routing as onBackPressed, but only finish() runs here; the superclass back
                // handling is not called.
                if (from != null) {
                    if (from.equals("QR")) {
                        Intent intent2 = new Intent(this, PersonCenterActivity.class);
                        intent2.putExtra("from", "after");
                        startActivity(intent2);
                        finish();
                    } else if (from.equals("QRSplash")) {
                        Intent intent1 = new Intent(this, Main2Activity.class);
                        intent1.putExtra("from", "cartShop");
                        startActivity(intent1);
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.iv_cellect:
                if (MainApplication.isLogin) {
                    // The icon stays unclickable until a response or failure arrives, so a second
                    // tap cannot send another request while one is pending.
                    ivCellect.setClickable(false);
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    // The content id comes straight from the "id" extra, not from the fetched
                    // detail. The "type" value is sent as given.
                    map.put("content_id", getIntent().getStringExtra("id"));
                    if (isCollect) {
                        HttpClient.createRequest(HttpTask.class).delCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(WebThemeActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                    ivCellect.setClickable(true);
                                    // Icon and isCollect change together and only on a success
                                    // code. Other codes show the server's description and leave
                                    // the state as it was.
                                    ivCellect.setImageResource(R.mipmap.goods_collect_unselected);
                                    isCollect = false;
                                } else {
                                    Toast.makeText(WebThemeActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    ivCellect.setClickable(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                ivCellect.setClickable(true);
                                Toast.makeText(WebThemeActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        HttpClient.createRequest(HttpTask.class).addCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(WebThemeActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCellect.setClickable(true);
                                    ivCellect.setImageResource(R.mipmap.goods_collect_selected);
                                    isCollect = true;
                                } else {
                                    Toast.makeText(WebThemeActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    ivCellect.setClickable(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                ivCellect.setClickable(true);
                                Toast.makeText(WebThemeActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Shows a message with the platform's name on success; onCancel does the same on
            // cancel.
            Toast.makeText(WebThemeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(final SHARE_MEDIA platform, Throwable t) {
            // The error message is posted with runOnUiThread, so the toast is shown on the main
            // thread whichever thread calls onError.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WebThemeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }
            });
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(WebThemeActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result on to the share SDK, which started the platform screens
        // opened by ShareAction. Without this, those results would not reach the SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the same detail request with the token when logged in, or with an empty token
     * otherwise. Either way the share icon is shown. Only a success code with at least one object
     * is passed on to the handler, as message 1 carrying the first object's data. The logged-in
     * failure path is silent; the logged-out one shows a message.
     */
    void getData(String impressId) {
        if (MainApplication.isLogin) {
            ivShare.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class).impressDetail(MainApplication.token, impressId).enqueue(new Callback<ImpressDetail>() {
                @Override
                public void onResponse(Call<ImpressDetail> call, Response<ImpressDetail> response) {
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS) && !response.body().object.isEmpty()) {
                        ImpressDetail.ObjectBean.DataBean bean = response.body().object.get(0).data;
                        Message message = handler.obtainMessage(1);
                        message.obj = bean;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFailure(Call<ImpressDetail> call, Throwable t) {
                }
            });
        } else {
            ivShare.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class).impressDetail("", impressId).enqueue(new Callback<ImpressDetail>() {
                @Override
                public void onResponse(Call<ImpressDetail> call, Response<ImpressDetail> response) {
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS) && !response.body().object.isEmpty()) {
                        ImpressDetail.ObjectBean.DataBean bean = response.body().object.get(0).data;
                        Message message = handler.obtainMessage(1);
                        message.obj = bean;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFailure(Call<ImpressDetail> call, Throwable t) {
                    Toast.makeText(WebThemeActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Receives message 1 from getData. It sets url so later share requests use the fetched
     * address, loads that page, and sets the collect icon from is_collect: "1" means collected,
     * any other value means not collected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
                    webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                    ivCellect.setVisibility(View.VISIBLE);

                    dataBean = (ImpressDetail.ObjectBean.DataBean) msg.obj;
                    url = dataBean.url;
                    mBridgeWebView.loadUrl(dataBean.url);
                    if (dataBean.is_collect.equals("1")) {
                        ivCellect.setImageResource(R.mipmap.goods_collect_selected);
                        isCollect = true;
                    } else {
                        ivCellect.setImageResource(R.mipmap.goods_collect_unselected);
                        isCollect = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int topHeight;
    private int bottonHeight;

    /**
     * 开启loading动画
     */
    private void startAnima() {
        idRelativeCapture.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        topHeight = ivTop.getWidth();
                        bottonHeight = ivBottm.getWidth();

                        // Both distances come from the bottom image's width. For a width of 300
                        // px, the top row moves from 0 to -300 px and the bottom row from 0 to 340
                        // px together, over 2000 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(topLin, "translationX", 0, -bottonHeight);
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(bottomLin, "translationX", 0, bottonHeight+40);
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(animator).with(animator1);
                        animSet.setDuration(2000);

                        animSet.start();
                        // The listener removes itself after the first layout pass, so the
                        // animation starts once and does not restart on later layouts. Widths read
                        // before layout would be 0.
                        idRelativeCapture.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Attached only on the flag "1" path. It adds hiding of the comment bar to the down and up
     * events and keeps GestureListener's own return values.
     */
    private class MyGestureListener extends GestureListener {

        public MyGestureListener(Context mContext) {
            super(mContext);
        }

        /**
         * 手指触摸下去
         */
        @Override
        public boolean down() {
            rlComment.setVisibility(View.GONE);
            return super.down();
        }

        /**
         * 手指触摸抬起
         */
        @Override
        public boolean up() {
            rlComment.setVisibility(View.VISIBLE);
            return super.up();
        }

    }
}
