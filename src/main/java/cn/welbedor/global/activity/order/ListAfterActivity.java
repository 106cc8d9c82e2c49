/*
 * Shows the user's after-sale (refund) applications in a pull-to-refresh list, loaded from the
 * refund-list request one page of ten at a time. onResume and pull-down reset pageIndex to 0 and
 * set loadOrRefresh to false, which makes the reply replace the list. Pull-up increments pageIndex
 * and sets the flag to true, which makes the reply append. getData enqueues the request and, when
 * the reply holds data, hands the page to handler. handler changes mList, the list the adapter
 * also holds, and switches between the list and the empty view. When a reply fails or is empty,
 * pageIndex steps back so the next load asks for the same page again.
 */
package cn.welbedor.global.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.ListAfterAdapter;
import cn.welbedor.global.beans.RefundList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 售后列表
 */
public class ListAfterActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener {
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.mlv_apply_list)
    ListView mApplyList;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    /**
     * Built on the same mList instance, so changes to mList followed by notifyDataSetChanged
     * update the list view.
     */
    private ListAfterAdapter mAdapter;
    private List<RefundList.ObjectBean.DataBean> mList;
    /**
     * Zero-based page number, sent to the server as a string.
     */
    private int pageIndex;
    public static final int pageSize = 10;
    /**
     * Read when the reply arrives: true appends the page to mList, false replaces mList's
     * contents.
     */
    private boolean loadOrRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_after);
        ButterKnife.bind(this);
        mRefresh.setOnRefreshListener(this);
        // Must exist before the adapter is created, because the adapter keeps this list instance.
        mList = new ArrayList<>();
        mAdapter = new ListAfterAdapter(this, mList);
        mApplyList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs every time the screen returns to the foreground, so coming back from another screen
        // reloads page 0 and replaces what was shown.
        pageIndex = 0;
        loadOrRefresh = false;
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same path as the back icon and finishes the
        // activity.
        this.onClick();
    }

    @Override
    public void onRefresh() {
        loadOrRefresh = false;
        pageIndex = 0;
        // getData only enqueues the request, so after the 500 ms delay the refresh indicator
        // closes without waiting for the reply.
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
        // Advanced before the request. For example, after page 0 a pull-up asks for page 1; if
        // that fails, the callbacks step back to 0.
        pageIndex++;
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

    void getData() {
        HttpClient.createRequest(HttpTask.class)
                .refundList(MainApplication.token, String.valueOf(pageIndex), String.valueOf(pageSize))
                .enqueue(new Callback<RefundList>() {
                    @Override
                    public void onResponse(Call<RefundList> call, Response<RefundList> response) {
                        // Only a code equal to Constants.REQUESTID_SUCCESS counts as success, and
                        // then only the first ObjectBean in object is read.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            RefundList.ObjectBean bean = response.body().object.get(0);
                            if (bean.data != null) {
                                // Message code 1 is the only one handleMessage acts on; the page
                                // bean travels in obj.
                                Message message = handler.obtainMessage(1);
                                message.obj = bean;
                                handler.sendMessage(message);
                            } else {
                                // An empty page undoes the increment. For example, pageIndex 2
                                // with no rows goes back to 1, so the next pull-up asks for page 2
                                // again.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                            }
                        } else {
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            Toast.makeText(ListAfterActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                            // Any non-success code also sets the global login flag to false.
                            MainApplication.isLogin = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<RefundList> call, Throwable t) {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        Toast.makeText(ListAfterActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Created during construction on the main thread, so it uses that thread's looper and
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    RefundList.ObjectBean bean = (RefundList.ObjectBean) msg.obj;
                    // Load-more path: the page is appended, so mList stays empty only when both
                    // the earlier pages and this one were empty.
                    if (loadOrRefresh) {
                        mList.addAll(bean.data);
                        if (mList.size() == 0) {
                            // An empty result hides the whole refresh layout and shows the rlNull
                            // view in its place.
                            rlNull.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
                        } else {
                            rlNull.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Refresh path: old rows are cleared first, so an empty first page shows
                        // the rlNull view.
                        mList.clear();
                        mList.addAll(bean.data);
                        if (mList.size() == 0) {
                            rlNull.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
                        } else {
                            rlNull.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
}
