/*
 * Shows a paged two-column grid of goods for the category id passed in the "id" extra, with the
 * "title" extra as the heading. iniData requests page pageIndex of pageSize items and either
 * replaces or appends to mList, depending on loadOrMore. Pull-to-refresh resets to page 0 and
 * replaces the list; load-more moves to the next page and appends. When a page brings nothing or
 * fails, pageIndex is stepped back, so the next load-more asks for the same page again. Tapping an
 * item opens GoodsDetailActivity with that item's pro_id.
 */
package cn.welbedor.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.GoodsListAdapter;
import cn.welbedor.global.beans.GoodsList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品列表界面
 */

public class GoodsListActivity extends Activity implements PullToRefreshLayout.onRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    /**
     * Built over mList itself, so the list is only ever cleared and refilled in place and never
     * reassigned; notifyDataSetChanged then shows the new contents.
     */
    private GoodsListAdapter adapter;
    private List<GoodsList.ObjectBean.DataBean> mList;
    /**
     * Sent as a string with every request, together with pageIndex.
     */
    private static final int pageSize = 20;
    /**
     * Zero-based page to request next: 0 on create and refresh, incremented on load-more,
     * decremented but never below 0 when a page yields nothing.
     */
    private int pageIndex = 0;
    private String id;
    /**
     * true makes a successful response append to mList, and false makes it replace mList.
     */
    private boolean loadOrMore;
    private String name;
    /**
     * Empty-state layout shown instead of the refresh layout when there is no network; its
     * btn_refresh reloads from page 0.
     */
    @BindView(R.id.rl_null)
    RelativeLayout mNull;
    @BindView(R.id.refresh)
    PullToRefreshLayout mRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        ButterKnife.bind(this);
        pageIndex = 0;
        // mList must exist before initAdapter, because the adapter is constructed around this same
        // list object.
        mList = new ArrayList<>();
        mRefresh.setOnRefreshListener(this);
        initAdapter();
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("title");
        loadOrMore = false;
        iniData();
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                // Positions index mList directly, since the adapter displays that same list.
                intent.putExtra("proId",mList.get(position).pro_id);
                startActivity(intent);
            }

        });


    }

    private void initAdapter() {
        // Skipped when binding found no goods_rv, which leaves adapter null.
        if (goodsRv != null) {
            goodsRv.setAdapter(null);
            GridLayoutManager gm = new GridLayoutManager(getApplicationContext(), 2);
            goodsRv.setLayoutManager(gm);
            adapter = new GoodsListAdapter(R.layout.item_recom_colum, mList);
            goodsRv.setAdapter(adapter);
        }
    }

    private void iniData() {
        tvTitle.setText(name);
        // Offline, no request is made, and pageIndex stays where the caller set it.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class).goodsList(String.valueOf(pageIndex), String.valueOf(pageSize), id).enqueue(new Callback<GoodsList>() {
                @Override
                public void onResponse(Call<GoodsList> call, Response<GoodsList> response) {
                    GoodsList list = response.body();
                    // Only a success code fills the list. Any other code steps the page back and
                    // toasts the server's description.
                    if (list.code.equals(Constants.REQUESTID_SUCCESS)) {
                        // Only isnull equal to "0" brings data from the first object. Any other
                        // value adds nothing and undoes the page step, e.g. load-more from page 2
                        // to 3 drops back to 2.
                        if (list.object.get(0).isnull.equals("0")) {
                            if (loadOrMore) {
                                mList.addAll(list.object.get(0).data);
                                adapter.notifyDataSetChanged();
                            } else {
                                mList.clear();
                                mList.addAll(list.object.get(0).data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    } else {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        Toast.makeText(GoodsListActivity.this, list.description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GoodsList> call, Throwable t) {
                    // A transport failure also undoes the page step, so a retry asks for the same
                    // page.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    Toast.makeText(GoodsListActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                GoodsListActivity.this.finish();
                break;
            case R.id.btn_refresh :
                // Retry from the empty state starts over from page 0 and replaces the list.
                pageIndex = 0;
                loadOrMore = false;
                iniData();
                break;
        }
    }


    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadOrMore = false;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request is only queued here, so finishRefresh ends the spinner 600 ms after
                // the pull, before the response arrives.
                iniData();
                if (mRefresh != null)
                    mRefresh.finishRefresh();
            }
        }, 600);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; the callbacks decrement it again if this page turns out
        // empty or fails.
        pageIndex += 1;
        loadOrMore = true;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                iniData();
                if (mRefresh != null)
                    mRefresh.finishLoadMore();
            }
        }, 600);
    }
}
