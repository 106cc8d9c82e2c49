/*
 * Shows one city's header image, name and paged product list from the cityDetail request for the
 * classId in the launching intent. onResume, onRefresh and onLoadMore set loadOrRefresh and
 * pageIndex, then call initData, whose Retrofit callback hands the first returned object to
 * mHandler. When the handler runs, it reads loadOrRefresh to decide whether the products replace
 * or extend mList, the list CityAdapter draws. On a response marked PageIndex 1 with more than
 * three products, the first three fill the featured slots. A failed or empty page steps pageIndex
 * back by one, and tapping a slot or row opens GoodsDetailActivity with that product's pro_id.
 */
package cn.welbedor.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.CityAdapter;
import cn.welbedor.global.beans.CityDetail;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 城市详情页面
 */
public class CityActivity1 extends Activity implements PullToRefreshLayout.onRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_in)
    TextView tvGoodsIn;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.iv_goods1)
    ImageView ivGoods1;
    @BindView(R.id.tv_goods1_in)
    TextView tvGoods1In;
    @BindView(R.id.tv_goods1_price)
    TextView tvGoods1Price;
    @BindView(R.id.iv_goods2)
    ImageView ivGoods2;
    @BindView(R.id.tv_goods2_in)
    TextView tvGoods2In;
    @BindView(R.id.tv_goods2_price)
    TextView tvGoods2Price;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rl_goods1)
    RelativeLayout rlGoods1;
    @BindView(R.id.rl_goods2)
    RelativeLayout rlGoods2;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.ll_third_goods)
    LinearLayout llThird;

    /**
     * Draws mList in rvCity and holds that same list object, so each change to mList shows only
     * after notifyDataSetChanged.
     */
    private CityAdapter adapter;
    /**
     * Sent as class_id on every request; read once from the intent extra classId in onCreate, so
     * it is null if the extra is absent.
     */
    private String classId;
    /**
     * The last object delivered to mHandler; its PageIndex chooses the branch that lays out the
     * products.
     */
    private CityDetail.ObjectBean dataBean;
    /** The products of the page that last filled the three featured slots; null until one has. */
    private List<CityDetail.ObjectBean.DataBean.ProductBean> featured;
    /**
     * Products shown as rows below the featured slots; row clicks index into it by adapter
     * position.
     */
    private List<CityDetail.ObjectBean.DataBean.ProductBean> mList;
    /**
     * Zero-based page to ask for next; onLoadMore raises it before the request, and the callbacks
     * lower it again when that page brings nothing, never below 0.
     */
    private int pageIndex = 0;
    /**
     * Number of products asked for per page, sent as PageSize.
     */
    private static final int pageSize = 20;
    private boolean loadOrRefresh;//false代表刷新  true代表加载

    /**
     * Created with the activity, so it runs on that thread and makes every view and list update
     * for a page there; it handles only what 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dataBean = (CityDetail.ObjectBean) msg.obj;
                    // Branches on the page number the server put in the response, not on the local
                    // pageIndex.
                    switch (dataBean.PageIndex) {
                        case 1:
                            // With more than three products, indexes 0 to 2 fill the featured
                            // slots and the rest become rows, e.g. 8 products give three slots and
                            // five rows.
                            if (dataBean.data.product.size() > 3) {
                                featured = dataBean.data.product;
                                llThird.setVisibility(View.VISIBLE);
                                rvCity.setVisibility(View.VISIBLE);
                                Glide.with(CityActivity1.this).load(dataBean.data.product.get(0).product_logo).into(ivGoods);
                                tvGoodsIn.setText(dataBean.data.product.get(0).product_title);
                                tvGoodsPrice.setText(dataBean.data.product.get(0).price);
                                Glide.with(CityActivity1.this).load(dataBean.data.product.get(1).product_logo).into(ivGoods1);
                                tvGoods1In.setText(dataBean.data.product.get(1).product_title);
                                tvGoods1Price.setText(dataBean.data.product.get(1).price);
                                Glide.with(CityActivity1.this).load(dataBean.data.product.get(2).product_logo).into(ivGoods2);
                                tvGoods2In.setText(dataBean.data.product.get(2).product_title);
                                tvGoods2Price.setText(dataBean.data.product.get(2).price);
                                int dataSize = dataBean.data.product.size();
                                // Loading more appends the products after the first three to the
                                // rows already shown.
                                if (loadOrRefresh) {//代表加载
                                    for (int i = 3; i < dataSize; i++) {
                                        mList.add(dataBean.data.product.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {//代表刷新
                                    // Refreshing drops the old rows first, so the page replaces
                                    // them instead of repeating them.
                                    mList.clear();
                                    for (int i = 3; i < dataSize; i++) {
                                        mList.add(dataBean.data.product.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (dataBean.data.product.size() <= 3) {
                                if (loadOrRefresh) {//代表加载
                                    mList.addAll(dataBean.data.product);
                                } else {//代表刷新
                                    llThird.setVisibility(View.GONE);
                                    rvCity.setVisibility(View.VISIBLE);
                                    int dataSize = dataBean.data.product.size();
                                    mList.clear();
                                    for (int i = 0; i < dataSize; i++) {
                                        mList.add(dataBean.data.product.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        // Any other page number appends all its products to the list and shows
                        // both the featured row and the list.
                        default:
                            llThird.setVisibility(View.VISIBLE);
                            rvCity.setVisibility(View.VISIBLE);
                            mList.addAll(dataBean.data.product);
                            adapter.notifyDataSetChanged();
                            break;
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city1);
        ButterKnife.bind(this);
        mRefresh.setOnRefreshListener(this);
        classId = getIntent().getStringExtra("classId");

        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvCity.setLayoutManager(layoutManager);
        adapter = new CityAdapter(R.layout.item_city1, mList);
        rvCity.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(CityActivity1.this, GoodsDetailActivity.class);
                // The clicked position indexes straight into mList, which holds only list rows,
                // not the featured products.
                intent.putExtra("proId", mList.get(i).pro_id);
                startActivity(intent);
            }
        });
        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CityActivity1.this, GoodsDetailActivity.class);
                // featured stays null until a first page with more than three products has
                // arrived, so taps before that do nothing; an empty pro_id is skipped too.
                if (featured != null && !featured.get(0).pro_id.equals("")) {
                    intent.putExtra("proId", featured.get(0).pro_id);
                    startActivity(intent);
                }

            }
        });
        rlGoods1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CityActivity1.this, GoodsDetailActivity.class);
                if (featured != null && !featured.get(1).pro_id.equals("")) {
                    intent.putExtra("proId", featured.get(1).pro_id);
                    startActivity(intent);
                }

            }
        });
        rlGoods2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CityActivity1.this, GoodsDetailActivity.class);
                if (featured != null && !featured.get(2).pro_id.equals("")) {
                    intent.putExtra("proId", featured.get(2).pro_id);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each return to the foreground starts again from page 0 as a refresh, replacing whatever
        // list was shown.
        loadOrRefresh = false;
        pageIndex = 0;
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends class_id, PageIndex and PageSize from the current fields and returns at once; the
     * result comes later in the callback, so the fields must be set before this call.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        HttpClient.createRequest(HttpTask.class).cityDetail(map).enqueue(new retrofit2.Callback<CityDetail>() {
            @Override
            public void onResponse(Call<CityDetail> call, Response<CityDetail> response) {
                CityDetail city = response.body();
                // Only a code equal to Constants.REQUESTID_SUCCESS counts as success; any other
                // code shows the server's description in a toast.
                if (city.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // The header image and title come from the first object on every successful
                    // page, load-more pages included.
                    ImageLoaderUtils.loadIntoUseFitWidth(CityActivity1.this, city.object.get(0).data.city_image, ivCity);
                    tvTitle.setText(city.object.get(0).data.name);
                    if (city.object.get(0).data.product != null) {
                        Message message = mHandler.obtainMessage(1);
                        message.obj = city.object.get(0);
                        mHandler.sendMessage(message);
                    } else {
                        // With no product list, load more rolls the page number back; refresh also
                        // hides both the featured row and the list.
                        if (loadOrRefresh) {
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        } else {
                            llThird.setVisibility(View.GONE);
                            rvCity.setVisibility(View.GONE);
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }
                } else {
                    // Rolling back keeps the next load more on the same page, e.g. pageIndex 2
                    // becomes 1, and the next onLoadMore asks for page 2 again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    Toast.makeText(getApplicationContext(), city.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CityDetail> call, Throwable t) {
                // A transport failure rolls the page back the same way and shows a fixed toast.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                Toast.makeText(getApplicationContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadOrRefresh = false;
        pageIndex = 0;
        // After a 500 ms delay the request is sent and the refresh indicator is finished right
        // away, without waiting for the response; the null check skips finishing once mRefresh has
        // been cleared.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        loadOrRefresh = true;
        // The page number goes up before the request, and the callback lowers it again if that
        // page fails or is empty.
        pageIndex++;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 500);
    }
}
