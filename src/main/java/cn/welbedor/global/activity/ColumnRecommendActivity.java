/*
 * Shows a subject's title, large image, text and a two-column grid of its products, from the
 * subjectDetail request for the themeId in the launching intent. onResume, onRefresh and
 * onLoadMore set loadOrRefresh and pageIndex, then call getData. A successful response with a
 * product list goes to the handler, which resets the header and either replaces or extends mList,
 * the list ColumnGoodsAdapter draws. A failed request, an error code or a missing product list
 * rolls pageIndex back by one, never below 0.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.ColumnGoodsAdapter;
import cn.welbedor.global.beans.ProductBean;
import cn.welbedor.global.beans.Subject;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.GridDivider;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 专题详情页面：展示专题信息及其商品列表
 */
public class ColumnRecommendActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener{

    @BindView(R.id.iv_big_image)
    ImageView ivBigImage;
    @BindView(R.id.rl_column_goods)
    RecyclerView mRlGoods;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_column_content)
    TextView tvColumnContent;
    /**
     * Shared with columnGoodsAdapter, which is built on this same list in onCreate; changes show
     * after notifyDataSetChanged.
     */
    private List<ProductBean> mList;
    private String themeId;
    private ColumnGoodsAdapter columnGoodsAdapter;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    /**
     * Zero-based page to ask for; onLoadMore raises it, and it is lowered again when that page
     * brings nothing.
     */
    private int pageIndex = 0;
    private static final int pageSize = 20;
    private boolean loadOrRefresh;//false代表刷新  true代表加载

    /**
     * Handles only what 1, which carries the first object of a successful response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Subject.ObjectBean objectBean = (Subject.ObjectBean) msg.obj;
                    // Title, image and text are set again from every page, load-more pages
                    // included.
                    tvColumnTitle.setText(objectBean.data.title);
                    ImageLoaderUtils.loadIntoUseFitWidth(getApplicationContext(), objectBean.data.img, ivBigImage);
                    tvColumnContent.setText(objectBean.data.content);
                    // Load more appends the page to the products already shown.
                    if (loadOrRefresh){//代表加载
                        mList.addAll(objectBean.data.product);
                        columnGoodsAdapter.notifyDataSetChanged();
                    }else {//代表刷新
                        // Refresh clears first, so the page replaces the list rather than
                        // repeating it.
                        mList.clear();
                        mList.addAll(objectBean.data.product);
                        columnGoodsAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_recommend);
        ButterKnife.bind(this);
        themeId = getIntent().getStringExtra("themeId");
        mRefresh.setOnRefreshListener(this);
        mList = new ArrayList<>();
        // The adapter must exist before initView, which attaches it to the grid.
        columnGoodsAdapter = new ColumnGoodsAdapter(this, mList);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        loadOrRefresh = false;
        // Each return to the foreground reloads from page 0 as a refresh.
        pageIndex = 0;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        if (mRlGoods != null) {
            mRlGoods.setAdapter(null);
            // Two spans put two products on each row of the vertical grid.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
            layoutManager.setSmoothScrollbarEnabled(true);//设置滑动时为平滑滑动
            mRlGoods.setLayoutManager(layoutManager);
            mRlGoods.setAdapter(columnGoodsAdapter);
            mRlGoods.addItemDecoration(new GridDivider(1, getResources().getColor(R.color.colorLine),1));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadOrRefresh = false;
        pageIndex = 0;
        // Waits 500 ms, sends the request and finishes the refresh indicator at once, before the
        // response arrives.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        loadOrRefresh = true;
        // The page number rises before the request and comes back down if the page fails or is
        // empty, e.g. 1 goes to 2 and back to 1.
        pageIndex += 1;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 500);
    }

    private void getData() {
        // Page index and size are sent as strings; the call returns at once and the result comes
        // in the callback.
        HttpClient.createRequest(HttpTask.class).subjectDetail(themeId, String.valueOf(pageIndex), String.valueOf(pageSize)).enqueue(new retrofit2.Callback<Subject>() {
            @Override
            public void onResponse(Call<Subject> call, Response<Subject> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    // With no product list, only the page rolls back, and the header and grid keep
                    // what they showed.
                    if (response.body().object.get(0).data.product == null) {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    } else {
                        Message message = handler.obtainMessage(1);
                        message.obj = response.body().object.get(0);
                        handler.sendMessage(message);
                    }
                } else {
                    // Any code other than Constants.REQUESTID_SUCCESS rolls the page back and
                    // shows the server's description.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    Toast.makeText(ColumnRecommendActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Subject> call, Throwable t) {
                // A transport failure shows a fixed toast and rolls the page back the same way.
                Toast.makeText(ColumnRecommendActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        });
    }
}
