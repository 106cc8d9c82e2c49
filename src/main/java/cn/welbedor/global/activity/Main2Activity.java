/*
 * Runs the home screen: three sections are filled from ACache entries when present, otherwise from
 * Retrofit requests. The header carries the banner carousel, marquee titles and four category
 * tiles; the footer carries the parts button, activity image, impression image and a horizontal
 * goods list; a paged vertical column list sits below. Network results are cached under the keys
 * banner1, footer and mainData1 and pass through bindHeader, bindFooter or straight into the
 * column list, the footer going via the handler's message 1. Pull-to-refresh drops those keys and
 * refetches page 0, while load-more raises pageIndex and appends, stepping it back when a page
 * brings nothing. Click handlers read what the binders left behind, and many destinations fall
 * back to the login screen when MainApplication.isLogin is false.
 */
package cn.welbedor.global.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.AppManager;
import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.activity.personalCenter.CartShopping1Activity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.activity.personalCenter.PersonCenterActivity;
import cn.welbedor.global.ad.AdManager;
import cn.welbedor.global.ad.bean.AdInfo;
import cn.welbedor.global.ad.transformer.DepthPageTransformer;
import cn.welbedor.global.adapters.HomeActiveAdapter;
import cn.welbedor.global.adapters.HomeColumnAdapter;
import cn.welbedor.global.beans.Activity;
import cn.welbedor.global.beans.IndexDown;
import cn.welbedor.global.beans.IndexTop;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.BitmapManager;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.ScreenShot;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.widgets.CircleImageView;
import cn.welbedor.global.widgets.CountNumberView;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页
 */

public class Main2Activity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.iv_main_message)
    ImageView ivMainMessage;
    @BindView(R.id.tv_headline)
    MarqueeView marqueeView;
    @BindView(R.id.iv_shop_car)
    ImageView shopCar;
    @BindView(R.id.btn_new)
    ImageView btnNew;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_my_coupons)
    TextView tvMyCoupons;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.iv_sidebar)
    ImageView ivSidebar;
    @BindView(R.id.iv_city1)
    ImageView ivCity1;
    @BindView(R.id.iv_city2)
    ImageView ivCity2;
    @BindView(R.id.iv_city3)
    ImageView ivCity3;
    @BindView(R.id.iv_city4)
    ImageView ivCity4;

    @BindView(R.id.rv_home_territory)
    RecyclerView activeTerritory;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.rl_active_advance)
    RelativeLayout rlActiveAdvance;
    @BindView(R.id.iv_one_img)
    ImageView ivOneImg;
    @BindView(R.id.iv_column)
    ImageView ivColumn;
    @BindView(R.id.rl_column_advance)
    RelativeLayout rlColumnAdvance;
    @BindView(R.id.iv_impress)
    ImageView ivImpress;
    @BindView(R.id.rl_impress_advance)
    RelativeLayout rlImpressAdvance;
    @BindView(R.id.iv_impress_bigimg)
    ImageView ivImpressBigimg;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout ptrlRefresh;
    @BindView(R.id.icv_home_banner)
    ImageCycleView icvHomeBanner;
    @BindView(R.id.count_number)
    CountNumberView countNumber;
    /**
     * Placeholder the four network-checking loaders show when there is no connection, while they
     * hide the refresh layout, cart icon and parts button; a connected call reverses all four.
     */
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    /**
     * Tapping this reruns the header, footer, column and person loaders, so it is the way out of
     * the empty state.
     */
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_draw)
    RelativeLayout rlDraw;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    /**
     * Replaced by reference in bindHeader with the list from the response; the banner click
     * listener indexes it by carousel position.
     */
    private List<IndexTop.ObjectBean.BannerBean> bannerBeen = new ArrayList<>();
    /**
     * Category entries; bindHeader reads indexes 0 to 3 for the tiles, and the first three tile
     * clicks read indexes 0 to 2 for their classId.
     */
    private List<IndexTop.ObjectBean.ClassifyBean> classifyBeen = new ArrayList<>();
    /**
     * Marquee entries; a marquee click uses its position here to pick the url, so its order must
     * match listTop.
     */
    private List<IndexTop.ObjectBean.TopBean> topBeen = new ArrayList<>();
    /**
     * Titles copied from topBeen in the same order, handed to the marquee view.
     */
    private List<String> listTop = new ArrayList<>();
    /**
     * Banner image urls copied from bannerBeen in order, so carousel position i maps back to
     * bannerBeen.get(i) on click.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Full screenshot plus its two halves; cutting writes the halves into the BitmapManager
     * singleton before the web page opens.
     */
    private Bitmap bitmap, bitmapLeft, bitmapRight;
    private BitmapManager bitmapManager;
    /**
     * Set by the first back press and cleared by a delayed task; a second press while it is still
     * set exits.
     */
    private boolean isBackPressed = false;
    private HomeActiveAdapter activeAdapter;
    /**
     * Same list instance the horizontal adapter was built with, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private List<IndexDown.ObjectBean.GoodsBean> activeList;
    /**
     * Same list instance the column adapter holds; bindFootView and onResume mutate it in place
     * and then notify the adapter.
     */
    private List<Main.ObjectBean.DataBean> columnList;
    private HomeColumnAdapter columnAdapter;
    private AdManager adManager;
    private List<AdInfo> advList = null;
    /**
     * False means the next column response replaces the list and is cached, true means it is
     * appended as a further page; onResume and onRefresh set it false, onLoadMore sets it true.
     */
    private boolean loadOrRefresh = false;
    /**
     * Zero-based page sent as PageIndex with PageSize 10; raised by load-more and stepped back,
     * never below zero, when a page comes back empty or fails.
     */
    private int pageIndex;
    /**
     * Last footer object bound; the parts button, activity image and impression image clicks read
     * their urls and ids from it.
     */
    private IndexDown.ObjectBean dataBean;
    /**
     * Disk cache holding the three section objects between resumes; its keys are removed on
     * pull-to-refresh.
     */
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Binding must come right after setContentView, because every @BindView field used below
        // is null until then.
        ButterKnife.bind(this);
        aCache = ACache.get(this);
        activeList = new ArrayList<>();
        columnList = new ArrayList<>();
        // Both adapters are built before initRecycle, which reads these fields; building them
        // later would attach null adapters.
        columnAdapter = new HomeColumnAdapter(this, columnList);
        activeAdapter = new HomeActiveAdapter(this, activeList);
        initRecycle();
        ptrlRefresh.setOnRefreshListener(this);

        //添加权限
        initPermission();

        // Registers with AppManager, which onDestroy and the double-back exit later call on to
        // close activities.
        AppManager.getInstance().addActivity(this);

        bitmapManager = BitmapManager.getInstance();

        onClick();
    }

    /**
     * 权限
     */
    private void initPermission() {

        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        if (Build.VERSION.SDK_INT >= 23) {

            // Permission checks only exist from API 23 on, so older systems skip the request
            // entirely.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                            != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED)

            {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                // 123 is only the request code echoed back to a permission-result callback; no
                // such callback is overridden here.
                ActivityCompat.requestPermissions(this, mPermissionList, 123);
            }
        }
    }


    /**
     * Gives the goods strip a horizontal layout and the column list a vertical one; the null
     * checks skip a list if its view is absent from the layout.
     */
    private void initRecycle() {
        if (activeTerritory != null) {
            activeTerritory.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            activeTerritory.setLayoutManager(layoutManager);
            activeTerritory.setAdapter(activeAdapter);
        }
        if (rvMain != null) {
            rvMain.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rvMain.setLayoutManager(layoutManager);
            rvMain.setAdapter(columnAdapter);
        }
    }

    /**
     * 网络请求 获取首页顶部选项的数据 通用活动标题 动态banner 专区
     */
    private void getHeaderData() {

        // With a connection the content views are shown before the request goes out; without one
        // the empty view replaces them and no request is made.
        if (NetworkState.networkConnected()) {

            ptrlRefresh.setVisibility(View.VISIBLE);
            shopCar.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);

            String token = "";
            HttpClient.createRequest(HttpTask.class).indexTop(token).enqueue(new retrofit2.Callback<IndexTop>() {
                @Override
                public void onResponse(Call<IndexTop> call, Response<IndexTop> response) {
                    // On success the first object is cached and bound at once; any other code only
                    // shows the server's description.
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                        // 30*24*60*60 = 2,592,000, the number of seconds in 30 days, is passed as
                        // the entry's lifetime; the same product is used for all three cache keys.
                        aCache.put("banner1", response.body().object.get(0), 30 * 24 * 60 * 60);
                        bindHeader(response.body().object.get(0));
                    } else {
                        Toast.makeText(Main2Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<IndexTop> call, Throwable t) {
                    // A failed call leaves whatever the header already shows, cached or earlier
                    // data, untouched.
                    Toast.makeText(Main2Activity.this, "服务器或网络错误", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            ptrlRefresh.setVisibility(View.GONE);
            shopCar.setVisibility(View.GONE);
            btnNew.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取底部数据
     */
    private void getFooterData() {
        if (NetworkState.networkConnected()) {

            ptrlRefresh.setVisibility(View.VISIBLE);
            shopCar.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);
            String token = "";
            HttpClient.createRequest(HttpTask.class).indexDown(token).enqueue(new retrofit2.Callback<IndexDown>() {
                @Override
                public void onResponse(Call<IndexDown> call, Response<IndexDown> response) {
                    // Only the first object of a successful response is used; it travels to the
                    // handler as message 1, where it is cached and bound.
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                        Message message = handler.obtainMessage(1);
                        message.obj = response.body().object.get(0);
                        handler.sendMessage(message);
                    } else {
                        Toast.makeText(Main2Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<IndexDown> call, Throwable t) {
                    Toast.makeText(Main2Activity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            ptrlRefresh.setVisibility(View.GONE);
            shopCar.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.GONE);
        }
    }

    /**
     * 网络请求 获取首页FootView 运营数据
     */
    private void bindFootView() {
        if (NetworkState.networkConnected()) {

            ptrlRefresh.setVisibility(View.VISIBLE);
            shopCar.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            // pageIndex is read when the request is built, so load-more must raise it before
            // calling this; the page size is fixed at 10.
            map.put("PageIndex", String.valueOf(pageIndex));
            map.put("PageSize", "10");
            HttpClient.createRequest(HttpTask.class).getMainInfo(map).enqueue(new retrofit2.Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    Main main = response.body();
                    if (main.code.equals(Constants.REQUESTID_SUCCESS)) {
                        // isnull "0" means the page has content to show; "1" means nothing more,
                        // and the page counter is stepped back so the next load-more asks again.
                        if (main.object.get(0).isnull.equals("0")) {
                            // Load-more path: data is appended and not cached, so the cache only
                            // ever holds page 0.
                            if (loadOrRefresh) {
                                if (main.object.get(0).data != null) {
                                    columnList.addAll(main.object.get(0).data);
                                    columnAdapter.notifyDataSetChanged();
                                } else {
                                    // Undoes the increment from onLoadMore; for example, pageIndex
                                    // 3 returning no data drops to 2, and the next pull-up
                                    // requests page 3 again.
                                    if (pageIndex > 0) {
                                        pageIndex--;
                                    }
                                }
                            } else {
                                // Refresh path: page 0 is cached, then the list is cleared and
                                // refilled; the adapter is notified even when data is null, so the
                                // list then shows empty.
                                aCache.put("mainData1", main.object.get(0), 30 * 24 * 60 * 60);
                                columnList.clear();
                                if (main.object.get(0).data != null) {
                                    columnList.addAll(main.object.get(0).data);
                                }
                                columnAdapter.notifyDataSetChanged();
                            }
                        } else if (main.object.get(0).isnull.equals("1")) {
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }

                    } else {
                        // Any non-success code also steps the page back, like the failure callback
                        // below.
                        Toast.makeText(Main2Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    Toast.makeText(Main2Activity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
            });
        } else {
            ptrlRefresh.setVisibility(View.GONE);
            shopCar.setVisibility(View.GONE);
            btnNew.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取登录后的个人信息
     */

    public void getPerson() {

        // Logged in with an empty cached name means no profile is held yet, so it is fetched; a
        // non-empty name shows the cached profile without a request.
        if (MainApplication.isLogin) {
            if (PersonManager.getInstance().getPersonInfo().user_name.equals("")) {
                HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new retrofit2.Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        PersonBean personBean = response.body();
                        // Stores each profile field in the PersonManager singleton, keeps the icon
                        // in shared preferences under "userinfo", then paints the side panel.
                        if (personBean.code.equals(Constants.REQUESTID_SUCCESS)) {
                            //封装用户信息
                            PersonManager.getInstance().setPersonImg(personBean.object.get(0).icon);
                            PersonManager.getInstance().setPersonPhone(personBean.object.get(0).phone);
                            PersonManager.getInstance().setPersonName(personBean.object.get(0).nickname);
                            PersonManager.getInstance().setPersonSummary(personBean.object.get(0).summary);
                            PersonManager.getInstance().setPersonInteger(personBean.object.get(0).integral);
                            PersonManager.getInstance().setPersonLever(personBean.object.get(0).level);
                            //保存用户头像
                            SharedPreferencesUtils.setParam(Main2Activity.this, "userinfo", personBean.object.get(0).icon);

                            //是否是平台用户
                            if (personBean.object.get(0).identity.equals("1")) {
                                // Only identity "1" sets the flag true; any other value sets it
                                // false.
                                PersonManager.getInstance().getPersonInfo().identity = true;
                            } else {
                                PersonManager.getInstance().getPersonInfo().identity = false;
                            }

                            //显示
                            Glide.with(Main2Activity.this).load(personBean.object.get(0).icon).into(circleImageView);
                            tvName.setText(personBean.object.get(0).nickname);
                            tvVip.setText(personBean.object.get(0).level);
                            // The integral string is parsed to a float and animated with
                            // "%1$01.0f", which prints no decimals and at least one digit, so
                            // 1250.0 shows as "1250".
                            countNumber.showNumberWithAnimation(Float.parseFloat(personBean.object.get(0).integral), "%1$01.0f");

                        } else if (personBean.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            // These three codes mark the session as logged out but leave the panel
                            // as it is until the next getPerson call.
                            MainApplication.isLogin = false;
                        } else if (personBean.code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                            MainApplication.isLogin = false;
                        } else if (personBean.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                            MainApplication.isLogin = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {
                        Toast.makeText(Main2Activity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Glide.with(this).load(PersonManager.getInstance().getPersonInfo().user_img).into(circleImageView);
                tvName.setText(PersonManager.getInstance().getPersonInfo().user_name);
                tvVip.setText(PersonManager.getInstance().getPersonInfo().level);
                countNumber.showNumberWithAnimation(Float.parseFloat(PersonManager.getInstance().getPersonInfo().integral), "%1$01.0f");
            }

        } else {
            // Logged-out state: launcher icon as avatar, blank name and level, points animated to
            // 0.
            ImageLoaderUtils.display(Main2Activity.this, circleImageView, R.mipmap.ic_launcher);
            tvName.setText("");
            tvVip.setText("");
            countNumber.showNumberWithAnimation(Float.parseFloat("0"), "%1$01.0f");
        }
    }

    /**
     * 获取活动弹窗数据
     */
    public void getActivity() {

        if (NetworkState.networkConnected()) {
            ptrlRefresh.setVisibility(View.VISIBLE);
            shopCar.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);

            // The popup request runs only while MainApplication.isHavaActivity is true; either
            // shown branch sets it false, so no further request is made while it stays false.
            if (MainApplication.isHavaActivity) {
                HttpClient.createRequest(HttpTask.class).activitys("").enqueue(new retrofit2.Callback<Activity>() {
                    @Override
                    public void onResponse(Call<Activity> call, Response<Activity> response) {
                        final Activity a = response.body();
                        advList = new ArrayList<>();
                        AdInfo adInfo = new AdInfo();
                        if (a.code.equals(Constants.REQUESTID_SUCCESS)) {
                            // is_activity "1" shows a tappable popup that leads to the activity
                            // page; "2" shows the same popup with no click handling; other values
                            // or codes show nothing.
                            if (a.object.get(0).is_activity.equals("1")) {
                                MainApplication.isHavaActivity = false;
                                adInfo.setActivityImg(a.object.get(0).activity_img);
                                advList.add(adInfo);
                                adManager = new AdManager(Main2Activity.this, advList);
                                adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
                                adManager.showAdDialog(AdManager.ANIM_DOWN_TO_UP);

                                adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
                                    @Override
                                    public void onImageClick(View view, AdInfo advInfo) {
                                        // Takes a screenshot and splits it into halves before the
                                        // page opens with no animation; one second later message 2
                                        // dismisses the popup.
                                        bitmap = ScreenShot.takeScreenShot(Main2Activity.this);
                                        cutting();
                                        Intent in = new Intent(Main2Activity.this, WebThemeActivity.class);
                                        in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        // The url is read from the response captured in a, not
                                        // from the AdInfo passed to the listener.
                                        in.putExtra("url", a.object.get(0).url);
                                        in.putExtra("flag", "0");
                                        in.putExtra("in", "activity");
                                        startActivity(in);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                handler.sendEmptyMessage(2);
                                            }
                                        }, 1000);

                                    }
                                });

                            } else if (a.object.get(0).is_activity.equals("2")) {
                                MainApplication.isHavaActivity = false;
                                adInfo.setActivityImg(a.object.get(0).activity_img);
                                advList.add(adInfo);
                                AdManager adManager = new AdManager(Main2Activity.this, advList);
                                adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
                                adManager.showAdDialog(AdManager.ANIM_DOWN_TO_UP);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Activity> call, Throwable t) {

                    }
                });
            }

        } else {
            ptrlRefresh.setVisibility(View.GONE);
            shopCar.setVisibility(View.GONE);
            btnNew.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
        }
    }

    //图片切割
    private void cutting() {
        // The left half of the screenshot is stored as the top bitmap and the right half as the
        // bottom one; for width 1081, the left is 540 px wide and the right starts at x=540 and is
        // 541 px wide, so an odd pixel goes to the right.
        bitmapRight = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
        bitmapLeft = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() -
                bitmap.getWidth() / 2, bitmap.getHeight());
        bitmapManager.setBotomBitmap(bitmapLeft);
        bitmapManager.setTopBitmap(bitmapRight);
    }

    /**
     * Message 1 carries an IndexDown.ObjectBean from getFooterData; message 2 closes the popup
     * held in the adManager field.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case 1:
                    dataBean = (IndexDown.ObjectBean) msg.obj;
                    // Caching happens here rather than in the callback, so the footer is only
                    // cached once it reaches the handler.
                    aCache.put("footer",dataBean,30 * 24 * 60 * 60);
                    bindFooter(dataBean);

                    break;
                case 2:
                    adManager.dismissAdDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Carousel images load through the shared loader with a radius argument of 10,
            // matching the category tiles and impression image.
            ImageLoaderUtils.disPlayRound(Main2Activity.this, imageView, imageURL, 10);
        }

        @Override
        public void onImageClick(int position, View imageView) {
            Intent intent = new Intent();
            // Banner type picks the destination: "1" goods detail with proId, "2" column
            // recommendation with themeId, "3" and "4" the web page with flag "1" and "0"; any
            // other type does nothing.
            if (bannerBeen.get(position).type.equals("1")) {
                intent.setClass(Main2Activity.this, GoodsDetailActivity.class);
                intent.putExtra("proId", bannerBeen.get(position).content);
                startActivity(intent);
            } else if (bannerBeen.get(position).type.equals("2")) {
                intent.setClass(Main2Activity.this, ColumnRecommendActivity.class);
                intent.putExtra("themeId", bannerBeen.get(position).content);
                startActivity(intent);
            } else if (bannerBeen.get(position).type.equals("3")) {
                intent.setClass(Main2Activity.this, WebThemeActivity.class);
                intent.putExtra("url", bannerBeen.get(position).content);
                intent.putExtra("flag", "1");
                startActivity(intent);
            } else if (bannerBeen.get(position).type.equals("4")) {
                intent.setClass(Main2Activity.this, WebThemeActivity.class);
                intent.putExtra("url", bannerBeen.get(position).content);
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        }
    };

    //跑马灯标题的点击事件
    private void onClick() {

        // Marquee positions follow listTop, which bindHeader built in topBeen order, so
        // topBeen.get(position) is the tapped title's entry.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(Main2Activity.this, WebThemeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("url", topBeen.get(position).content);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_active_advance, R.id.iv_active, R.id.rl_impress_advance,
            R.id.iv_impress, R.id.circleImageView, R.id.rl, R.id.tv_order, R.id.tv_collect,
            R.id.tv_coupon, R.id.tv_exchange, R.id.iv_city1, R.id.iv_city2, R.id.iv_city3,
            R.id.iv_city4, R.id.iv_sidebar, R.id.iv_shop_car, R.id.iv_impress_bigimg, R.id.tv_person,
            R.id.btn_new, R.id.tv_my_coupons, R.id.iv_main_message, R.id.iv_one_img, R.id.btn_refresh})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_new:
                // Logged out always goes to login; logged in opens the parts url with flag "3".
                if (MainApplication.isLogin) {
                    // The parts url comes from the last bound footer; until one with parts has
                    // been bound the tap does nothing.
                    if (dataBean == null || dataBean.parts == null) break;
                    intent.setClass(Main2Activity.this, WebThemeActivity.class);
                    intent.putExtra("flag", "3");
                    intent.putExtra("url", dataBean.parts.parts_url);
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.circleImageView:
                // The avatar, the rl row and the person text all lead to the personal center when
                // logged in.
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, PersonCenterActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, PersonCenterActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_order:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, OrderManageActivity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_collect:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, CollectActivity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The "in" extra of "home" tells the coupon screen where it was opened from.
            case R.id.tv_coupon:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, DiscountCouponActivity.class);
                    intent.putExtra("in", "home");
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_exchange:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, WebThemeActivity.class);
                    intent.putExtra("flag", "0");
                    intent.putExtra("url", "http://www.shop.example/active/app/exchange.html");
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_my_coupons:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, WebThemeActivity.class);
                    intent.putExtra("flag", "3");
                    intent.putExtra("url", "http://shop.example/active/app/pick_up");
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_person:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, PersonCenterActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_main_message:
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, MessageCenterActivity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_sidebar:
                // Opens the side drawer holding the avatar, name, level, points and the personal
                // shortcuts above.
                drawerlayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_city1:
                intent.setClass(Main2Activity.this, CityActivity1.class);
                // An empty classify list, before any header is bound, makes the tile do nothing;
                // otherwise the tile's fixed index selects the classId.
                if (classifyBeen.size() != 0) {
                    intent.putExtra("classId", classifyBeen.get(0).class_id);
                    startActivity(intent);
                }
                break;
            case R.id.iv_city2:
                intent.setClass(Main2Activity.this, CityActivity1.class);
                if (classifyBeen.size() != 0) {
                    intent.putExtra("classId", classifyBeen.get(1).class_id);
                    startActivity(intent);
                }
                break;
            case R.id.iv_city3:
                intent.setClass(Main2Activity.this, CityActivity1.class);
                if (classifyBeen.size() != 0) {
                    intent.putExtra("classId", classifyBeen.get(2).class_id);
                    startActivity(intent);
                }
                break;
            // The fourth tile opens the goods screen directly and does not use classifyBeen.
            case R.id.iv_city4:
                intent.setClass(Main2Activity.this, GoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_one_img:
                // Activity type "1" opens its web page for anyone; any other type opens the crowd
                // screen and needs a login.
                if (dataBean.activity.type.equals("1")) {
                    intent.setClass(Main2Activity.this, WebThemeActivity.class);
                    intent.putExtra("flag", "0");
                    intent.putExtra("url", dataBean.activity.url);
                    startActivity(intent);
                } else {
                    if (MainApplication.isLogin) {
                        intent.setClass(Main2Activity.this, CrowdActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(Main2Activity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_active_advance:
            case R.id.iv_active:
                intent.setClass(Main2Activity.this, ActiveActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_impress_advance:
            case R.id.iv_impress:
                intent.setClass(Main2Activity.this, ImpressActivity.class);
                startActivity(intent);
                break;
            // Passes the impression's content as url and its id, with flag "1".
            case R.id.iv_impress_bigimg:
                intent.setClass(Main2Activity.this, WebThemeActivity.class);
                intent.putExtra("url", dataBean.impression.content);
                intent.putExtra("id", dataBean.impression.impression_id);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.iv_shop_car:

                //跳转页面
                if (MainApplication.isLogin) {
                    intent.setClass(Main2Activity.this, CartShopping1Activity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_refresh:

                // Same four loaders as pull-to-refresh, but the cache keys are kept and the page
                // counter is not reset.
                getHeaderData();
                getFooterData();
                bindFootView();
                getPerson();

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of back is consumed; every other key and action goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doublePressBackToast();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each press posts its own 3000 ms reset; a second press before a reset fires exits through
     * AppManager.appExit, a later one only shows the hint again.
     */
    private void doublePressBackToast() {

        if (!isBackPressed) {
            isBackPressed = true;
            Toast.makeText(this, "再次点击返回退出程序", Toast.LENGTH_SHORT).show();
        } else {
            AppManager.getInstance().appExit();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressed = false;
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume restarts paging at page 0 in replace mode, so a later load-more continues
        // from page 1.
        loadOrRefresh = false;
        pageIndex = 0;
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

        //加载main的缓存
        Main.ObjectBean main = (Main.ObjectBean) aCache.getAsObject("mainData1");
        if (main == null) {
            bindFootView();
        } else if (main.data == null) {
            bindFootView();
        } else {
            columnList.clear();
            columnList.addAll(main.data);
            columnAdapter.notifyDataSetChanged();
        }

        //加载banner缓存
        IndexTop.ObjectBean banner = (IndexTop.ObjectBean) aCache.getAsObject("banner1");
        // Header and footer follow the same rule: cache if present, otherwise the network loader.
        if (banner == null) {
            getHeaderData();
        } else {
            bindHeader(banner);
        }

        //加载首页底部的缓存
        IndexDown.ObjectBean footer = (IndexDown.ObjectBean) aCache.getAsObject("footer");
        if (footer == null) {
            getFooterData();
        } else {
            bindFooter(footer);
        }

        //获取用户信息
        getPerson();

        //获取活动弹窗
        getActivity();
    }

    /**
     * 头部绑定数据
     */
    private void bindHeader(IndexTop.ObjectBean data) {
        // The three lists are taken by reference from data, so the click listeners see exactly
        // what was bound.
        bannerBeen = data.banner;
        classifyBeen = data.classify;
        topBeen = data.top;


        // Needs at least four classify entries, since indexes 0 to 3 are read directly.
        ImageLoaderUtils.disPlayRound(Main2Activity.this, ivCity1, classifyBeen.get(0).image, 10);
        ImageLoaderUtils.disPlayRound(Main2Activity.this, ivCity2, classifyBeen.get(1).image, 10);
        ImageLoaderUtils.disPlayRound(Main2Activity.this, ivCity3, classifyBeen.get(2).image, 10);
        ImageLoaderUtils.disPlayRound(Main2Activity.this, ivCity4, classifyBeen.get(3).image, 10);

        imageList.clear();
        int bannerSize = bannerBeen.size();
        for (int i = 0; i < bannerSize; i++) {
            imageList.add(bannerBeen.get(i).img);
        }

        icvHomeBanner.setImageResources(imageList, mAdCycleViewListener);


        int size = topBeen.size();
        listTop.clear();
        for (int i = 0; i < size; i++) {
            listTop.add(topBeen.get(i).title);
        }

        // The marquee only starts while the popup flag is still true and there is at least one
        // title; once a popup has cleared the flag, later binds leave the marquee as it was.
        if (MainApplication.isHavaActivity) {
            if (listTop.size() > 0) {
                marqueeView.startWithList(listTop);
            }
        }

    }

    /**
     * 底部绑定数据
     */
    private void bindFooter(IndexDown.ObjectBean dataBean) {
        // Stored first so the click handlers see this footer even if binding below stops partway.
        this.dataBean = dataBean;

        // A null parts entry leaves the button's visibility as it was; is_parts "0" hides it, any
        // other value shows it with the logo.
        if (dataBean.parts!=null){
            if (dataBean.parts.is_parts.equals("0")) {
                btnNew.setVisibility(View.GONE);
            }else {
                btnNew.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display2(this,btnNew,dataBean.parts.parts_logo);
            }
        }


        // is_activity "0" hides the activity image; any other value shows it scaled to the view's
        // width.
        if (dataBean.activity.is_activity.equals("0")) {
            ivOneImg.setVisibility(View.GONE);
        } else {
            ivOneImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadIntoUseFitWidth(Main2Activity.this, dataBean.activity.image, ivOneImg);
        }
        ImageLoaderUtils.disPlayRound(Main2Activity.this, ivImpressBigimg, dataBean.impression.image, 10);
        // The goods list is refilled in place because the horizontal adapter holds this instance.
        activeList.clear();
        activeList.addAll(dataBean.goods);
        activeAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's pause call pairs with MobclickAgent.onResume in onResume for session tracking.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the home screen calls finishAllActivity on the AppManager this activity joined
        // in onCreate.
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void onRefresh() {
        loadOrRefresh = false;
        pageIndex = 0;
        // The three keys are dropped so a later resume cannot show stale data if these requests
        // fail.
        aCache.remove("banner1");
        aCache.remove("mainData1");
        aCache.remove("footer");
        // The loaders run 500 ms later, and finishRefresh runs right after they are enqueued, not
        // after their responses.
        ptrlRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrlRefresh != null) {
                    getHeaderData();
                    getFooterData();
                    bindFootView();
                    getPerson();
                    // Rechecked because the loaders can change the layout's visibility.
                    if (ptrlRefresh != null) {
                        ptrlRefresh.finishRefresh();

                    }
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Raises the page before bindFootView reads it; an empty or failed page lowers it again in
        // the callbacks.
        loadOrRefresh = true;
        pageIndex++;
        ptrlRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrlRefresh != null) {
                    bindFootView();
                    // Closes the load-more indicator once the request is enqueued; the new rows
                    // arrive later through notifyDataSetChanged.
                    ptrlRefresh.finishLoadMore();
                }
            }
        }, 500);
    }
}
