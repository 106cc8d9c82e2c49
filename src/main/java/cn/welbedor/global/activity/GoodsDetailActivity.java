/*
 * Shows one product's detail page. The product id from the launching intent drives a detail
 * request on every resume, and the handler stores the result in data and fills the title, price,
 * carriage, spec, explanation, images and favourite icon. Spec, buy and add-to-cart clicks open a
 * bottom popup whose radio buttons, quantity counter and confirm button share num, flag,
 * popupWindow and the goods* views; the action chosen by flag either updates the spec label, opens
 * order confirmation or posts a cart request. Other clicks toggle the favourite on the server,
 * pick a delivery province and fetch its fee, open a home/share menu, or log into the chat service
 * before opening the service screen. Slide and pull callbacks switch the top bar between white
 * with the detail label shown and transparent with it hidden.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.activity.personalCenter.CartShopping1Activity;
import cn.welbedor.global.adapters.ExplainAdapter;
import cn.welbedor.global.adapters.GoodsDetailAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.FeeBean;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.beans.Product;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.PullGoodsDetailListener;
import cn.welbedor.global.utils.GlideRoundTransform;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.utils.ViewUtil;
import cn.welbedor.global.widgets.CustomPopWindow;
import cn.welbedor.global.widgets.FlowRadioGroup;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.goodsdetailview.SlideDetailsLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three listener interfaces so the slide layout's open/pull events and the spec popup's
 * radio group all report back to this activity.
 */
public class GoodsDetailActivity extends AppCompatActivity implements SlideDetailsLayout.OnSlideDetailsListener, PullGoodsDetailListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_shop_cart)
    ImageView ivShopCart;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_show_title)
    TextView tvShowTitle;
    @BindView(R.id.iv_show_image)
    ImageCycleView ivShowImage;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_nation)
    ImageView ivNation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.view_7)
    View lin7;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.view_3)
    View line;
    @BindView(R.id.ll_goods_detail)
    ListView llGoodsDetail;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slidedetails;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_detail)
    TextView mDetail;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.tv_carriage)
    TextView tvCarriage;
    @BindView(R.id.tv_presell)
    TextView tvPresell;
    @BindView(R.id.view_10)
    View flagView;
    /**
     * Quantity for the spec popup; set to 1 in onCreate and never reset between popups, so
     * reopening the popup shows the last chosen count.
     */
    private int num;
    private int width;
    private int height;
    private View v;
    private int fromYDelta;
    /**
     * Holds whichever popup was shown last, spec or explanation; PopupWindowOnClick dismisses
     * through this field, so each show method must assign it before wiring its buttons.
     */
    private PopupWindow popupWindow;
    /**
     * These four views belong to the current spec popup and are replaced on every showNature call;
     * onCheckedChanged and PopupWindowOnClick write to them.
     */
    private FlowRadioGroup goodsGuige;
    private TextView goodsPrice;
    private TextView goodsNum;
    private TextView goodsTotal;
    /**
     * Read from the "proId" extra; sent with the detail, favourite and fee requests and appended
     * to the shared web address.
     */
    private String proId;
    /**
     * Any non-null value makes both back paths open Main2Activity before finishing, instead of
     * only finishing.
     */
    private String from;
    /**
     * Selects what the popup's confirm button does (GUIGE, BUY_NOW or ADD_CART); overwritten by
     * each showNature call.
     */
    private int flag;
    private static final int GUIGE = 1;
    private static final int BUY_NOW = 2;
    private static final int ADD_CART = 3;
    /**
     * Stays null until handler message 0 stores the first detail response. Handlers that read it,
     * such as spec, explain, buy, cart and share, do nothing until that load has completed.
     */
    private Product.ObjectBean.DataBean data;
    /**
     * Backing list handed to the detail adapter; the handler refills this same list in place and
     * then notifies that adapter.
     */
    private List<String> imgDetailList;
    private ArrayList<String> imgCycleList;
    private Intent intent;
    private boolean isLoad = false;
    private GoodsDetailAdapter mDetailAdapter;
    private LayoutInflater inflater;
    /**
     * Favourite state as last confirmed: set from is_collect on each load and flipped only after a
     * successful add or delete request.
     */
    private boolean isCollect;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    /**
     * Home/share menu built on each share click; the menu's listener dismisses it before acting.
     */
    private CustomPopWindow mCustomPopWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        num = 1;
        ViewGroup.LayoutParams params = ivShowImage.getLayoutParams();
        // The image carousel takes three fifths of the screen height, for example 1920 px gives
        // 1152 px.
        params.height = height * 3 / 5;
        ivShowImage.setLayoutParams(params);
        inflater = LayoutInflater.from(this);
        proId = getIntent().getStringExtra("proId");
        from = getIntent().getStringExtra("from");
        Util.goodsStatistics(proId);
        imgCycleList = new ArrayList<>();
        imgDetailList = new ArrayList<>();
        // The list is still empty here; the adapter is attached now and filled later when the
        // detail response arrives.
        mDetailAdapter = new GoodsDetailAdapter(this, imgDetailList);
        llGoodsDetail.setAdapter(mDetailAdapter);
        // Both listeners report the same open/closed state of the detail section, handled by
        // onStatucChanged, pull and pullEnd.
        slidedetails.setOnSlideDetailsListener(this);
        slidedetails.setPullListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "123");
        // Reloads on every resume, including the first after onCreate, so favourite state and the
        // other fields refresh after returning from login or the cart.
        getData();
    }

    @Override
    public void onBackPressed() {
        // Same navigation rule as the top back button: a present from extra returns to
        // Main2Activity.
        super.onBackPressed();
        if (from != null) {
            Intent intent = new Intent(this, Main2Activity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @OnClick({R.id.iv_shop_cart, R.id.ll_guige, R.id.ll_explain, R.id.iv_share, R.id.iv_collect, R.id.tv_add_cart, R.id.tv_buy_now, R.id.iv_back, R.id.ll_distribution,R.id.iv_connect_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (from != null) {
                    Intent intent = new Intent(this, Main2Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_shop_cart:
                if (MainApplication.isLogin) {
                    intent = new Intent(this, CartShopping1Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_guige:
                // showNature returns at once while data is null, so this click does nothing before
                // the first detail load.
                showNature(data, GUIGE);
                break;
            case R.id.ll_distribution:

                selectCity();
                break;
            case R.id.ll_explain:
                if (data != null) showWindows(data.other);

                break;
            case R.id.iv_share:
                View contentView = LayoutInflater.from(this).inflate(R.layout.goods_popupwindow, null);
                handleLogic(contentView);
                // Share/home menu with the window dimmed to 0.7 alpha while it shows; handleLogic
                // must run first so its buttons already have listeners.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)//显示的布局，还可以通过设置一个View
                        .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                        .setBgDarkAlpha(0.7f) //控制亮度
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Log.e("TAG", "onDismiss");
                            }
                        })
                        .create()
                        .showAtLocation(ivShare, Gravity.RIGHT|Gravity.TOP, 30, 190);
                break;
            case R.id.iv_connect_service:
                if (MainApplication.isLogin) {
                    // The chat login runs asynchronously; HXActivity starts immediately without
                    // waiting for it to finish.
                    loginHX();
                    intent = new Intent(this, HXActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_collect:
                // Clicks stay disabled until the request answers, so a second tap cannot send an
                // overlapping add or delete.
                ivCollect.setClickable(false);
                if (MainApplication.isLogin) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("content_id", proId);
                    if (isCollect) {
                        // The icon switches before the request; a non-success answer or a failure
                        // puts the old icon back.
                        ivCollect.setImageResource(R.mipmap.goods_collect_unselected);
                        HttpClient.createRequest(HttpTask.class).delCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(GoodsDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                    ivCollect.setClickable(true);
                                    isCollect = false;
                                } else {
                                    Toast.makeText(GoodsDetailActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    ivCollect.setClickable(true);
                                    ivCollect.setImageResource(R.mipmap.goods_collect_selected);
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                ivCollect.setClickable(true);
                                ivCollect.setImageResource(R.mipmap.goods_collect_selected);
                                Toast.makeText(GoodsDetailActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        ivCollect.setImageResource(R.mipmap.goods_collect_selected);
                        HttpClient.createRequest(HttpTask.class).addCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                CodeLogin codeLogin = response.body();

                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(GoodsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    ivCollect.setClickable(true);
                                    isCollect = true;
                                } else {
                                    Toast.makeText(GoodsDetailActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                    ivCollect.setClickable(true);
                                    ivCollect.setImageResource(R.mipmap.goods_collect_unselected);
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                                ivCollect.setClickable(true);
                                ivCollect.setImageResource(R.mipmap.goods_collect_unselected);
                                Toast.makeText(GoodsDetailActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {
                    // A logged-out user keeps the unselected icon and the button is re-enabled,
                    // since no request will re-enable it.
                    ivCollect.setImageResource(R.mipmap.goods_collect_unselected);
                    ivCollect.setClickable(true);

                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_cart:

                if (MainApplication.isLogin) {
                    showNature(data, ADD_CART);
                } else {

                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_buy_now:
                if (MainApplication.isLogin) {
                    showNature(data, BUY_NOW);
                } else {

                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    private void handleLogic(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow != null) {

                    // The menu closes before either action runs, so it is not left over the next
                    // screen or the share panel.
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.iv_home:
                    case R.id.tv_home:
                        Intent intent = new Intent(GoodsDetailActivity.this,Main2Activity.class);
                        intent.putExtra("from","goods");
                        startActivity(intent);
                        break;
                    case R.id.iv_shared:
                    case R.id.tv_share:
                        // Sharing needs the loaded product for its title, thumbnail and
                        // description, so nothing happens before the first load.
                        if (data == null) break;
                        UMWeb web = new UMWeb("http://www.shop.example/webAPP?proId=" + proId);
                        web.setTitle("汇聚" + data.product_area);
                        web.setThumb(new UMImage(GoodsDetailActivity.this, data.product_logo));
                        web.setDescription(data.product_title);
                        // Opens the share panel for five platforms; outcomes reach
                        // umShareListener, which reports them through the handler.
                        new ShareAction(GoodsDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .open();
                        break;

                    default:
                        break;
                }
            }
        };

        contentView.findViewById(R.id.iv_home).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_home).setOnClickListener(listener);
        contentView.findViewById(R.id.iv_shared).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share).setOnClickListener(listener);


    }

    //请求网络数据
    void getData() {
        HttpClient.createRequest(HttpTask.class).goodsDetail(MainApplication.token, proId).enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS) && response.body().object.get(0).data.id != null) {
                    Product.ObjectBean.DataBean data = response.body().object.get(0).data;
                    // The parsed product travels as the message object; handleMessage casts it
                    // back and becomes the only place that sets data.
                    Message message = handler.obtainMessage(0);
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {

            }
        });

    }

    //分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Message message = handler.obtainMessage(3);
            handler.sendMessage(message);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Message message = handler.obtainMessage(2);
            handler.sendMessage(message);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs there and
     * may touch views; message 0 loads the product, 2 and 3 report sharing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Setting data here enables the spec, explain, buy, cart and share actions
                    // that check it for null.
                    data = (Product.ObjectBean.DataBean) msg.obj;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("product_title", data.product_title);
                    map.put("product_id", data.id);
                    // Records a "purchase" analytics event with the product title and id on each
                    // load, so every resume logs one.
                    MobclickAgent.onEvent(GoodsDetailActivity.this, "purchase", map);
                    tvShowTitle.setText(data.product_title);
                    tvPrice.setText("￥" + data.product_price);
                    // This fee stays until a delivery province is chosen and getFee replaces it.
                    tvCarriage.setText(data.mod.first_fee);
                    // The spec label starts with the first spec's name, so the product needs at
                    // least one Spec entry.
                    tvGuige.setText(data.Spec.get(0).spec_name);
                    // The explanation row and its divider show only when the first other entry is
                    // non-null.
                    if (data.other.get(0) != null) {
                        llExplain.setVisibility(View.VISIBLE);
                        lin7.setVisibility(View.VISIBLE);
                        setExplain(data.other, tvExplain);
                    } else {
                        llExplain.setVisibility(View.GONE);
                        lin7.setVisibility(View.GONE);
                    }
                    if (data.flag != null) {
                        ImageLoaderUtils.display(GoodsDetailActivity.this, ivNation, data.flag);
                    }
                    tvState.setText(data.product_area);
                    // way "1" shows the presell label and any other value hides it; a null way
                    // leaves the label as it was.
                    if (data.way != null) {

                        if (data.way.equals("1")) {
                            tvPresell.setVisibility(View.VISIBLE);
                        } else {
                            tvPresell.setVisibility(View.GONE);
                        }
                    }
                    if (data.is_collect.equals("1")) {
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.goods_collect_selected);
                    } else {
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.goods_collect_unselected);
                    }
                    List<String> pic = data.pic;
                    // Cleared first so a reload on resume does not append the images a second
                    // time.
                    imgCycleList.clear();
                    for (int i = 0; i < pic.size(); i++) {
                        imgCycleList.add(data.pic.get(i));
                    }

                    ivShowImage.setImageResources(imgCycleList, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(String imageURL, ImageView imageView) {
                            ImageLoaderUtils.loadIntoUseFitWidth(GoodsDetailActivity.this, imageURL, imageView);

                        }

                        @Override
                        public void onImageClick(int position, View imageView) {

                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);

                    isLoad = true;
                    // Same in-place refresh for the detail list, followed by a notify so the list
                    // view redraws.
                    imgDetailList.clear();
                    imgDetailList.addAll(data.product_desc);
                    mDetailAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    Toast.makeText(GoodsDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(GoodsDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //回收资源
    @Override
    protected void onDestroy() {
        // Empties the list shared with the detail adapter before the activity is torn down.
        imgDetailList.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK so it can finish shares that opened another screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins every other entry's name as "  ★ name" and draws a dot image over each star; a null
     * list or null names leave only the stars.
     */
    void setExplain(List<Product.ObjectBean.DataBean.OtherBean> other, TextView tvExplain) {
        SpannableStringBuilder explain = new SpannableStringBuilder();
        Drawable drawable = getResources().getDrawable(R.drawable.dot);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        StringBuilder buffer = new StringBuilder();
        if (other != null) {
            for (Product.ObjectBean.DataBean.OtherBean otherBean : other) {
                buffer.append("  ★ ");
                if (otherBean.name != null) {
                    buffer.append(otherBean.name);
                }

            }
        }
        // For names A and B the text is "  ★ A  ★ B", with stars at offsets 2 and 7.
        String str = buffer.toString();
        explain.append(str);
        String flag = "★";
        // 正则表达式匹配
        Pattern pattern = Pattern.compile(flag);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {

            // Each one-character star match gets an ImageSpan, so the dot drawable is shown in
            // place of the star.
            explain.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tvExplain.setText(explain);
    }

    //动态显示属性弹出窗
    private void showNature(final Product.ObjectBean.DataBean data, final int flag) {
        if (data == null) return;

        v = getLayoutInflater().inflate(R.layout.nature_window, null);
        this.flag = flag;

        ImageView goodsImg = v.findViewById(R.id.iv_nature_goods_img);
        goodsPrice = v.findViewById(R.id.tv_nature_price);
        goodsTotal = v.findViewById(R.id.tv_repertory_value);
        goodsGuige = v.findViewById(R.id.frg_nature_top);
        ImageView goodsMinus = v.findViewById(R.id.iv_goods_minus);
        goodsNum = v.findViewById(R.id.tv_goods_num);
        ImageView goodsPlus = v.findViewById(R.id.iv_goods_plus);
        TextView btnAffirm = v.findViewById(R.id.tv_btn_affirm);

        if (data.Spec.size() != 0) {
            // A new layout is inflated on every call, so buttons from an earlier popup are never
            // added twice.
            initGuige(goodsGuige, data.Spec);
        }
        // The first carousel image is shown with rounded corners of radius 5.
        if (data.pic.size() > 0) {
            Glide.with(this)
                    .load(data.pic.get(0))
                    .transform(new GlideRoundTransform(this, 5))
                    .into(goodsImg);
        }

        // Stock and price start from the first spec; the radio listener is attached last, so the
        // default check made in initGuige does not update them.
        goodsTotal.setText(data.Spec.get(0).stock);
        goodsPrice.setText("￥" + data.Spec.get(0).price);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 这种方式，有监听对象，当按下返回键时，就会触发这个对象的onDismess()方法。

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background plus focus lets the popup take the back key and touches, which dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        int contentHeight = ViewUtil.getViewMeasuredHeight(v);

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        fromYDelta = contentHeight + 50;
        // The activity window dims to 0.7 alpha while the popup shows; the dismiss listener sets
        // it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        goodsNum.setText(String.valueOf(num));
        goodsMinus.setOnClickListener(new PopupWindowOnClick());
        goodsPlus.setOnClickListener(new PopupWindowOnClick());
        btnAffirm.setOnClickListener(new PopupWindowOnClick());
        goodsGuige.setOnCheckedChangeListener(this);
    }

    /**
     * Adds one radio button per spec and checks only the first one with stock above zero. For
     * stocks [0, 5, 3]: i=0 has no stock so cNum becomes 1; i=1 equals cNum and has stock, so it
     * is checked; at i=2 cNum is 1, so it only advances.
     */
    private void initGuige(FlowRadioGroup goodsGuige, List<Product.ObjectBean.DataBean.SpecBean> specBean) {
        int cNum = 0;
        for (int i = 0; i < specBean.size(); i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_button, null);
            button.setText(specBean.get(i).spec_name);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 30, 30);
            // The button id is the spec id, so the checked id maps back to a spec; parseInt throws
            // on a non-numeric spec_id or stock.
            button.setId(Integer.parseInt(specBean.get(i).spec_id));
            String sStock = specBean.get(i).stock;
            int iStock = Integer.parseInt(sStock);
            // The stock kept in the tag caps the quantity when the plus button is pressed.
            button.setTag(iStock);
            button.setLayoutParams(layoutParams);
            if (i == cNum && iStock > 0) {
                button.setChecked(true);
            } else {
                cNum++;
            }

            // Out-of-stock buttons cannot be clicked and get a separate background.
            if (iStock <= 0) {
                button.setClickable(false);
                button.setBackgroundResource(R.drawable.shape_null_stock);
            }
            goodsGuige.addView(button);
        }
    }

    //动态显示商品说明弹出窗
    private void showWindows(List<Product.ObjectBean.DataBean.OtherBean> otherBean) {
        View v = getLayoutInflater().inflate(R.layout.goods_explain, null);
        ImageView close = v.findViewById(R.id.iv_close);
        RecyclerView recycle = v.findViewById(R.id.rl_goods_explain);
        ExplainAdapter explainAdapter = new ExplainAdapter(otherBean, this);
        if (recycle != null) {
            recycle.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recycle.setLayoutManager(layoutManager);
            recycle.setAdapter(explainAdapter);
        }
        // Assigns the shared field so the close button's PopupWindowOnClick dismisses this popup.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 这种方式，有监听对象，当按下返回键时，就会触发这个对象的onDismess()方法。

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        int contentHeight = ViewUtil.getViewMeasuredHeight(v);

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        fromYDelta = contentHeight + 50;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        close.setOnClickListener(new PopupWindowOnClick());

    }

    /**
     * OPEN gives a white top bar and shows the detail label; every other status makes the bar
     * transparent and hides the label.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
            mDetail.setVisibility(View.VISIBLE);
        } else {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            mDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void pull(Boolean isOpen) {
        if (isOpen) {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
            mDetail.setVisibility(View.VISIBLE);
        } else {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            mDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullEnd(Boolean flag) {
        if (flag) {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.white));
            mDetail.setVisibility(View.VISIBLE);
        } else {
            mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            mDetail.setVisibility(View.GONE);
        }
    }


    /**
     * One click handler for the popup's close, minus, plus and confirm views; it acts on the
     * shared fields of the popup shown last.
     */
    private class PopupWindowOnClick implements View.OnClickListener {
        private String specId;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    popupWindow.dismiss();
                    break;
                case R.id.iv_goods_minus:
                    // Quantity never drops below 1: at 1 the display is simply reset to "1".
                    if (num > 1) {
                        num--;
                        goodsNum.setText(String.valueOf(num));
                    } else {
                        goodsNum.setText("1");
                    }
                    break;
                case R.id.iv_goods_plus:
                    // Looks up the checked radio button; with none checked the lookup gives null
                    // and the stock toast shows.
                    RadioButton childAt = (RadioButton) goodsGuige.getChildAt(goodsGuige.indexOfChild(goodsGuige.findViewById(goodsGuige.getCheckedRadioButtonId())));
                    if (childAt != null) {
                        int tag = (int) childAt.getTag();
                        // Increments only while below the checked spec's stock; with stock 3 and
                        // num at 3 the toast shows and num stays 3.
                        if (num < tag) {
                            num++;
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, "库存不够", Toast.LENGTH_SHORT).show();
                        }
                        goodsNum.setText("" + num);
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, "库存不够", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.tv_btn_affirm:
                    switch (flag) {
                        case GUIGE:
                            // Finds the name of the spec whose id matches the checked button; with
                            // no match the label becomes empty.
                            specId = String.valueOf(goodsGuige.getCheckedRadioButtonId());
                            String spec = "";
                            for (int i = 0; i < data.Spec.size(); i++) {
                                if (data.Spec.get(i).spec_id.equals(specId)) {
                                    spec = data.Spec.get(i).spec_name;
                                }
                            }
                            tvGuige.setText(spec);

                            popupWindow.dismiss();
                            break;
                        case BUY_NOW:
                            // Order confirmation gets the checked spec id, quantity and product id
                            // as string extras.
                            String specId1 = String.valueOf(goodsGuige.getCheckedRadioButtonId());
                            String total = String.valueOf(num);
                            if (num > 0) {
                                Intent intent = new Intent(GoodsDetailActivity.this, OrderAffirmActivity.class);
                                intent.setFlags(1);
                                intent.putExtra("specId", specId1);
                                intent.putExtra("total", total);
                                intent.putExtra("proId", data.id);
                                popupWindow.dismiss();
                                startActivity(intent);
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case ADD_CART:
                            // Stores the checked spec id in this listener's field before posting
                            // the cart request with the quantity.
                            this.specId = String.valueOf(goodsGuige.getCheckedRadioButtonId());
                            String total1 = String.valueOf(num);
                            if (num > 0) {
                                addCar(specId, total1);
                                popupWindow.dismiss();
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                    break;
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        for (int i = 0; i < data.Spec.size(); i++) {

            if (checkedId == Integer.parseInt(data.Spec.get(i).spec_id)) {
                goodsPrice.setText("￥" + data.Spec.get(i).price);
                goodsTotal.setText(data.Spec.get(i).stock);

            }
        }
    }

    /**
     * Posts the token, product id, spec id and quantity; success toasts and dismisses popupWindow,
     * any other code toasts the server's description.
     */
    void addCar(String specId, String total) {

        HttpClient.createRequest(HttpTask.class).addCar(MainApplication.token, data.id, specId, total).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    Toast.makeText(GoodsDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(GoodsDetailActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                Toast.makeText(GoodsDetailActivity.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void selectCity() {

        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("浙江省")
                .city("杭州市")
                .district("余杭区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0] ;

                // Shows the chosen province, city and district joined after the delivery prefix.
                tvDistribution.setText("至   " + citySelected[0] + citySelected[1] + citySelected[2]);

                if (!tvDistribution.equals("")) {
                    // Only the province is sent for the fee lookup; city and district serve the
                    // label alone.
                    getFee(province);
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(GoodsDetailActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Asks for the shipping fee of this product to the province. On code "100000", the carriage text
     * becomes the first fee returned. Otherwise the server's description is toasted.
     */
    private void getFee(String province) {
        Map<String, String> map = new HashMap<>();
        map.put("pro_id", proId);
        map.put("area", province);

        HttpClient.createRequest(HttpTask.class).getFee(map).enqueue(new Callback<FeeBean>() {
            @Override
            public void onResponse(Call<FeeBean> call, Response<FeeBean> response) {
                FeeBean fee = response.body();
                if (fee.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // Replaces the carriage first set from the product's mod.first_fee when the
                    // detail loaded.
                    tvCarriage.setText(fee.object.get(0).first_fee);

                } else {
                    Toast.makeText(getApplicationContext(), fee.description, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FeeBean> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user profile, stores its chat credentials and icon, then logs into the chat
     * client with those credentials; chat login errors are not reported.
     */
    private void loginHX() {

        HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                PersonBean personBean = response.body();
                if (personBean.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // Chat credentials are copied into the shared person info before the chat
                    // login is attempted.
                    PersonManager.getInstance().getPersonInfo().im_username = personBean.object.get(0).im_username;
                    PersonManager.getInstance().getPersonInfo().im_password = personBean.object.get(0).im_password;
                    // The profile icon is saved in shared preferences under the key "userinfo".
                    SharedPreferencesUtils.setParam(MainApplication.getContext(), "userinfo", personBean.object.get(0).icon);

                    EMClient.getInstance().login(personBean.object.get(0).im_username, personBean.object.get(0).im_password, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // After a successful chat login, groups and conversations are loaded
                            // locally.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();


                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });

                } else {
                    // Token, account and auth-code error codes mark the app as logged out without
                    // a toast; any other failure code shows the server's description.
                    if (personBean.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                        MainApplication.isLogin = false;

                    } else if (personBean.code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                        MainApplication.isLogin = false;

                    } else if (personBean.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                        MainApplication.isLogin = false;

                    } else {
                        Toast.makeText(GoodsDetailActivity.this, personBean.description, Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                Toast.makeText(GoodsDetailActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
