/*
 * Shows a paged list of impression cards in a RecyclerView inside a pull-to-refresh layout,
 * fetching five items per page from the server and caching the page-0 response. onResume,
 * onRefresh and the retry button reset to page 0 and replace the list, while onLoadMore advances
 * the page and appends to it. getData reads the shared pageIndex and loadOrRefresh fields, so
 * callers must set both before calling it, and it steps pageIndex back when a page fails or comes
 * back empty. Without a network connection the list is hidden and an empty-state layout with a
 * retry button is shown instead.
 */
package cn.welbedor.global.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.adapters.ImpressAdapter;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImpressFragment1 extends Fragment implements
        PullToRefreshLayout.onRefreshListener {
    /**
     * Holds the last page-0 response under the key "impression"; onResume reads it back before
     * touching the network.
     */
    private ACache aCache;
    Unbinder unbinder;
    @BindView(R.id.rv_impress)
    RecyclerView rvImpress;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    /**
     * Zero-based page number sent to the server; refresh paths set it to 0, onLoadMore adds one,
     * and getData subtracts one when that page does not arrive.
     */
    private int pageIndex;
    private List<Impress.ObjectBean.DataBean> mList;
    private ImpressAdapter adapter;
    /**
     * True means the next response is appended for load-more; false means it replaces the list and
     * is written to the cache.
     */
    private boolean loadOrRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment1_impress, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Created before the adapter is built with it; later code clears and refills this same
        // list, then calls notifyDataSetChanged.
        mList = new ArrayList<>();
        aCache = ACache.get(getActivity());
        mRefresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvImpress.setLayoutManager(linearLayoutManager);
        adapter = new ImpressAdapter(R.layout.impress_card, mList);
        // Setting isFirstOnly to false makes the adapter's item animation play each time a card
        // comes into view, not just on its first appearance.
        adapter.isFirstOnly(false);
        rvImpress.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WebThemeActivity.class);
                // The click position i indexes mList, so the opened page receives that card's url
                // and impression_id, plus flag "1".
                intent.putExtra("url", mList.get(i).url);
                intent.putExtra("id", mList.get(i).impression_id);
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });
        rvImpress.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change installs a fresh 0.9 scale-in load animation on the
                // adapter.
                adapter.openLoadAnimation(new ScaleInAnimation(0.9f));//缩放动画
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return rootView;

    }

    private void getData() {
        // Sends pageIndex as a string with a fixed page size of "5"; Retrofit delivers the
        // callback on the Android main thread, so it can update mList and the adapter directly.
        HttpClient.createRequest(HttpTask.class).impressIndex(String.valueOf(pageIndex), "5")
                .enqueue(new Callback<Impress>() {
                    @Override
                    public void onResponse(Call<Impress> call, Response<Impress> response) {
                        Impress im = response.body();
                        // A null body, as on an HTTP error response, is handled like a non-success
                        // code.
                        if (im != null && im.code.equals(Constants.REQUESTID_SUCCESS)) {
                            if (im.object.get(0).data != null) {
                                if (loadOrRefresh) {
                                    mList.addAll(im.object.get(0).data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // cached for 30 days
                                    aCache.put("impression", im, 2592000);
                                    mList.clear();
                                    mList.addAll(im.object.get(0).data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page undoes the increment from onLoadMore: pageIndex 3
                                // goes back to 2, so the next load-more asks for page 3 again; the
                                // guard stops it from going below 0.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                            }
                        } else {
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Impress> call, Throwable t) {
                        // getContext is null once the fragment is detached; the toast and the
                        // pageIndex rollback only run while it is attached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns to page 0, so pages appended by load-more are replaced by the
        // cached or freshly fetched first page.
        loadOrRefresh = false;
        pageIndex = 0;
        Impress impression = (Impress) aCache.getAsObject("impression");
        // With no cached response, it fetches if online and otherwise shows the empty-state
        // layout.
        if (impression == null) {
            if (NetworkState.networkConnected()) {
                getData();
                mRefresh.setVisibility(View.VISIBLE);
                rlNull.setVisibility(View.GONE);
            } else {
                mRefresh.setVisibility(View.GONE);
                rlNull.setVisibility(View.VISIBLE);
            }
        } else {
            if (impression.object.get(0) == null) {
                if (NetworkState.networkConnected()) {
                    getData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
            } else {
                // A usable cache entry is shown with no network request, and the visibility of the
                // two layouts is left unchanged.
                mList.clear();
                mList.addAll(impression.object.get(0).data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        loadOrRefresh = false;
        pageIndex = 0;
        // Removes the "banner" and "mainData" entries; the "impression" entry remains until a
        // successful page-0 response overwrites it.
        aCache.remove("banner");
        aCache.remove("mainData");
        // Waits 500 ms before acting; finishRefresh is called right after the request is queued,
        // not when its response arrives.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the view may have been destroyed during the delay
                if (mRefresh == null) {
                    return;
                }
                if (NetworkState.networkConnected()) {
                    getData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                    adapter.openLoadAnimation(new ScaleInAnimation(0.9f));//缩放动画
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        loadOrRefresh = true;
        pageIndex += 1;
        // Same 500 ms delay as refresh; mRefresh is null here if onDestroyView unbound the views
        // during the wait.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) {
                    if (NetworkState.networkConnected()) {
                        getData();
                        mRefresh.setVisibility(View.VISIBLE);
                        rlNull.setVisibility(View.GONE);
                    } else {
                        mRefresh.setVisibility(View.GONE);
                        rlNull.setVisibility(View.VISIBLE);
                    }
                    // Ends the load-more indicator once the request is queued or the empty state
                    // is shown, without waiting for the response.
                    mRefresh.finishLoadMore();
                }
            }
        }, 500);

    }

    /**
     * Connected by ImpressFragment1_ViewBinding; btn_refresh is the retry control inside the
     * empty-state layout.
     */
    @OnClick({R.id.iv_message, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Retry resets to page 0 and replaces the list, the same as a pull-to-refresh but
                // with no delay.
                if (NetworkState.networkConnected()) {
                    loadOrRefresh = false;
                    pageIndex = 0;
                    getData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_message:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
