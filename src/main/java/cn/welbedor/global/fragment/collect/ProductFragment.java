/*
 * Shows a paged list of collected entries of type "1", fetched from the server five at a time,
 * with load-more and an empty-state placeholder. onCreateView binds the views and creates a
 * ProductAdapter over mList with onCollectListener. The adapter reports button taps inside a row
 * through onCollectListener, and a delete tap removes the entry on the server and reloads from
 * page 0. onResume always restarts at page 0. iniData either replaces or appends to mList
 * depending on loadOrMore, and it steps pageIndex back whenever a page brings nothing. Tapping a
 * row opens GoodsDetailActivity. An error code from the list request also sets
 * MainApplication.isLogin to false.
 */
package cn.welbedor.global.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.adapters.ProductAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.interf.OnCollectListener;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.lv_product)
    ListView listView;
    @BindView(R.id.rl_no_collect)
    RelativeLayout rlNoCollect;
    @BindView(R.id.btn_goShop)
    Button btnGoShop;
    Unbinder unbinder;
    private List<MyCollect.ObjectBean.DataBean> mList;
    private ProductAdapter adapter;
    private int pageIndex;
    MyCollect collect;
    private boolean loadOrMore;
    /**
     * Called by the adapter with the tapped child view and its row position. The view id chooses
     * the action, and any other id is ignored.
     */
    private OnCollectListener onCollectListener = new OnCollectListener() {
        @Override
        public void onCollectListener(View view, final int position) {
            switch (view.getId()) {
                case R.id.add_shopcar:
                    // The add_shopcar button only shows a toast here and sends no request.
                    Toast.makeText(getContext(), "添加到购物车", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.iv_delete:
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    // The content_id is read when the tap is handled, with the position the
                    // adapter passed in.
                    map.put("content_id", mList.get(position).content_id);
                    HttpClient.createRequest(HttpTask.class).delCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            CodeLogin codeLogin = response.body();
                            if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                // isAdded is false after the fragment leaves its activity, so the
                                // toast is skipped then.
                                if (isAdded()) {
                                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                                // Removes the item locally, then reloads the list from its first page.
                                mList.remove(position);
                                // After the local removal, the list is reloaded from page 0, which
                                // replaces it when the reply arrives.
                                pageIndex = 0;
                                loadOrMore = false;
                                iniData();
                                adapter.notifyDataSetChanged();
                            } else {
                                // When the server rejects the delete, its description is shown and
                                // the list is left unchanged.
                                Toast.makeText(getContext(), codeLogin.description, Toast.LENGTH_SHORT).show();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated with a null parent, so layout parameters from container are not
        // applied to it.
        View rootView = inflater.inflate(R.layout.fragment_product, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Pull-down refresh is turned off, so onRefresh stays empty and only load-more fetches
        // more pages.
        mRefresh.setCanRefresh(false);
        mRefresh.setOnRefreshListener(this);
        pageIndex = 0;
        mList = new ArrayList<>();
        // The adapter is given the same mList instance, so mList is changed in place with clear
        // and addAll and is never reassigned.
        adapter = new ProductAdapter(getActivity(), onCollectListener, mList);
        listView.setAdapter(adapter);
        bindView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the list is requested again from its first page each
        // time the fragment returns.
        pageIndex = 0;
        loadOrMore = false;
        iniData();
    }

    //绑定事件
    private void bindView() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), GoodsDetailActivity.class);
                in.putExtra("proId", mList.get(position).content_id);
                startActivity(in);
            }
        });
    }

    //初始化数据
    private void iniData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("PageIndex", pageIndex + "");
        // Five entries per page. For example, after two load-mores, pageIndex is 2.
        map.put("PageSize", "5");
        HttpClient.createRequest(HttpTask.class).myCollect(MainApplication.token, map).enqueue(new Callback<MyCollect>() {
            @Override
            public void onResponse(Call<MyCollect> call, Response<MyCollect> response) {
                collect = response.body();
                if (collect.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // The views are gone if the user has left before the reply.
                    if (collect.object.get(0).isnull.equals("0")) {
                        // listView and rlNoCollect are nulled together by unbind, so checking one
                        // of them covers both.
                        if (listView != null) {
                            rlNoCollect.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        if (loadOrMore) {
                            mList.addAll(collect.object.get(0).data);
                        } else {
                            mList.clear();
                            mList.addAll(collect.object.get(0).data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // Past the last page the list stays; only an empty first page shows the
                        // placeholder.
                        if (!loadOrMore && listView != null) {
                            rlNoCollect.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An error code steps the page back, so the same page is asked for again on
                    // the next load-more.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }
                    // Any error code from this request marks the app-wide login flag as false.
                    MainApplication.isLogin = false;
                }
            }

            @Override
            public void onFailure(Call<MyCollect> call, Throwable t) {
                // A network failure steps the page back so that the failed page is retried on the
                // next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return "产品";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Unlike ContentFragment, no other listener is set on btnGoShop, so this method handles its
     * clicks. It opens Main2Activity with from=cartShop and finishes the host activity.
     */
    @OnClick(R.id.btn_goShop)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), Main2Activity.class);
        intent.putExtra("from", "cartShop");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Empty because pull-down refresh is disabled in onCreateView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the delayed request, and the callbacks in iniData step it
        // back if nothing arrives.
        pageIndex++;
        loadOrMore = true;
        // The indicator is closed right after the request is queued, without waiting for the
        // reply. The null check covers views that were unbound during the 600 ms delay.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                iniData();
                if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        }, 600);
    }
}
