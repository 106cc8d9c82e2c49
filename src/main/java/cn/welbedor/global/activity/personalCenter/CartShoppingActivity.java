/*
 * Shows the signed-in user's shopping cart as a paged list and keeps a running total price for the
 * items chosen in it. Pages are fetched with Retrofit. A successful page is passed through a
 * main-thread Handler that fills the list the adapter shares, while an empty or failed later page
 * rolls the page index back. List rows talk to the screen through EventBus: a CarbBean event
 * records the current item, String events then change the total from that item's price and
 * quantity, and a View event asks before deleting an item on the server and reloads from page
 * zero. pageIndes, mlist, mTotalPrice and mGoods are shared by all these paths.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.adapters.MainGoodsAdapter;
import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "购物车" 商品展示页
 */

public class CartShoppingActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.irrview_cart)
    RecyclerView mRccv;
    @BindView(R.id.goods_count_price)
    TextView mCountPrice;
    /**
     * Running sum of the chosen items' price times quantity. Each request made by getData with a
     * token resets it to 0, and it is shown with two decimals.
     */
    private float mTotalPrice;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.rl_cart_1)
    RelativeLayout rlCart1;
    @BindView(R.id.rl_cart_2)
    RelativeLayout rlCart2;

    /**
     * The same list instance is handed to the adapter, so any change here shows only after
     * notifyDataSetChanged.
     */
    private List<CartShopping.ObjectBean.DataBean> mlist;
    /**
     * Set by the CarbBean event. It must be set before any String event is handled, because those
     * read its price and total.
     */
    private CartShopping.ObjectBean.DataBean.CarbBean mGoods;
    private MainGoodsAdapter mAdapter;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.rr_bottom)
    RelativeLayout rrBottom;
    private Intent intent;

    /**
     * Zero-based page index sent to the server. onLoadMore raises it before fetching, and getData
     * lowers it again when that later page comes back empty or fails.
     */
    private int pageIndes = 0;//从第a页
    private int pageSize = 5;//每页b条
    private String format;

    public float getmTotalPrice() {
        return mTotalPrice;
    }

    public void setmTotalPrice(float mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_cart_shopping);
            ButterKnife.bind(this);
            // The registration lets the three onEvent overloads receive posts by parameter type.
            // It is paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);
            mlist = new ArrayList<>();

            // The adapter gets mlist itself, so the handler's clear and addAll act on the data it
            // shows.
            mAdapter = new MainGoodsAdapter(mlist, this);

            if (mRccv != null) {
                mRccv.setAdapter(null);
                LinearLayoutManager lm = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
                mRccv.setLayoutManager(lm);
                mRccv.setAdapter(mAdapter);
            }

            // Pull-down refresh is turned off. Paging is driven only by load-more, and onRefresh
            // does nothing.
            mRefresh.setCanRefresh(false);
            mRefresh.setOnRefreshListener(this);
        }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return to this screen, from the first page.
        pageIndes = 0;
        getData();

        //友盟
        MobclickAgent.onResume(this);

        // getData only enqueues its request, so on the first visit mlist is still empty here. The
        // empty-cart panel shows until the handler's message 1 makes the list visible.
        if(mlist.size()<=0){
            mRefresh.setVisibility(View.GONE);
            rrBottom.setVisibility(View.GONE);
            rlCart2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    /*
    *
    *  在这里定义订阅响应事件
    *
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(View v) {
        // Both tags must hold Integers for these casts to work. The second tag carries the cart
        // item id that is sent for deletion.
        int vId = (int) v.getTag(R.id.tag_first);
        final int bid = (int) v.getTag(R.id.tag_second);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除该商品？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 拿到数据
                HttpTask mTask = HttpClient.createRequest(HttpTask.class);
                // Deletes by the item id under the current token. The request runs only after the
                // user confirms.
                Call<CodeLogin> mCall = mTask.delCar(MainApplication.token, String.valueOf(bid));
                mCall.enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            // On success, reload from the first page. That reload also resets the
                            // total to 0.
                            pageIndes = 0;
                            getData();
                            mAdapter.notifyDataSetChanged();//删除商品刷新
                        } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            // A token error clears the login flag and shows the server's
                            // description.
                            MainApplication.isLogin = false;
                            Toast.makeText(CartShoppingActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CartShoppingActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
            }
        });
        builder.show();
    }

    /**
     * 记录当前操作的商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartShopping.ObjectBean.DataBean.CarbBean v) {
        mGoods = v;
    }

    //添加或者减少商品数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        switch (str) {
            case "add":
                // Adds one unit. With a total of 10.00 and a price of "2.50", this shows "12.50".
                mTotalPrice = mTotalPrice + Float.parseFloat(mGoods.price);
                 format = String.format("%.2f", mTotalPrice);

                mCountPrice.setText(format);
                break;
            case "minus":
                // Removes one unit, only while the total is above zero.
                if (mTotalPrice > 0) {

                    mTotalPrice = mTotalPrice - Float.parseFloat(mGoods.price);
                     format = String.format("%.2f", mTotalPrice);
                    mCountPrice.setText(format);
                }
                break;
            case "select"://单个商品选择
                // Adds quantity times price. A total of "3" at "2.50" adds 7.50. A non-numeric
                // string throws NumberFormatException.
                int number = Integer.parseInt(mGoods.total);
                float price = Float.parseFloat(mGoods.price);

                mTotalPrice = mTotalPrice + number * price;
             format = String.format("%.2f", mTotalPrice);
                mCountPrice.setText(format);
                break;
            case "unselect":
                // Undoes select by subtracting quantity times price, again only while the total is
                // above zero.
                if (mTotalPrice > 0) {
                    int number1 = Integer.parseInt(mGoods.total);
                    float price1 = Float.parseFloat(mGoods.price);

                    mTotalPrice = mTotalPrice - number1 * price1;
                    format = String.format("%.2f", mTotalPrice);
                    mCountPrice.setText(format);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and getData lowers it again if that page turns
        // out empty or fails.
        pageIndes++;

        // After a 600 ms delay the fetch is enqueued. finishLoadMore then runs straight away,
        // without waiting for the response.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 600);
    }

    /**
     * 加载购物车数据
     */
    void getData() {
        // Without a token, no request is sent: the empty panel and a login hint are shown instead.
        if (MainApplication.token == null) {
            mRefresh.setVisibility(View.GONE);
            rrBottom.setVisibility(View.GONE);
            rlCart2.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请登录之后查看", Toast.LENGTH_SHORT).show();
        } else {
            //首先把总价格归零
            mTotalPrice=0;
            //拿到数据
            HttpTask task = HttpClient.createRequest(HttpTask.class);
            // Page index and size are sent as decimal strings, for example "0" and "5".
            Call<CartShopping> mCall = task.cartShopping(MainApplication.token, "" + pageIndes, "" + pageSize);
            mCall.enqueue(new Callback<CartShopping>() {
                @Override
                public void onResponse(Call<CartShopping> call, Response<CartShopping> response) {
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                        // An isnull value of "0" on the first object means rows came back. They go
                        // to the handler as message 1. Otherwise a later page is rolled back so
                        // the next load-more asks for it again, and an empty first page shows the
                        // empty panel.
                        if (response.body().object.get(0).isnull.equals("0")) {
                            Message message = handler.obtainMessage(1);
                            message.obj = response.body().object.get(0);
                            handler.sendMessage(message);
                        } else {
                            if (pageIndes > 0) {
                                pageIndes--;
                            } else {
                                mRefresh.setVisibility(View.GONE);
                                rrBottom.setVisibility(View.GONE);
                                rlCart2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(CartShoppingActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CartShopping> call, Throwable t) {
                    // A failed request is rolled back the same way as an empty page, and then a
                    // server-error toast is shown.
                    if (pageIndes > 0) {
                        pageIndes--;
                    } else {
                        mRefresh.setVisibility(View.GONE);
                        rrBottom.setVisibility(View.GONE);
                        rlCart2.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(CartShoppingActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The Handler is created during construction on the main thread, so handleMessage runs there.
     * Only what == 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Rows are present, so the list and bottom bar are shown and the empty panel
                    // is hidden.
                    mRefresh.setVisibility(View.VISIBLE);
                    rrBottom.setVisibility(View.VISIBLE);

                    rlCart2.setVisibility(View.GONE);

                    CartShopping.ObjectBean objectBean = (CartShopping.ObjectBean) msg.obj;
                    // The first page replaces the rows; a later page (load-more) is appended to them.
                    if (pageIndes == 0) mlist.clear();
                    mlist.addAll(objectBean.data);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @OnClick({R.id.cart_back, R.id.tv_btn_go, R.id.btn_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.cart_back:
                // Back and go-shopping both open Main2Activity with different "from" extras and
                // close this screen. Settlement opens order confirmation and keeps this screen.
                intent = new Intent(this, Main2Activity.class);
                intent.putExtra("from", "after");
                startActivity(intent);
                finish();
                break;
            //去购物
            case R.id.tv_btn_go:
                intent = new Intent(this, Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                finish();
                break;
            case R.id.btn_settlement:
                intent = new Intent(this, OrderAffirmActivity.class);
                intent.setFlags(2);

                startActivity(intent);
                break;
        }
    }

    /**
     * 手机的返回键点击事件
     */
    @Override
    public void onBackPressed() {
        // Does the same as the cart_back button: opens Main2Activity with "from" set to "after"
        // and finishes.
        super.onBackPressed();
        
        intent = new Intent(this, Main2Activity.class);
        intent.putExtra("from", "after");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // activity.
        pageIndes = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
