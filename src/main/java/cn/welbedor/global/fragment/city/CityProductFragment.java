/*
 * Lists one category's goods in a two-column grid, twenty per request, with pull-up paging and no
 * pull-down refresh. onResume resets to page 0 in replace mode and requests it; onLoadMore raises
 * pageIndex, switches to append mode and requests after a delay. Successful pages reach the
 * Handler as message 1, which appends to or replaces mList and notifies the adapter sharing it.
 * Failed or empty requests step pageIndex back, so the next load-more asks for the same page
 * again.
 */
package cn.welbedor.global.fragment.city;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.WellGoodsAdapter;
import cn.welbedor.global.beans.GoodsList;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityProductFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {

    /**
     * Number of goods asked for per request, sent as text with each page.
     */
    public static final int pageSize = 20;
    Unbinder unbinder;
    @BindView(R.id.rv_city_product)
    RecyclerView rvCityProduct;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout ptrlRefresh;
    /**
     * Backing list handed to mAdapter; the handler either appends a page to it or replaces its
     * contents, then notifies the adapter.
     */
    private List<GoodsList.ObjectBean.DataBean> mList;
    private WellGoodsAdapter mAdapter;
    /**
     * Category id from the "product" argument; arguments must be set before the view is built, or
     * reading it throws.
     */
    private String classId;
    /**
     * Zero-based page sent with each request. A failed or empty page steps it back: a third
     * load-more raises it to 3, and a failure returns it to 2.
     */
    private int pageIndex;
    /**
     * True when the next delivered page is appended, false when it replaces the list; it is read
     * when the result is handled, not when the request starts.
     */
    private boolean loadOrRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cityproduct, null);
        unbinder = ButterKnife.bind(this, rootView);
        mList = new ArrayList<>();
        classId=(String) getArguments().get("product");
        mAdapter = new WellGoodsAdapter(mList, getContext());
        initData();
        // Pull-down refresh is switched off and onRefresh is empty, so only pulling up for more
        // pages does anything.
        ptrlRefresh.setCanRefresh(false);
        ptrlRefresh.setOnRefreshListener(this);
        return rootView;
    }

    private void initData() {
        if (rvCityProduct != null) {
            rvCityProduct.setAdapter(null);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvCityProduct.setLayoutManager(gridLayoutManager);
            rvCityProduct.setAdapter(mAdapter);
            rvCityProduct.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0 in replace mode, so pages added by earlier load-mores are
        // dropped.
        pageIndex = 0;
        loadOrRefresh = false;
        getData();
    }

    @Override
    public String getTitle() {
        return "商品";
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /*①刷新和加载*/
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
                pageIndex++;
                loadOrRefresh = true;

                // After 500 ms the next page is requested and the load-more indicator is closed at
                // once, without waiting for the response; the null check covers a view unbound
                // during the delay.
                ptrlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        if (ptrlRefresh != null) {
                            ptrlRefresh.finishLoadMore();
                        }
                    }
                }, 500);
    }

    /*②请求网络*/
    void getData() {

        HttpClient.createRequest(HttpTask.class)
                .goodsList(String.valueOf(pageIndex), String.valueOf(pageSize), classId)
                .enqueue(new Callback<GoodsList>() {
                    @Override
                    public void onResponse(Call<GoodsList> call, Response<GoodsList> response) {
                        // Only the first element of object is examined: isnull equal to "0"
                        // carries a page, and any other value gets the server's description shown
                        // instead.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            if (response.body().object.get(0).isnull.equals("0")) {
                                GoodsList.ObjectBean objectBean = response.body().object.get(0);
                                Message message = handler.obtainMessage(1);
                                message.obj = objectBean;

                                handler.sendMessage(message);
                            } else {
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // On a non-success code the page number is stepped back, so the same
                            // page is asked for again.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GoodsList> call, Throwable t) {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        if (getContext() != null) {

                            Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*③处理请求过来的数据*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GoodsList.ObjectBean objectBean = (GoodsList.ObjectBean) msg.obj;
                    // Load-more pages are appended; a page-0 load after onResume clears the list
                    // first.
                    if (loadOrRefresh) {
                        mList.addAll(objectBean.data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mList.clear();
                        mList.addAll(objectBean.data);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
