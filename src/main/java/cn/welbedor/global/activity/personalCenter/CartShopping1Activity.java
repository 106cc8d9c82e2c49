/*
 * Shows the user's shopping cart as one flat list of items grouped by shop, loaded from the server
 * page by page. onResume resets pageIndes to 0 and calls getData, whose callback posts the first
 * ObjectBean to handler. The handler clears mList for page 0, lets init flatten the shops' items
 * into mList and mark group heads through isSelectFirst, then refreshes the adapter. onLoadMore
 * advances pageIndes, and getData steps it back when that page is empty or fails. The adapter's
 * refresh callback recomputes the select-all icon, total price, item count and payList from each
 * item's selected flag; delete and select-all requests go to the server, which then updates mList
 * or reloads.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.welbedor.global.activity.order.CreateOrderActivity;
import cn.welbedor.global.adapters.CartShoppingAdapter;
import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to the pull layout only for load-more; onRefresh does nothing and refreshing is switched
 * off in onCreate.
 */
public class CartShopping1Activity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener {
    @BindView(R.id.rl_cart_1)
    RelativeLayout rlCart1;
    @BindView(R.id.iv_all_select)
    TextView ivAllSelect;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    /**
     * Empty-cart panel, shown in place of mRefresh and rrBottom when there is no token, the first
     * page is empty or fails, or the last item is deleted.
     */
    @BindView(R.id.rl_cart_2)
    RelativeLayout rlCart2;
    @BindView(R.id.irrview_cart)
    RecyclerView mRccv;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    private CartShoppingAdapter mAdapter;
    /**
     * Flattened cart items from every loaded page, in server order. It is handed to mAdapter in
     * onCreate, and the handler and delete paths call notifyDataSetChanged after changing it.
     */
    private List<CartShopping.ObjectBean.DataBean.CarbBean> mList;
    private Intent intent;
    /**
     * Select-all state. The adapter callback sets it, and a select-all tap flips it before the
     * server request.
     */
    private boolean mSelect;
    @BindView(R.id.goods_count_price)
    TextView mCountPrice;
    /**
     * 总价格
     */
    private float mTotalPrice1;
    /**
     * Selected items, rebuilt from mList each time the adapter's refresh callback runs.
     */
    private List<CartShopping.ObjectBean.DataBean.CarbBean> payList;
    /**
     * The "from" intent extra; when it is set, a cart_back tap does not call finish().
     */
    private String from;
    @BindView(R.id.rr_bottom)
    RelativeLayout rrBottom;
    /**
     * Zero-based page number sent to cartShopping. 0 means a full reload that replaces mList, and
     * higher values append. It is reset to 0 before each full reload and stepped back when a
     * load-more page is empty or fails, so the next onLoadMore asks for the same number again.
     */
    private int pageIndes = 0;
    /**
     * Created during activity construction, so it runs on the UI thread. Message 1 carries the
     * first ObjectBean of a successful, non-empty cart response and switches the screen from the
     * empty panel to the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CartShopping.ObjectBean objectBean = (CartShopping.ObjectBean) msg.obj;
                    // 如果携带了数据
                    rlCart2.setVisibility(View.GONE);// 隐藏默认内容
                    mRefresh.setVisibility(View.VISIBLE);
                    rrBottom.setVisibility(View.VISIBLE);
                    // init only appends, so the first page clears the list first or items would
                    // repeat; a later page (load-more) extends the shown list.
                    if (pageIndes == 0) mList.clear();
                    init(objectBean);// 初始化数据
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_shopping1);
        ButterKnife.bind(this);
        mList = new ArrayList<>();
        payList = new ArrayList<>();
        mAdapter = new CartShoppingAdapter(this, mList);
        if (mRccv != null) {
            mRccv.setAdapter(null);
            LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRccv.setLayoutManager(lm);
            mRccv.setAdapter(mAdapter);
        }
        // Pull-to-refresh is disabled, so only load-more drives paging.
        mRefresh.setCanRefresh(false);
        mRefresh.setOnRefreshListener(this);
        from = getIntent().getStringExtra("from");
        // Must run after mAdapter is created, because both listeners are set on it.
        initListener();
    }

    private void initListener() {
        // Asks for confirmation, then deletes the row cartid on the server. On success it removes
        // the row at position from mList.
        mAdapter.setOnDeleteClickListener(new CartShoppingAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, final int position, final String cartid) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CartShopping1Activity.this);
                builder.setTitle("是否删除该商品？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpClient.createRequest(HttpTask.class).delCar(MainApplication.token, cartid).enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                                    mList.remove(position);
                                    if (mList.size() != 0) {
                                        // If the removed row was the first of its shop, the next
                                        // row of that shop would lack isFirst 1, so the group
                                        // heads are recomputed.
                                        isSelectFirst(mList);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mRefresh.setVisibility(View.GONE);
                                        rrBottom.setVisibility(View.GONE);
                                        rlCart2.setVisibility(View.VISIBLE);
                                    }
                                } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                                    // A token error marks the user as logged out, and the server's
                                    // description is still shown.
                                    MainApplication.isLogin = false;
                                    Toast.makeText(CartShopping1Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CartShopping1Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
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
        });
        // 单个商品刷新的回调
        mAdapter.setResfreshListener(new CartShoppingAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                // The adapter calls this after an item's selection changes; isSelect decides the
                // select-all icon and is stored as the new select-all state.
                mSelect = isSelect;
                if (isSelect) {
                    Drawable left = getResources().getDrawable(R.mipmap.circle_selected);
                    ivAllSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                } else {
                    Drawable left = getResources().getDrawable(R.mipmap.circle_unselected);
                    ivAllSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                }
                // 结算
                // 结算商品的总数量
                int mTotalNum = 0;
                // 结算商品的总价钱
                float mTotalPrice = 0;
                mTotalPrice1 = 0;
                // 每次进来都要清空
                payList.clear();
                // Example: selected items priced "12.5" ×2 and "3" ×1 give mTotalPrice 28.0, shown
                // as "28.00", with mTotalNum 3. Unselected items add nothing to either total and
                // are left out of payList.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).selected.equals("1")) {
                        // 获取商品的单价
                        float per = Float.parseFloat(mList.get(i).price);
                        mTotalPrice += per * (Integer.parseInt(mList.get(i).total));
                        mTotalNum += Integer.parseInt(mList.get(i).total);
                        payList.add(mList.get(i));
                    }
                }
                mTotalPrice1 = mTotalPrice;
                String totalPrice1 = String.format("%.2f", mTotalPrice);
                mCountPrice.setText(totalPrice1);
                btnSettlement.setText("结算（" + mTotalNum + "）");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == null) {
            finish();
        }
    }

    @OnClick({R.id.cart_back, R.id.tv_btn_go, R.id.iv_all_select, R.id.btn_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_back:
                if (from == null) {
                    finish();
                }
                break;
            case R.id.tv_btn_go:
                // Opens Main2Activity tagged with "from" = "cartShop" and closes the cart.
                intent = new Intent(this, Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                finish();
                break;
            case R.id.iv_all_select:
                // Flips the local flag and sends "1" to select or "0" to clear through
                // changeSelect. It then reloads from page 0 so the list shows the server's flags;
                // the reload runs whatever code the response carries.
                mSelect = !mSelect;
                if (mSelect) {
                    HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, "", "1", "1").enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            // 获取数据
                            pageIndes = 0;
                            getData();
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            Toast.makeText(CartShopping1Activity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, "", "0", "1").enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            // 获取数据
                            pageIndes = 0;
                            getData();
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            Toast.makeText(CartShopping1Activity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.btn_settlement:
                // Starts CreateOrderActivity with no extras, and the cart stays open beneath it.
                intent = new Intent(this, CreateOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取数据
     */
    void getData() {
        // Without a token nothing is requested, and the empty panel is shown with a login prompt.
        if (MainApplication.token != null) {
            // Pages hold 5 items each; for example, pageIndes 2 requests page "2" with size "5".
            int pageSize = 5;
            HttpClient.createRequest(HttpTask.class).cartShopping(MainApplication.token, pageIndes + "", pageSize + "").enqueue(new Callback<CartShopping>() {
                @Override
                public void onResponse(Call<CartShopping> call, Response<CartShopping> response) {
                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                        // isnull "0" sends the page to the handler; any other value is handled as
                        // an empty page.
                        if (response.body().object.get(0).isnull.equals("0")) {
                            Message message = handler.obtainMessage(1);
                            message.obj = response.body().object.get(0);
                            handler.sendMessage(message);
                        } else {
                            // An empty load-more page undoes onLoadMore's increment (for example 2
                            // back to 1) and leaves the shown list as it is. An empty first page
                            // shows the empty panel instead.
                            if (pageIndes > 0) {
                                pageIndes--;
                            } else {
                                mRefresh.setVisibility(View.GONE);
                                rrBottom.setVisibility(View.GONE);
                                rlCart2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                        MainApplication.isLogin = false;
                    } else if (response.body().code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                        MainApplication.isLogin = false;
                    } else if (response.body().code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                        MainApplication.isLogin = false;
                    } else {
                        Toast.makeText(CartShopping1Activity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CartShopping> call, Throwable t) {
                    // A network failure rolls back paging the same way as an empty page and also
                    // shows a toast.
                    if (pageIndes > 0) {
                        pageIndes--;
                    } else {
                        mRefresh.setVisibility(View.GONE);
                        rrBottom.setVisibility(View.GONE);
                        rlCart2.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(CartShopping1Activity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mRefresh.setVisibility(View.GONE);
            rrBottom.setVisibility(View.GONE);
            rlCart2.setVisibility(View.VISIBLE);
            Toast.makeText(CartShopping1Activity.this, "请登录之后查看", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将各店铺的商品展开到列表中
     */
    private void init(CartShopping.ObjectBean cartData) {
        // 对里面数据进行赋值
        List<CartShopping.ObjectBean.DataBean> data = cartData.data;
        // Copies each shop's name and selected flag onto every one of its items and appends them
        // in order, so each row carries its shop's data and rows of one shop stay adjacent.
        for (CartShopping.ObjectBean.DataBean dataBean : data) {
            String shop_name = dataBean.shop.shop_name;
            int shopSelect = dataBean.shop_selected;
            List<CartShopping.ObjectBean.DataBean.CarbBean> carb = dataBean.carb;
            for (CartShopping.ObjectBean.DataBean.CarbBean carbBean : carb) {
                carbBean.shopName = shop_name;
                carbBean.shopSelect = shopSelect;
                mList.add(carbBean);
            }
        }
        // 判断是否是分组的第一个
        isSelectFirst(mList);
    }

    /**
     * 判断是否是分组的第一个
     */
    public static void isSelectFirst(List<CartShopping.ObjectBean.DataBean.CarbBean> list) {
        // isFirst is 1 on a row whose shop_id differs from the row before it, and 2 otherwise; for
        // example, shop_ids A, A, B give 1, 2, 1. This depends on rows of one shop being adjacent.
        // An empty list is left untouched.
        if (list.size() > 0) {
            list.get(0).isFirst = 1;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).shop_id.equals(list.get(i - 1).shop_id)) {
                    list.get(i).isFirst = 2;
                } else {
                    list.get(i).isFirst = 1;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        pageIndes = 0;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent analytics; onResume reports the matching resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads from the first page.
        pageIndes = 0;
        getData();
        // This check runs right after the asynchronous request is queued, so it sees the list
        // already held, not the new response. An empty list keeps the empty panel visible until
        // data arrives.
        if (mList.size() <= 0) {
            mRefresh.setVisibility(View.GONE);
            rrBottom.setVisibility(View.GONE);
            rlCart2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op, because pull-to-refresh is disabled in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching; getData steps it back if that page is empty or fails.
        pageIndes++;
        // The fetch runs 600 ms later on the UI thread. finishLoadMore is called as soon as the
        // request is queued, not when it returns.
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

}
