/*
 * Runs the home recommendation screen, which has a banner carousel, a horizontal row of category
 * items and a vertical recommendation list with pull-to-refresh and load-more. On resume it first
 * fills these from the ACache entries "mainData" and "banner". When an entry is missing it asks
 * the server through bindFootView or bindHeadView instead. If there is also no network, it swaps
 * the refresh layout for the mNull view. Banner results go through handler message 1 to update the
 * carousel, the shared TerritoryManager and the category adapter. The pageIndex and loadOrRefresh
 * fields decide whether a list response is appended or replaces the list.
 */
package cn.welbedor.global.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.ColumnRecommendActivity;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.adapters.HomeRecomAdapter;
import cn.welbedor.global.adapters.TerritoryAdapter;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.DisplayUtil;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.utils.TerritoryManager;
import cn.welbedor.global.widgets.ImageCycleView;
import cn.welbedor.global.widgets.SpacesItemDecoration;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页推荐
 */

public class MainFragment extends Fragment implements PullToRefreshLayout.onRefreshListener {
    /**
     * Set in onCreateView; bindFootView sends no request while this is null.
     */
    private Context context;
    @BindView(R.id.iv_main_message)
    ImageView message;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.icv_home_banner)
    ImageCycleView mBanner;
    @BindView(R.id.rv_home_territory)
    RecyclerView mTerritory;
    @BindView(R.id.rv_home_recommend)
    RecyclerView mRecommend;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.rl_null)
    RelativeLayout mNull;
    @BindView(R.id.btn_refresh)
    Button refresh;
    private HomeRecomAdapter mRecomAdapter;
    private TerritoryAdapter mTerritoryAdapter;
    private TerritoryManager territoryManager;
    /**
     * The carousel's current banner items; onImageClick indexes this list by carousel position.
     */
    private List<Banner.ObjectBean.BannerBean> banner;
    Unbinder unbinder;
    /**
     * Category items shared by reference with mTerritoryAdapter, so it is always cleared and
     * refilled in place rather than reassigned.
     */
    private List<Banner.ObjectBean.ClassifyBean> mBanberList;
    //缓存
    private ACache aCache;
    /**
     * Zero after onResume, onPause and onRefresh. onLoadMore raises it by one, and a failed or
     * empty list response lowers it again without going below zero.
     */
    private int pageIndex;//榜单 页面索引
    private boolean loadOrRefresh = false;//上拉加载更多：true  下拉刷新：false
    /**
     * Recommendation rows shared by reference with mRecomAdapter; replaced on refresh and extended
     * on load-more.
     */
    private List<Main.ObjectBean.DataBean> dataBeen;
    /**
     * Image URLs for the carousel, rebuilt from the banner items each time so position i shows
     * banner.get(i).img.
     */
    private ArrayList<String> list;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. Only what ==
     * 1, the banner result from bindHeadView, is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    Banner.ObjectBean bannerData = (Banner.ObjectBean) msg.obj;
                    // territoryManager is only obtained in onCreateView when mTerritory was bound.
                    territoryManager.setObjectBean(bannerData);
                    // Taps read this list, so it must be the one shown.
                    banner = bannerData.banner;
                    // Copies each image URL in banner order, so a tap at carousel position i maps
                    // back to banner item i.
                    int size = bannerData.banner.size();
                    list.clear();
                    for (int i = 0; i < size; i++) {
                        list.add(bannerData.banner.get(i).img);
                    }
                    if (mBanner != null && list != null) {
                        mBanner.setImageResources(list, mAdCycleViewListener);
                    }
                    // Refills the adapter's own list instead of replacing it, so
                    // notifyDataSetChanged sees the new items.
                    mBanberList.clear();
                    mBanberList.addAll(bannerData.classify);
                    mTerritoryAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields from this root,
        // and unbinder releases them in onDestroyView.
        View rootView = inflater.inflate(R.layout.fragment_main, null);
        unbinder = ButterKnife.bind(this, rootView);
        context = getContext();
        aCache = ACache.get(getActivity());
        // The lists are created before the adapters so that each adapter holds the same instances
        // that later updates modify.
        mBanberList = new ArrayList<>();
        dataBeen = new ArrayList<>();
        list = new ArrayList<>();
        mTerritoryAdapter = new TerritoryAdapter(context, mBanberList);

        if (mTerritory != null) {
            territoryManager = TerritoryManager.getInstance();
            // Detaches any adapter before the layout manager and spacing are set, then reattaches
            // at the end.
            mTerritory.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mTerritory.setLayoutManager(layoutManager);
            // 10 dp converted to pixels is used as both spacing values of the category row.
            int space = DisplayUtil.dip2px(getContext(), 10);
            mTerritory.addItemDecoration(new SpacesItemDecoration(space, space));
            mTerritory.setAdapter(mTerritoryAdapter);
        }
        mRecomAdapter = new HomeRecomAdapter(context, dataBeen);
        if (mRecommend != null) {
            mRecommend.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRecommend.setLayoutManager(layoutManager);
            mRecommend.setAdapter(mRecomAdapter);
        }

        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        mRefresh.setOnRefreshListener(this);

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });

        // The retry button does nothing while offline. When connected, it shows the refresh layout
        // again and requests both the list and the banner.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkState.networkConnected()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    mNull.setVisibility(View.GONE);
                    bindFootView();
                    bindHeadView();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging restarts at the first page in replace mode on every resume.
        pageIndex = 0;
        loadOrRefresh = false;
        // Written by bindFootView only after a successful response in replace mode that carries
        // data.
        Main.ObjectBean main = (Main.ObjectBean) aCache.getAsObject("mainData");

        if (main == null) {
            if (NetworkState.networkConnected()) {
                bindFootView();
            } else {
                mNull.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            }
        } else {
            // A cached entry without data is handled like a missing one.
            if (main.data == null) {
                if (NetworkState.networkConnected()) {
                    bindFootView();
                } else {
                    mNull.setVisibility(View.VISIBLE);
                    mRefresh.setVisibility(View.GONE);
                }
            } else {
                dataBeen.clear();
                dataBeen.addAll(main.data);
                mRecomAdapter.notifyDataSetChanged();
            }
        }
        // bindHeadView caches the whole Banner response, so the first object is taken here, the
        // same one the handler receives.
        Banner cachebanner = (Banner) aCache.getAsObject("banner");
        if (cachebanner == null) {
            if (NetworkState.networkConnected()) {
                bindHeadView();
            } else {
                mNull.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            }
        } else {
            // Repeats the work of handler case 1, using the cached banner instead of a fresh one.
            List<Banner.ObjectBean.ClassifyBean> classify = cachebanner.object.get(0).classify;
            territoryManager.setObjectBean(cachebanner.object.get(0));
            mBanberList.clear();
            mBanberList.addAll(classify);
            mTerritoryAdapter.notifyDataSetChanged();

            banner = cachebanner.object.get(0).banner;
            int size = banner.size();
            list.clear();
            for (int i = 0; i < size; i++) {
                list.add(banner.get(i).img);
            }
            if (mBanner != null && list != null) {
                mBanner.setImageResources(list, mAdCycleViewListener);
            }
        }

    }

    /**
     * 获取banner
     */
    private void bindHeadView() {
        HttpClient.createRequest(HttpTask.class).getBanner("")
                .enqueue(new retrofit2.Callback<Banner>() {
                    @Override
                    public void onResponse(Call<Banner> call, Response<Banner> response) {
                        // Only a code equal to Constants.REQUESTID_SUCCESS caches and shows the
                        // data; any other code shows the server's description.
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            //缓存30天
                            aCache.put("banner", response.body(), 2592000);
                            // The first banner object is passed as message 1, and the handler
                            // applies it to the views and TerritoryManager.
                            Message message = handler.obtainMessage(1);
                            message.obj = response.body().object.get(0);
                            handler.sendMessage(message);
                        } else if (getContext() != null) {
                            Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Banner> call, Throwable t) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取推荐列表
     */
    private void bindFootView() {
        //推荐
        if (context != null) {
            // Asks for page pageIndex with five items. For example, after two load-more gestures
            // from a fresh resume, PageIndex is "2".
            Map<String, String> map = new HashMap<>();
            map.put("PageIndex", String.valueOf(pageIndex));
            map.put("PageSize", "5");

            HttpClient.createRequest(HttpTask.class).getMainInfo(map)
                    .enqueue(new retrofit2.Callback<Main>() {
                        @Override
                        public void onResponse(Call<Main> call, Response<Main> response) {
                            Main main = response.body();
                            if (main.code.equals(Constants.REQUESTID_SUCCESS)) {
                                // The data is read only when isnull equals "0". Any other value,
                                // like a failed code, rolls back the page step taken by
                                // onLoadMore.
                                if (main.object.get(0).isnull.equals("0")) {
                                    List<Main.ObjectBean.DataBean> data = main.object.get(0).data;
                                    // Load-more appends the page to the list. A null page undoes
                                    // the increment so the same page is asked for again next time.
                                    if (loadOrRefresh) {
                                        if (data != null) {
                                            dataBeen.addAll(data);
                                            mRecomAdapter.notifyDataSetChanged();
                                        } else if (pageIndex > 0) {
                                            // For example, onLoadMore raises 0 to 1; an empty
                                            // reply lowers it back to 0, and the next pull asks
                                            // for page 1 again.
                                            pageIndex--;
                                        }
                                    } else {
                                        // Replace mode caches the response object and swaps the
                                        // whole list. Null data leaves both the list and the cache
                                        // untouched.
                                        if (data != null) {
                                            //缓存30天
                                            aCache.put("mainData", main.object.get(0), 2592000);
                                            dataBeen.clear();
                                            dataBeen.addAll(data);
                                            mRecomAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A response whose isnull is not "0" gives back the page step.
                                    if (pageIndex > 0) {
                                        pageIndex--;
                                    }
                                }
                            } else {
                                // A response with a failed code gives back the page step too.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<Main> call, Throwable t) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Handles carousel taps and image loading. The item's type decides the target: "1" opens goods
     * detail with proId, and "2" opens a column page with themeId. Types "3" and "4" open the web
     * page with flag "1" or "0", and any other type opens nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            Intent intent = new Intent();
            if (banner.get(position).type.equals("1")) {//商品详情页
                intent.setClass(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("proId", banner.get(position).content);
                startActivity(intent);
            } else if (banner.get(position).type.equals("2")) {//专题页
                intent.setClass(getActivity(), ColumnRecommendActivity.class);
                intent.putExtra("themeId", banner.get(position).content);
                startActivity(intent);
            } else if (banner.get(position).type.equals("3")) {//网页
                intent.setClass(getActivity(), WebThemeActivity.class);
                intent.putExtra("url", banner.get(position).content);
                intent.putExtra("flag", "1");
                startActivity(intent);
            } else if (banner.get(position).type.equals("4")) {//网页
                intent.setClass(getActivity(), WebThemeActivity.class);
                intent.putExtra("url", banner.get(position).content);
                intent.putExtra("flag", "0");
                startActivity(intent);
            }

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Image loading is skipped once the fragment has no Context.
            if (getContext() != null) {
                ImageLoaderUtils.display(getContext(), imageView, imageURL);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view hierarchy goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page in replace mode. It also drops both cache entries, so a
        // later onResume fetches again unless these requests cache new data.
        loadOrRefresh = false;
        pageIndex = 0;
        aCache.remove("banner");
        aCache.remove("mainData");
        // After 500 ms, both requests are sent when connected; otherwise the empty view is shown.
        // The refresh indicator stops right after the requests are sent, not when responses
        // arrive.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkState.networkConnected()) {
                    bindHeadView();
                    bindFootView();
                } else if (mRefresh != null) {
                    mNull.setVisibility(View.VISIBLE);
                    mRefresh.setVisibility(View.GONE);
                }
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onPause() {
        // Leaves paging in its start state, matching the reset in onResume.
        pageIndex = 0;
        loadOrRefresh = false;
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and advances the page now. bindFootView reads pageIndex when the
        // delayed task runs.
        loadOrRefresh = true;
        pageIndex++;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null) {
                    if (NetworkState.networkConnected()) {
                        bindFootView();
                    } else {
                        mNull.setVisibility(View.VISIBLE);
                        mRefresh.setVisibility(View.GONE);
                    }

                    // The footer indicator stops once the request is queued; the response is
                    // applied to the list later.
                    mRefresh.finishLoadMore();
                }
            }
        }, 500);
    }

}
