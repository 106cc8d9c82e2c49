/*
 * Shows a paged list of collected entries of type "2", fetched from the server ten at a time, with
 * load-more and an empty-state placeholder. onCreateView binds the views and wraps mList in a
 * ContentAdapter. onResume always restarts at page 0 and calls initData, whose callback either
 * replaces or appends to mList. pageIndex and loadOrMore are shared by onLoadMore, initData's
 * callbacks and deleteCollect: onLoadMore advances the page before requesting it, and every
 * failure or empty page steps the page back. Tapping an entry opens it in WebThemeActivity.
 * Long-pressing an entry offers to delete it, and a successful delete reloads from page 0.
 */
package cn.welbedor.global.fragment.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.adapters.ContentAdapter;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.MyListView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.lv_content)
    MyListView listView;
    @BindView(R.id.rl_no_collect)
    RelativeLayout relativeLayout;
    Unbinder unbinder;
    @BindView(R.id.btn_goShop)
    Button btnGoShop;
    /**
     * The adapter is given this same list instance, so the list is changed in place with clear and
     * addAll and is never reassigned.
     */
    private List<MyCollect.ObjectBean.DataBean> mList;
    private ContentAdapter adapter;
    /**
     * Zero-based page number sent as PageIndex, where 0 is the first page.
     */
    private int pageIndex;
    /**
     * Set to true when the next reply should be appended for load-more, and false when it should
     * replace the list.
     */
    private boolean loadOrMore;
    MyCollect myCollect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated with a null parent, so layout parameters from container are not
        // applied to it.
        View rootView = inflater.inflate(R.layout.fragment_content, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Pull-down refresh is turned off, so only onLoadMore does work and onRefresh stays empty.
        mRefresh.setCanRefresh(false);
        mRefresh.setOnRefreshListener(this);
        pageIndex = 0;
        mList = new ArrayList<>();
        adapter = new ContentAdapter(getActivity(), mList);
        listView.setAdapter(adapter);
        // bindView has to run after ButterKnife.bind, because it uses the bound listView and
        // btnGoShop.
        bindView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested again from its first page each time the
        // fragment comes back to the foreground.
        pageIndex = 0;
        loadOrMore = false;
        initData();
    }

    //绑定事件
    private void bindView() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true consumes the long press, so the item click listener does not also
                // open the entry.
                deleteCollect(position);
                return true;
            }
        });
        // This replaces the click listener that ButterKnife.bind attached above, so a tap on
        // btnGoShop runs this code rather than onViewClicked.
        btnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main2Activity.class);
                intent.putExtra("from", "cartShop");
                startActivity(intent);
                // Finishing the host activity takes this screen off the back stack after
                // Main2Activity opens.
                getActivity().finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), WebThemeActivity.class);
                // The clicked position is used directly as an index into mList.
                in.putExtra("url", mList.get(position).url);
                in.putExtra("id", mList.get(position).content_id);
                in.putExtra("flag", "1");
                startActivity(in);
            }
        });
    }

    //初始化数据
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", "10");
        // Retrofit's enqueue delivers the callbacks on the main thread, so they may touch views
        // and mList directly.
        HttpClient.createRequest(HttpTask.class).myCollect(MainApplication.token, map).enqueue(new Callback<MyCollect>() {
            @Override
            public void onResponse(Call<MyCollect> call, Response<MyCollect> response) {
                myCollect = response.body();
                if (myCollect.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // isnull "0" means the page has items. Any other value on the first page
                    // shows the empty placeholder and hides the list; past the last page the
                    // list stays. The views are gone if the user has left.
                    if (myCollect.object.get(0).isnull.equals("0")) {
                        if (relativeLayout != null) {
                            relativeLayout.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.VISIBLE);
                        }

                        if (loadOrMore) {
                            mList.addAll(myCollect.object.get(0).data);
                        } else {
                            mList.clear();
                            mList.addAll(myCollect.object.get(0).data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!loadOrMore && relativeLayout != null) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
                        }
                        // An empty page after a load-more leaves nothing to show, so the page is
                        // stepped back. For example, 3 becomes 2, and the next load-more asks for
                        // page 3 again.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                } else {
                    // On an error code, the page is stepped back in the same way and the server's
                    // description is shown.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), myCollect.description, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyCollect> call, Throwable t) {
                // getContext returns null once the fragment has been detached, so the toast is
                // skipped then.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "服务器错误", Toast.LENGTH_SHORT).show();
                }
                // A network failure also steps the page back, so the page that failed is requested
                // again on the next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        });
    }

    //删除收藏
    private void deleteCollect(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否删除该商品？");
        // The negative button has no listener, so choosing it only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                // The position captured at long-press time is read here, when the user confirms.
                map.put("content_id", mList.get(position).content_id);

                HttpClient.createRequest(HttpTask.class).delCollect(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin codeLogin = response.body();
                        if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            }
                            // Removes the item locally, then asks for the first page again. The
                            // notify below redraws before that reply arrives.
                            mList.remove(position);
                            pageIndex = 0;
                            loadOrMore = false;
                            initData();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
            }
        });
        builder.show();
    }

    @Override
    public String getTitle() {
        return "文章";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why late callbacks check relativeLayout and
        // mRefresh for null.
        unbinder.unbind();
    }


    /**
     * Never called in practice: bindView replaces the listener that would route btnGoShop clicks
     * here.
     */
    @OnClick(R.id.btn_goShop)
    public void onViewClicked() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. The callbacks in initData step it back if no
        // items arrive.
        pageIndex++;
        loadOrMore = true;
        // After 600 ms the next page is requested, and the load-more indicator is closed straight
        // away without waiting for the reply. The null check covers views that were unbound during
        // the delay.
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
