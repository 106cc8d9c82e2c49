/*
 * Shows a paged list of help entries for the order number passed in the "orderNum" intent extra,
 * fetched over HTTP 20 at a time. Pull-to-refresh and load-more callbacks set pageIndex and
 * loadOrFresh, then call initData after a short delay. The asynchronous response either replaces
 * mList or appends to it, and then notifies the adapter. Any page that returns no entries, and any
 * request that fails, rolls pageIndex back so the same page is asked for again next time.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.HelpAdapter;
import cn.welbedor.global.beans.Help;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpListActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * The adapter keeps this exact list instance, so it is only cleared and refilled, never
     * reassigned; otherwise the adapter would stop seeing updates.
     */
    private List<Help.ObjectBean.HelpBean> mList=new ArrayList<>();
    private HelpAdapter adapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    /**
     * Sent as the "PageIndex" parameter. It starts at 0 and goes up by one per load-more, so the
     * second page is index 1.
     */
    private int pageIndex = 0;
    //用于判断加载还是刷新 当加载更多时，为true;当刷新时为false
    private boolean loadOrFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);
        ButterKnife.bind(this);
        mRefresh.setOnRefreshListener(this);
        adapter=new HelpAdapter(R.layout.item_mycrowd,mList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(adapter);
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initData() {
        // A one-element array lets the anonymous callback store the response body, since a
        // captured local must be effectively final.
        final Help[] help = new Help[1];
        Map<String,String> map=new HashMap<>();
        map.put("orderno",getIntent().getStringExtra("orderNum"));
        map.put("PageSize","20");
        map.put("PageIndex",pageIndex + "");
        Call<Help> call=HttpClient.createRequest(HttpTask.class).help(map);
        call.enqueue(new Callback<Help>() {
            @Override
            public void onResponse(Call<Help> call, Response<Help> response) {
                help[0] =response.body();
                // Success needs both the success code and a non-empty object list; only the first
                // element's help list is read.
                if (help[0].code.equals(Constants.REQUESTID_SUCCESS) && !help[0].object.isEmpty()){
                    if (loadOrFresh){
                        if (help[0].object.get(0).help != null) {
                            mList.addAll(help[0].object.get(0).help);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Load-more found no entries, so the increment made in onLoadMore is
                            // undone. Example: pageIndex 1 drops back to 0, and the next load-more
                            // asks for page 1 again.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    }else{
                        if (help[0].object.get(0).help != null) {
                            // On refresh the list is replaced rather than appended. A null help
                            // list leaves the old rows in place.
                            mList.clear();
                            mList.addAll(help[0].object.get(0).help);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    Toast.makeText(HelpListActivity.this, help[0].description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Help> call, Throwable t) {
                // A failed request also undoes the load-more increment. It never goes below 0,
                // because a refresh already uses 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                Toast.makeText(HelpListActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the first page as a refresh, which replaces the list.
        pageIndex = 0;
        loadOrFresh = false;
        initData();
    }

    @Override
    public void onRefresh() {
        loadOrFresh = false;
        pageIndex = 0;
        // After 500 ms the request is enqueued; the null check skips it if the view binding is
        // gone.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) {
                    initData();
                    if (mRefresh != null) {
                        // The indicator is closed once the request is enqueued, and the list
                        // changes later when the callback runs.
                        mRefresh.finishRefresh();
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        loadOrFresh = true;
        // The page is advanced before the request, and initData undoes it on an empty or failed
        // result.
        pageIndex++;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) {
                    initData();
                    mRefresh.finishLoadMore();

                }
            }
        }, 500);
    }
}
