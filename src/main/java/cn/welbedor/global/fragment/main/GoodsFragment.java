/*
 * Shows a grid of goods taken from the first page of a goods response, filling it from a local
 * cache under the key "goods" when it can and from the network otherwise. onResume chooses between
 * cached data, a network request and an empty-state layout. initData performs the request, stores
 * the body in the cache and refills the shared mList that the adapter draws from. Pull-to-refresh
 * drops the cache entry and requests again after a short delay. Tapping an item opens a detail
 * screen only for items marked as having data.
 */
package cn.welbedor.global.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.GoodsPagerActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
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

/**
 * Desc: 商品列表。
 */
public class GoodsFragment extends Fragment implements PullToRefreshLayout.onRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private GoodsAdapter adapter;
    /**
     * Backing list shared with the adapter; after the adapter is built it is cleared and refilled
     * in place rather than reassigned.
     */
    private List<GoodsPager.ObjectBean> mList;
    private Unbinder bind;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    private ACache aCache;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods, null);
        bind = ButterKnife.bind(this, rootView);
        mList = new ArrayList<>();

        // The cache handle set here is the one read by onResume and written by initData and
        // onRefresh.
        if (isAdded()) {
            aCache = ACache.get(getContext());
        }

        adapter = new GoodsAdapter(getActivity(), mList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        mRefresh.setOnRefreshListener(this);
        // Load-more is turned off, so only onRefresh is driven by this layout.
        mRefresh.setCanLoadMore(false);

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    private void initData() {
        HttpClient.createRequest(HttpTask.class).goods("").enqueue(new Callback<GoodsPager>() {
            @Override
            public void onResponse(Call<GoodsPager> call, Response<GoodsPager> response) {
                GoodsPager goods = response.body();
                // A success code makes the response usable: it is cached for later onResume calls,
                // and only page 0 of goods.object is displayed.
                if (goods.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // 缓存 30 天
                    aCache.put("goods", response.body(), 2592000);
                    mList.clear();
                    mList.addAll(goods.object.get(0));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), goods.description, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GoodsPager> call, Throwable t) {
                // A transport failure only shows a toast; the list keeps whatever it held before.
                Toast.makeText(getActivity(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Decision order: no cache and online fetches; no cache and offline shows rlNull instead
        // of the grid; a cached entry with a non-null first page is shown without any request; a
        // cached entry whose first page is null falls back to the same online/offline choice.
        GoodsPager goods = (GoodsPager) aCache.getAsObject("goods");
        if (goods == null) {
            if (NetworkState.networkConnected()) {
                initData();
                mRefresh.setVisibility(View.VISIBLE);
                rlNull.setVisibility(View.GONE);
            } else {
                mRefresh.setVisibility(View.GONE);
                rlNull.setVisibility(View.VISIBLE);
            }
        } else {
            if (goods.object.get(0) != null) {
                mList.clear();
                mList.addAll(goods.object.get(0));
                // The cached path leaves the visibility of mRefresh and rlNull as it was.
                adapter.notifyDataSetChanged();
            } else {
                if (NetworkState.networkConnected()) {
                    initData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, which is why the delayed refresh task checks
        // mRefresh before using it.
        bind.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With the cached entry gone, a later onResume will not restore the old list and will
        // request fresh data instead.
        aCache.remove("goods");
        // initData runs 600 ms after the pull; finishRefresh is called right after the request is
        // queued, not when the response arrives.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 600);

    }

    /**
     * 上拉加载更多，
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, which matches the grid because the adapter shares the
        // same list.
        GoodsPager.ObjectBean objectBean = mList.get(position);

        // is_null "1" only shows a toast, "0" opens GoodsPagerActivity with the item under the
        // extra "goodsData"; any other value does nothing.
        if (objectBean.is_null.equals("1")) {
            Toast.makeText(getContext(), "暂时无数据", Toast.LENGTH_SHORT).show();
        } else if (objectBean.is_null.equals("0")) {
            Intent intent = new Intent(getContext(), GoodsPagerActivity.class);
            intent.putExtra("goodsData", objectBean);
            startActivity(intent);
        }
    }

    @OnClick({R.id.iv_message, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_refresh:
                // Repeats the online/offline choice from onResume without consulting the cache.
                if (NetworkState.networkConnected()) {
                    initData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
