/*
 * Shows one category's goods: a banner with the category's big image above a two-column grid,
 * filled twenty items per request by class id. The category comes from the "classify" argument. On
 * creation the page cached under the category name is shown if it has data; otherwise page 0 is
 * requested. Pull-down refresh drops the cache and reloads page 0, and pull-up loads the next page
 * for appending. Responses reach the Handler as message 1, which appends in load-more mode or else
 * replaces the list and re-caches it. Offline, an empty layout with a retry button replaces the
 * list.
 */
package cn.welbedor.global.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.WellGoodsAdapter;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.beans.GoodsList;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.DisplayUtil;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.SpacesItemDecoration;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部分类商品页面
 */
@SuppressLint("ValidFragment")
public class GoodsAllFragment extends BaseOrderFragment implements PullToRefreshLayout.onRefreshListener {
    private static final int pageSize = 20;
    @BindView(R.id.ic_banner)
    ImageCycleView icBanner;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.rl_null)
    RelativeLayout mNull;
    @BindView(R.id.sv)
    ScrollView mSv;
    @BindView(R.id.btn_refresh)
    Button refresh;

    /**
     * Category image, name, id and url, filled from the category bean; mName is also the tab title
     * and the cache key.
     */
    private String mImg;
    private String mName;
    private String mId;
    private String url;
    /**
     * List shared with the adapter; it is set to null in onDestroyView, which the handler checks
     * before touching it.
     */
    private List<GoodsList.ObjectBean.DataBean> mList;
    private WellGoodsAdapter adapter;
    /**
     * The banner loads each image URL through ImageLoaderUtils only while the fragment has a
     * context; taps are ignored.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            if (getContext() != null) {
                ImageLoaderUtils.display(getContext(), imageView, imageURL);
            }
        }

        @Override
        public void onImageClick(int position, View imageView) {
        }
    };
    /**
     * Cache of the first page keyed by category name, so two categories with the same name read
     * each other's entry.
     */
    private ACache aCache;
    private int pageIndex;
    private Unbinder mBind;


    /**
     * Used when the system recreates the fragment; the fields then come back from the "classify"
     * argument in onCreateView.
     */
    public GoodsAllFragment() {
    }

    /**
     * Copies the category's image, name, id and url. The category is also kept in the arguments,
     * so a fragment the system recreates through the no-argument constructor gets them back in
     * onCreateView.
     */
    public GoodsAllFragment(Banner.ObjectBean.ClassifyBean classifyBean) {
        mImg = classifyBean.big_img;
        mName = classifyBean.name;
        mId = classifyBean.class_id;
        url = classifyBean.url;
        Bundle args = new Bundle();
        args.putSerializable("classify", classifyBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence over the constructor's copies. When they exist they must hold
        // a ClassifyBean under "classify", or reading its fields throws.
        if (getArguments() != null) {
            Banner.ObjectBean.ClassifyBean classifyBean = (Banner.ObjectBean.ClassifyBean) getArguments().getSerializable("classify");
            mImg = classifyBean.big_img;
            mName = classifyBean.name;
            mId = classifyBean.class_id;
            url = classifyBean.url;
        }
        View rootView = inflater.inflate(R.layout.fragment_goodsall, null);
        mBind = ButterKnife.bind(this, rootView);
        mList = new ArrayList<>();
        aCache = ACache.get(getActivity());
        pageIndex = 0;
        initData();
        mRefresh.setOnRefreshListener(this);
        // Starts in replace mode, so the first response clears the list and is cached.
        loadOrMore = false;
        // Retry reruns getData with the current page and mode; while still offline it keeps the
        // empty view shown.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // 先缓存
        GoodsList.ObjectBean objectData = (GoodsList.ObjectBean) aCache.getAsObject(mName);

        // A cached page with data is shown without any request. No entry, or an entry with null
        // data, falls back to loading page 0.
        if (objectData == null) {
            //没有缓存走请求

            getData();

        } else {
            if (objectData.data != null) {
                mList.clear();
                mList.addAll(objectData.data);
                adapter.notifyDataSetChanged();
            } else {
                getData();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {

        adapter = new WellGoodsAdapter(mList, getContext());
        final GridLayoutManager gm = new GridLayoutManager(getContext(), 2);
        rvAll.setLayoutManager(gm);

        int space = DisplayUtil.dip2px(getContext(), 15);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(space, space);

        rvAll.setAdapter(adapter);

        //设置轮播图
        ArrayList<String> list = new ArrayList<>();
        // The banner holds exactly one image, the category's big image.
        list.add(mImg);
        icBanner.setImageResources(list, mAdCycleViewListener);
    }

    @Override
    public String getTitle() {
        return mName;
    }

    @Override
    public void onDestroyView() {
        // Besides unbinding views, the list, adapter and cache are dropped, so responses that
        // arrive later find mList null and are ignored.
        mBind.unbind();
        adapter = null;
        mList = null;
        aCache = null;
        super.onDestroyView();
    }

    private void getData() {
        // Without a connection no request is made, and the empty layout with its retry button
        // replaces the scroll view.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mSv.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class)
                    .goodsList(String.valueOf(pageIndex), String.valueOf(pageSize), mId)
                    .enqueue(new Callback<GoodsList>() {
                        @Override
                        public void onResponse(Call<GoodsList> call, Response<GoodsList> response) {
                            GoodsList goodsList = response.body();
                            // A non-success code is ignored with no message. Only the first
                            // element of object is read, and any isnull other than "1" counts as a
                            // page.
                            if (goodsList.code.equals(Constants.REQUESTID_SUCCESS)) {
                                if (!goodsList.object.get(0).isnull.equals("1")) {
                                    Message message = handler.obtainMessage(1);
                                    message.obj = goodsList.object.get(0);
                                    handler.sendMessage(message);
                                } else {
                                    // An empty page steps the number back: a load-more that moves
                                    // from 1 to 2 and finds nothing returns it to 1.
                                    if (pageIndex > 0)
                                        pageIndex--;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GoodsList> call, Throwable t) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                                // On failure the page number is stepped back only when the
                                // fragment is still attached.
                                if (pageIndex > 0)
                                    pageIndex--;
                            }
                        }

                    });
        } else {
            mNull.setVisibility(View.VISIBLE);
            mSv.setVisibility(View.GONE);
        }
    }

    /**
     * Append-mode flag: onLoadMore sets it, onRefresh and onCreateView clear it, and the handler
     * reads it when a page arrives.
     */
    private boolean loadOrMore;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GoodsList.ObjectBean objectBean = (GoodsList.ObjectBean) msg.obj;
                    if (mList != null) {
                        if (loadOrMore) {
                            mList.addAll(objectBean.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only a replacing page is cached, under the category name with save
                            // time 2592000, overwriting the earlier entry.
                            if (aCache != null)
                                aCache.put(mName, objectBean, 2592000);
                            mList.clear();
                            mList.addAll(objectBean.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 0 in replace mode and drops the cached entry. After 600 ms
        // the request starts and the indicator is closed without waiting for the response.
        pageIndex = 0;
        loadOrMore = false;
        aCache.remove(mName);
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 600);
    }

    @Override
    public void onLoadMore() {

        // Pull-up moves to the next page in append mode and requests it after 600 ms; the null
        // check covers a view unbound during the delay.
        pageIndex++;
        loadOrMore = true;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                if (mRefresh != null)
                    mRefresh.finishLoadMore();
            }
        }, 600);
    }

}
