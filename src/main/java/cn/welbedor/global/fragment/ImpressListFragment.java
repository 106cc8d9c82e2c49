/*
 * Lists impression items page by page in a RecyclerView inside a pull-to-refresh layout. getData
 * requests five items for page pageIndex. When the response arrives it reads loadOrRefresh and
 * either replaces the list and caches it under "impression", or appends to the list. onRefresh,
 * onLoadMore, the retry button and onResume each set those two fields before calling getData. Each
 * unsuccessful outcome steps pageIndex back, so the next load more asks for the same page again.
 * onResume starts at page 0 and shows the cached page when one exists.
 */
package cn.welbedor.global.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.WebThemeActivity;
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

/**
 * 精选列表
 */

public class ImpressListFragment extends Fragment implements PullToRefreshLayout.onRefreshListener {
    Unbinder unbinder;

    @BindView(R.id.rl_null)
    RelativeLayout rlNull;


    @BindView(R.id.rv_impress)
    RecyclerView rvImpress;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified.
     */
    private List<Impress.ObjectBean.DataBean> mList;
    private ACache aCache;

    private ImpressAdapter adapter;
    /**
     * 分页
     */
    private int pageIndex;
    /**
     * 标识刷新或加载
     */
    private boolean loadOrRefresh = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the root element in the XML
        // are not applied.
        View rootView = inflater.inflate(R.layout.fragment1_impress, null);
        unbinder = ButterKnife.bind(this, rootView);
        mList = new ArrayList<>();
        aCache = ACache.get(getActivity());
        mRefresh.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvImpress.setLayoutManager(linearLayoutManager);
        adapter = new ImpressAdapter(R.layout.impress_card, mList);
        // With isFirstOnly false, the adapter's item animation can run again whenever an item is
        // shown, not only the first time.
        adapter.isFirstOnly(false);
        rvImpress.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), WebThemeActivity.class);
                intent.putExtra("url", mList.get(i).url);
                intent.putExtra("id", mList.get(i).impression_id);
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        rvImpress.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new ScaleInAnimation at 0.9 is set on every scroll state change.
                adapter.openLoadAnimation(new ScaleInAnimation(0.9f));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return rootView;

    }

    /**
     * 获取精选数据
     */
    private void getData() {
        // pageIndex is turned into a string when the request is sent; the page size is fixed at 5.
        HttpClient.createRequest(HttpTask.class).impressIndex(String.valueOf(pageIndex), "5").enqueue(new Callback<Impress>() {
            @Override
            public void onResponse(Call<Impress> call, Response<Impress> response) {
                Impress im = response.body();
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    if (im.object.get(0).data != null) {
                        // loadOrRefresh is read when the response arrives, so it reflects
                        // whichever caller set it last. Only a replacing response is cached, so
                        // the cache entry holds the page fetched after pageIndex was reset to 0.
                        if (loadOrRefresh) {
                            mList.addAll(im.object.get(0).data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // 缓存30天
                            aCache.put("impression", im, 2592000);
                            mList.clear();
                            mList.addAll(im.object.get(0).data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty data undoes the increment made by onLoadMore. For example, if page
                        // 3 comes back empty, pageIndex goes back to 2 and the next load more asks
                        // for page 3 again. It never drops below 0.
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
                if (getContext() != null) {
                    Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                    // Here the rollback happens only while the fragment is attached.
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
        // Every resume restarts paging from page 0 in replace mode.
        loadOrRefresh = false;
        pageIndex = 0;

        // A cached page is shown without a request. A missing entry or a null first object
        // triggers getData when online, and shows the empty layout otherwise.
        Impress impression = (Impress) aCache.getAsObject("impression");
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
                mList.clear();
                mList.addAll(impression.object.get(0).data);
                // Visibility is left unchanged on this path.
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
        // Clears the "banner" and "mainData" entries; "impression" is overwritten only when the
        // new request succeeds.
        loadOrRefresh = false;
        pageIndex = 0;
        aCache.remove("banner");
        aCache.remove("mainData");
        // After 500 ms the request is started and the refresh indicator is finished at once,
        // before the response has arrived.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed during the 500 ms delay.
                if (mRefresh == null) {
                    return;
                }
                if (NetworkState.networkConnected()) {
                    getData();
                    mRefresh.setVisibility(View.VISIBLE);
                    rlNull.setVisibility(View.GONE);
                    adapter.openLoadAnimation(new ScaleInAnimation(0.9f));
                } else {
                    mRefresh.setVisibility(View.GONE);
                    rlNull.setVisibility(View.VISIBLE);
                }
                if (mRefresh!=null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500L);

    }


    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request, and getData lowers it again on any unsuccessful
        // result.
        loadOrRefresh = true;
        pageIndex++;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mRefresh is null if the view was unbound during the delay.
                if (mRefresh!=null) {
                    if (NetworkState.networkConnected()) {
                        getData();
                        mRefresh.setVisibility(View.VISIBLE);
                        rlNull.setVisibility(View.GONE);
                    } else {
                        mRefresh.setVisibility(View.GONE);
                        rlNull.setVisibility(View.VISIBLE);
                    }
                    // Finishes the load-more indicator right after the request is queued.
                    mRefresh.finishLoadMore();
                }
            }
        }, 500L);
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh://刷新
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
            default:
                break;
        }
    }
}
