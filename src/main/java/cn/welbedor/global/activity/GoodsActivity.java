/*
 * Shows a grid of goods categories, preferring a cached copy and fetching from the server when no
 * usable copy exists. onResume reads the "goods" cache entry. With none, or with an empty first
 * list, it requests the data when the device is online, or otherwise shows the empty view whose
 * button retries the same way. A successful request refills mList, which the adapter shares, and
 * stores the reply in the cache. Pull to refresh deletes the cache entry and fetches again.
 * Tapping a category either shows a notice or opens GoodsListActivity.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.GoodsAdapter;
import cn.welbedor.global.beans.GoodsPager;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener, AdapterView.OnItemClickListener{
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    private Unbinder bind;
    private List<GoodsPager.ObjectBean> mList;
    private GoodsAdapter adapter;
    /**
     * Disk cache that holds the last successful reply under the key "goods".
     */
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        bind = ButterKnife.bind(this);
        mList = new ArrayList<>();
        aCache = ACache.get(this);
        // The adapter holds this same list, so clearing and refilling mList followed by
        // notifyDataSetChanged updates the grid.
        adapter = new GoodsAdapter(this, mList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        mRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onLoadMore is empty.
        mRefresh.setCanLoadMore(false);
    }

    private void initData(){
        HttpClient.createRequest(HttpTask.class).goods("").enqueue(new Callback<GoodsPager>() {
            @Override
            public void onResponse(Call<GoodsPager> call, Response<GoodsPager> response) {
                GoodsPager goods = response.body();
                if(goods.code.equals(Constants.REQUESTID_SUCCESS)){
                    // Keeps the reply for 2592000 seconds, which is 30 × 24 × 3600, or thirty
                    // days. onResume then serves it without a request.
                    aCache.put("goods", response.body(), 2592000);
                    mList.clear();
                    // The grid shows only the first inner list of the reply.
                    mList.addAll(goods.object.get(0));
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(GoodsActivity.this, goods.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GoodsPager> call, Throwable t) {
                Toast.makeText(GoodsActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache entry is null when it was never written, has expired, or was removed by a
        // refresh.
        GoodsPager goods = (GoodsPager) aCache.getAsObject("goods");
        if(goods == null){
            if(NetworkState.networkConnected()){
                initData();
                mRefresh.setVisibility(View.VISIBLE);
                rlNull.setVisibility(View.GONE);
            }else {
                mRefresh.setVisibility(View.GONE);
                rlNull.setVisibility(View.VISIBLE);
            }
        }else {
            // A cached reply whose first list is null is treated like a missing cache.
            if(goods.object.get(0) != null){
                mList.clear();
                mList.addAll(goods.object.get(0));
                adapter.notifyDataSetChanged();
            }else {
                if(NetworkState.networkConnected()){
                    initData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                }else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (bind != null)
            bind.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_refresh:
                if(NetworkState.networkConnected()){
                    initData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                }else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Removes the cached copy first, so a later onResume cannot show stale data instead of the
        // new reply.
        aCache.remove("goods");
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    // Ends the refresh animation right after the request is queued, not when its
                    // reply arrives.
                    mRefresh.finishRefresh();
                }
            }
        }, 600);

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsPager.ObjectBean objectBean = mList.get(position);
        // Only is_null values "1" and "0" act. "0" opens the category's list with its id and name,
        // and any other value does nothing.
        if(objectBean.is_null.equals("1")){
            Toast.makeText(this, "暂时无数据", Toast.LENGTH_SHORT).show();
        }else if(objectBean.is_null.equals("0")) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            intent.putExtra("id", objectBean.class_id);
            intent.putExtra("title", objectBean.name);
            startActivity(intent);
        }
    }

}
