/*
 * Lists orders with pay_status "3" in a pull-to-refresh list, ten per page, reloading page zero on
 * every resume and appending further pages on load-more. One row button opens LogisticsActivity
 * with the express number and company type. The other sends a confirm request and removes the row
 * on success. Tapping a row opens NotReceiveActivity. onResume, onRefresh and onLoadMore set
 * pageIndex and loadOrMore before initData reads them, and initData steps pageIndex back when a
 * page past zero is empty or fails.
 */
package cn.welbedor.global.fragment.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.order.LogisticsActivity;
import cn.welbedor.global.activity.order.NotReceiveActivity;
import cn.welbedor.global.adapters.OrderAllAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.OnOrderListener;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待收货
 */
public class WaitReceiveFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener{


    @BindView(R.id.btn_goShop)
    Button btnGoShop;
    @BindView(R.id.rl_empty_order)
    RelativeLayout rlEmptyOrder;
    @BindView(R.id.lv_oderAll)
    ListView lvOderAll;
    /**
     * Set by ButterKnife.bind in onCreateView; after unbind the view fields are null, which the
     * mRefresh checks in initData rely on.
     */
    Unbinder unbinder;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    private OrderAllAdapter allAdapter;
    private OrderList orderList;
    /**
     * Shared with OrderAllAdapter, so changes here need notifyDataSetChanged to show.
     */
    private List<OrderList.ObjectBean.DataBean> mList;
    /**
     * Zero-based page to request next.
     */
    private int pageIndex;
    /**
     * True when the next response is appended instead of replacing mList.
     */
    private boolean loadOrMore;

    private OnOrderListener listener = new OnOrderListener() {
        @Override
        public void onOrderListener(View view, final int position) {
            switch (view.getId()){
                // Here the btn_delete id opens logistics tracking and btn_pay confirms receipt.
                case R.id.btn_delete:
                    Intent intent = new Intent(getContext(), LogisticsActivity.class);
                    intent.putExtra("no", mList.get(position).expressno);
                    intent.putExtra("type", mList.get(position).comtype);
                    startActivity(intent);
                    break;
                case R.id.btn_pay:
                    HttpClient.createRequest(HttpTask.class).confirm(MainApplication.token, mList.get(position).orderno).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            CodeLogin codelogin = response.body();
                            if (codelogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                // On success the received order leaves the list.
                                mList.remove(position);
                                // The adapter holds mList itself, so this redraw is enough to drop
                                // the row.
                                allAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(getContext(), codelogin.description, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {

                        }
                    });

                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wait_receive, container, false);
        // Binding comes first because the refresh listener and adapter below use bound fields;
        // data is loaded in onResume.
        unbinder = ButterKnife.bind(this, view);
        pageIndex = 0;
        mList = new ArrayList<>();
        mRefresh.setOnRefreshListener(this);
        loadOrMore = false;
        allAdapter = new OrderAllAdapter(getContext(), listener, mList);
        lvOderAll.setAdapter(allAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page, replacing the rows.
        pageIndex = 0;
        loadOrMore = false;
        initData();
    }

    /**
     * Requests page pageIndex of pay_status 3 orders, ten per page. With isnull "0" the page
     * replaces or extends mList by loadOrMore. An empty page past zero, a server error or a
     * network failure steps pageIndex back, and an empty page zero shows the empty layout.
     */
    private void initData() {
        if (mRefresh == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("pay_status", "3");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", "10");
        HttpClient.createRequest(HttpTask.class).orderList(MainApplication.token, map).enqueue(new Callback<OrderList>() {
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (mRefresh == null) return;
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)){
                    if (response.body().object.get(0).isnull.equals("0")){
                        orderList = response.body();
                        rlEmptyOrder.setVisibility(View.GONE);
                        mRefresh.setVisibility(View.VISIBLE);
                        if (loadOrMore){
                            mList.addAll(orderList.object.get(0).data);
                            allAdapter.notifyDataSetChanged();
                        }else {
                            mList.clear();
                            mList.addAll(orderList.object.get(0).data);
                            allAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // E.g. a load-more to page 1 that comes back empty sets pageIndex back to
                        // 0 and keeps the rows.
                        if (pageIndex > 0){
                            pageIndex--;
                        }else {
                            rlEmptyOrder.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
                        }
                    }
                }else {
                    if (pageIndex > 0){
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderList> call, Throwable t) {
                if (pageIndex > 0){
                    pageIndex--;
                }
            }
        });

        // Set again on every call, replacing the previous listener.
        lvOderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), NotReceiveActivity.class);
                intent.putExtra("orderNum", mList.get(position).orderno);
                startActivity(intent);
            }
        });

        // Replaces the debounced listener attached at binding time, so the button then runs this
        // code instead of onViewClicked.
        btnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                getActivity().finish();
            }
        });

    }

    @Override
    public String getTitle() {
        return "待收货";
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound views are null, and pending callbacks stop at their mRefresh
        // checks.
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_goShop)
    public void onViewClicked() {
        // Returns early when the fragment is detached, since getActivity would then be null.
        if (getContext() == null || getActivity() == null){
            return;
        }else {
            Intent intent = new Intent(getContext(), Main2Activity.class);
            intent.putExtra("from", "cartShop");
            startActivity(intent);
            getActivity().finish();
        }
    }

    //////////////////////////上下拉刷新事件////////////////////////////
    @Override
    public void onRefresh() {
        // Resets to page zero in replace mode and reloads after 600 ms; finishRefresh runs as soon
        // as the request is enqueued.
        pageIndex = 0;
        loadOrMore = false;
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

    @Override
    public void onLoadMore() {
        // Moves to the next page in append mode; initData steps pageIndex back if that page is
        // empty or fails.
        pageIndex++;
        loadOrMore = true;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 600);

    }
}
