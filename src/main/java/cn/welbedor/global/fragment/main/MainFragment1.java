/*
 * Drives a home screen made of an auto-rotating banner pager with a line indicator, a horizontal
 * category strip, a vertical paged item list, an optional activity ad image and a coupon button.
 * Four Retrofit requests fill these parts. The banner response and the first page of the list are
 * cached in ACache for 30 days, and onResume restores them from the cache instead of calling the
 * network. Banner data reaches the views through handler message 2, while message 1, posted by
 * runnable every 3 s and re-armed on each page selection, advances the pager. The pageIndex and
 * loadOrRefresh fields are shared by all list loads: a refresh resets to page 0 and replaces the
 * list, a load-more moves to the next page and appends to it.
 */
package cn.welbedor.global.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.ColumnRecommendActivity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.adapters.MainBannerAdapter;
import cn.welbedor.global.adapters.MainListAdapter;
import cn.welbedor.global.adapters.TerritoryAdapter;
import cn.welbedor.global.beans.Activity;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.beans.Coupon;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.NetworkState;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.TerritoryManager;
import cn.welbedor.global.widgets.indicator.MagicIndicator;
import cn.welbedor.global.widgets.indicator.ViewPagerHelper;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.CommonNavigator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.titles.DummyPagerTitleView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the pull-to-refresh listener: onRefresh reloads every section from page 0, and
 * onLoadMore requests the next page of the list.
 */
public class MainFragment1 extends Fragment implements PullToRefreshLayout.onRefreshListener {

    @BindView(R.id.icv_home_banner)
    ViewPager mViewPager;
    @BindView(R.id.iv_main_message)
    ImageView ivMainMessage;
    @BindView(R.id.rv_home_territory)
    RecyclerView mTerritory;
    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.ptrl_refresh)
    PullToRefreshLayout mRefresh;
    @BindView(R.id.iv_one_img)
    ImageView ivOneImg;
    /**
     * Holds the ButterKnife binding made in onCreateView; after unbind in onDestroyView the bound
     * view fields are null, which is why several network callbacks null-check them.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_null)
    RelativeLayout mNull;
    @BindView(R.id.btn_new)
    ImageView btn_new;
    @BindView(R.id.mi_indicator)
    MagicIndicator mIndicator;//banner小圆点


    private TerritoryManager territoryManager;//地区管理器
    private MainListAdapter adapter;//Main商品adapter

    /**
     * Backing list shared with MainListAdapter, so it is changed in place with clear/addAll
     * followed by notifyDataSetChanged; the item click handler indexes it directly.
     */
    private List<Main.ObjectBean.DataBean> list;//Main商品列表
    /**
     * Classify entries of the first banner ObjectBean, shared with TerritoryAdapter for the
     * category strip.
     */
    private List<Banner.ObjectBean.ClassifyBean> mBanberList;//头部地区列表
    private TerritoryAdapter mTerritoryAdapter;
    /**
     * Shared with MainBannerAdapter and read by the indicator's getCount; its size is also the
     * modulus for auto-rotation.
     */
    private List<Banner.ObjectBean.BannerBean> bannerList; //banner列表
    private Banner.ObjectBean bannerData; //banner返回数据
    private MainBannerAdapter bannerAdapter;

    private ACache aCache;
    /**
     * Zero-based page sent as PageIndex; onLoadMore raises it before the request, and empty, error
     * or failed responses lower it again so a retry asks for the same page.
     */
    private int pageIndex = 0;
    /**
     * Target opened by the activity ad image; set only when the activity response reports
     * is_activity "1", so it stays null until then.
     */
    private String url;
    private String couponURL;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_main1, null);
        unbinder = ButterKnife.bind(this, rootView);

        aCache = ACache.get(getActivity());

        // The lists are created before the adapters because each adapter keeps the same list
        // reference; replacing a list object later would detach it from its adapter.
        list = new ArrayList<>();
        mBanberList = new ArrayList<>();
        bannerList = new ArrayList<>();

        mRefresh.setOnRefreshListener(this);

        mTerritoryAdapter = new TerritoryAdapter(getContext(), mBanberList);
        // Horizontal strip for categories; it is filled later through mBanberList plus
        // notifyDataSetChanged.
        if (mTerritory != null) {
            territoryManager = TerritoryManager.getInstance();
            mTerritory.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            mTerritory.setLayoutManager(layoutManager);
            mTerritory.setAdapter(mTerritoryAdapter);
        }

        adapter = new MainListAdapter(R.layout.layout_animation, list);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        // Position i indexes list directly because the adapter wraps that same list; the item's
        // theme_id is passed as the "themeId" extra.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), ColumnRecommendActivity.class);
                intent.putExtra("themeId", list.get(i).theme_id);
                startActivity(intent);
            }
        });
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 0 in replace mode and always re-requests the
        // activity ad and coupon state.
        pageIndex = 0;
        loadOrRefresh = false;
        getActivitys();
        getCoupon();
        // Cache reads and pager setup run only while attached, because they need the Context and
        // the bound views.
        if (isAdded()) {
            initViewPager();

            // Holds the page-0 ObjectBean written by bindFootView; with no entry or no data the
            // first page is fetched from the network.
            Main.ObjectBean mainData = (Main.ObjectBean) aCache.getAsObject("mainData");
            if (mainData == null) {
                bindFootView();
            } else {
                if (mainData.data == null) {
                    bindFootView();
                } else {
                    list.clear();
                    list.addAll(mainData.data);
                    adapter.notifyDataSetChanged();
                }
            }

            // When a cached Banner exists no banner request is made, so banners change only after
            // a pull-to-refresh clears the cache, after the retry button, or once the 30-day entry
            // expires.
            Banner readData = (Banner) aCache.getAsObject("banner");
            if (readData == null) {
                bindHeadView();
            } else {
                // Uses the first ObjectBean, the same element that handler message 2 receives from
                // the network path.
                bannerData = readData.object.get(0);
                mBanberList.clear();
                mBanberList.addAll(bannerData.classify);
                mTerritoryAdapter.notifyDataSetChanged();

                bannerList.clear();
                bannerList.addAll(bannerData.banner);
                if (bannerAdapter != null) {
                    bannerAdapter.notifyDataSetChanged();
                }
                // The indicator is rebuilt after the list changes so its item count matches the
                // new banner count.
                mViewPager.setCurrentItem(0);
                initIncator();
            }
        }
    }

    //点击事件
    @OnClick({R.id.btn_refresh, R.id.iv_main_message, R.id.iv_one_img, R.id.btn_new})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on four views here; each case fills in the shared intent with
        // its own target.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Retry reloads all four sections in replace mode, but unlike onRefresh it leaves both
            // cache entries in place and runs at once.
            case R.id.btn_refresh:
                loadOrRefresh = false;
                pageIndex = 0;
                bindHeadView();
                bindFootView();
                getActivitys();
                getCoupon();
                break;
            case R.id.iv_main_message://消息
                intent.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_one_img://首页活动广告位
                // Opens the page stored by getActivitys; the image is visible only when that
                // response also set url.
                intent.setClass(getContext(), WebThemeActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.btn_new://优惠卷
                // The coupon page needs a logged-in user; otherwise LoginActivity opens instead.
                if (MainApplication.isLogin) {
                    intent.setClass(getActivity(), WebThemeActivity.class);
                    intent.putExtra("flag", "3");
                    intent.putExtra("url", "http://coupon.example/api/Web/coupon");
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * False means the next list response replaces the list and is cached; true means it is
     * appended. Every place that sets it false also resets pageIndex to 0, so replace mode always
     * loads the first page.
     */
    private boolean loadOrRefresh = false;

    @Override
    public void onRefresh() {
        // Resets to page 0 in replace mode before any reload starts.
        loadOrRefresh = false;
        pageIndex = 0;
        // Removing both entries makes the next onResume fetch fresh data instead of reusing the
        // old cache.
        aCache.remove("banner");
        aCache.remove("mainData");
        // Reloads after 500 ms; finishRefresh runs right after the requests are queued, not when
        // their responses arrive.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindHeadView();
                bindFootView();
                getActivitys();
                // Drops the pending rotation tick; the next page selection posts it again.
                handler.removeCallbacks(runnable);
                getCoupon();
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 0 shown, this moves to page 1 in append mode; if the server answers
        // isnull "1", bindFootView lowers it back to 0, so the next pull asks for page 1 again.
        loadOrRefresh = true;
        pageIndex++;
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be unbound during the 500 ms delay, so the request runs only while
                // the refresh layout still exists.
                if (mRefresh != null) {
                    bindFootView();
                    mRefresh.finishLoadMore();
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bound to the thread that constructs the fragment. Message 1 advances the banner pager and
     * message 2 applies a banner response to the pager, indicator and category strip.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // nothing to rotate until banners have loaded
                    if (bannerList.size() > 0) {
                        // Example: with 3 banners on item 2, (2 + 1) % 3 = 0 wraps to the first;
                        // with one banner the result stays 0, the page does not change, and no
                        // further tick is posted.
                        int curindex = (mViewPager.getCurrentItem() + 1) % bannerList.size();
                        // A real page change fires onPageSelected, which posts runnable again
                        // after 3000 ms; this keeps the rotation going.
                        mViewPager.setCurrentItem(curindex, true);
                    }
                    break;
                case 2:
                    // msg.obj is the first ObjectBean of the banner response; its classify list
                    // feeds the category strip. It is cached already, so with the view or the
                    // fragment gone it waits for the next view.
                    if (getContext() == null || mViewPager == null) {
                        break;
                    }
                    bannerData = (Banner.ObjectBean) msg.obj;
                    Glide.with(getContext()).load(bannerData.banner.get(0).img);
                    // Reads the first banner, so the response must carry at least one; its image
                    // address is saved under the "url" preference key.
                    SharedPreferencesUtils.setParam(getActivity(), "url", bannerData.banner.get(0).img);
                    mBanberList.clear();
                    mBanberList.addAll(bannerData.classify);
                    mTerritoryAdapter.notifyDataSetChanged();

                    bannerList.clear();
                    bannerList.addAll(bannerData.banner);
                    // bannerAdapter was created by initViewPager during onResume, before any
                    // banner request from this view can answer.
                    bannerAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    initIncator();
                    break;
            }
        }
    };

    private void initIncator() {
        // A new navigator is built on each call so its count is read from bannerList again; titles
        // are empty placeholders, and only the line indicator is visible.
        mIndicator.setBackgroundColor(Color.LTGRAY);
        if (getContext() != null) {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return bannerList == null ? 0 : bannerList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {

                    return new DummyPagerTitleView(context);
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // getDimension returns the dp_5 resource already converted to pixels, as a
                    // float.
                    float height = context.getResources().getDimension(R.dimen.dp_5);
                    indicator.setLineHeight(height);
                    indicator.setBackgroundColor(Color.parseColor("#F6F6F6"));
                    indicator.setColors(Color.parseColor("#000000"));
                    return indicator;
                }
            });
            mIndicator.setNavigator(commonNavigator);
            // Links the pager's scroll and selection events to the indicator so the line follows
            // the banner.
            ViewPagerHelper.bind(mIndicator, mViewPager);
        }
    }
    /**
     * 动画
     */
    void transformerPager() {
        // Scale is 1.4 minus the distance from centre, with the distance clamped at 0.4. For
        // example position -0.2 gives 1.2, 0 gives 1.4, and 0.7 clamps to 0.4, giving 1.0. Pages
        // beyond one width on either side are left as they are.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

            float position;

            @Override
            public void transformPage(View page, float position) {
                this.position = position;
                if (position < -1) {    // [-Infinity,-1)
                    // This page is way off-screen to the left.
                } else if (position <= 1) { // [-1,1]
                    if (position < 0) {
                        if (position < -0.4f) {
                            position = -0.4f;
                        }
                        page.setScaleY(1.4f + position);
                        page.setScaleX(1.4f + position);
                    } else {
                        if (position > 0.4) {
                            position = 0.4f;
                        }
                        page.setScaleY(1.4f - position);
                        page.setScaleX(1.4f - position);
                    }

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                }
            }
        });
    }

    //ViewPager滑动监听
    private void initViewPager() {
        // Keeps up to four pages on each side of the current one alive, so scaled neighbours are
        // not recreated while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // The new adapter wraps the shared bannerList, so later clear/addAll plus notify updates
        // it without replacing it.
        bannerAdapter = new MainBannerAdapter(bannerList, getContext());
        transformerPager();
        mViewPager.setAdapter(bannerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当viewPager页面正在滑动时回调该方法
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == bannerList.size() && positionOffset > 0.99) {
                    mViewPager.setCurrentItem(0, false);
                }
            }

            //当viewPager页面被选择时回调该方法
            @Override
            public void onPageSelected(int position) {
                // Each selection, whether manual or from rotation, restarts the 3 s countdown so
                // the next tick comes a full interval later.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 3000);
            }

            //当viewPager的页面被选择状态改变时回调该方法
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;
                }
            }
        });
        // Starts the first rotation tick once the pager is set up.
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Rotation goes through message 1 rather than moving the pager here, so every pager change
     * happens in handleMessage.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message message = handler.obtainMessage(1);
            handler.sendMessage(message);
        }
    };

    @Override
    public void onDestroy() {
        // Removes the pending tick so no rotation message is sent once the fragment is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Rotation stops while the fragment is not visible; onStart posts the tick again.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    public void onPause() {
        // Leaving the screen drops paging state, so the next resume starts again from the first
        // page.
        pageIndex = 0;
        loadOrRefresh = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Offline, the mNull view replaces the refresh layout and no tick is posted.
        if (NetworkState.networkConnected()) {
            handler.postDelayed(runnable, 3000);
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Main
     */
    private void bindFootView() {
        // All four loaders switch between mNull and the refresh layout by the current network
        // state, so whichever runs last decides what is visible.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                Map<String, String> map = new HashMap<>();
                // Five items per page; for example pageIndex 2 asks for the third group of five.
                map.put("PageIndex", String.valueOf(pageIndex));
                map.put("PageSize", "5");

                HttpClient.createRequest(HttpTask.class)
                        .getMainInfo(map)
                        .enqueue(new Callback<Main>() {
                            @Override
                            public void onResponse(Call<Main> call, Response<Main> response) {
                                Main main = response.body();
                                if (main.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    // isnull "0" means the page has items; "1" means the page is
                                    // empty.
                                    if (main.object.get(0).isnull.equals("0")) {
                                        List<Main.ObjectBean.DataBean> data = main.object.get(0).data;
                                        // Append mode adds the page to the end; replace mode swaps
                                        // the whole list and refreshes the cache.
                                        if (loadOrRefresh) {
                                            list.addAll(data);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // cached for 30 days
                                            aCache.put("mainData", main.object.get(0), 2592000);
                                            list.clear();
                                            list.addAll(data);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (main.object.get(0).isnull.equals("1")) {//有返回值，返回值为空,isnull=1
                                        // Steps back so the same page is asked for on the next
                                        // load-more; page 0 is never lowered below zero.
                                        if (pageIndex > 0) {
                                            pageIndex--;
                                        }
                                    }
                                } else {//没返回值或者数据错误
                                    if (pageIndex > 0) {
                                        pageIndex--;
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Main> call, Throwable t) {
                                // The page rollback happens only while attached; a failure after
                                // detach leaves pageIndex raised.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT)
                                            .show();
                                    if (pageIndex > 0) {
                                        pageIndex--;
                                    }
                                }
                            }
                        });
            }
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Banner
     */
    private void bindHeadView() {
        // A successful response is cached whole, then its first ObjectBean goes to handler message
        // 2, which updates the views.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class)
                    .getBanner("")
                    .enqueue(new Callback<Banner>() {
                        @Override
                        public void onResponse(Call<Banner> call, Response<Banner> response) {
                            if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                                // cached for 30 days
                                aCache.put("banner", response.body(), 2592000);
                                Message message = handler.obtainMessage(2);
                                message.obj = response.body().object.get(0);
                                handler.sendMessage(message);

                            } else if (getContext() != null) {
                                // Non-success codes show the server's description text.
                                Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Banner> call, Throwable t) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * getActivitys
     */
    private void getActivitys() {
        // is_activity "1" shows the ad image and stores its target url; any other value hides the
        // image.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class)
                    .activity_v2("")
                    .enqueue(new Callback<Activity>() {
                        @Override
                        public void onResponse(Call<Activity> call, Response<Activity> response) {
                            if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                                if (response.body().object.get(0).is_activity.equals("1")) {
                                    if (ivOneImg != null) {
                                        ivOneImg.setVisibility(View.VISIBLE);
                                        ImageLoaderUtils.loadIntoUseFitWidth(getContext(),
                                                response.body().object.get(0).activity_img, ivOneImg);
                                    }
                                    // Set even if the image view is already unbound, so a later
                                    // click on the reinstated view uses the latest target.
                                    url = response.body().object.get(0).url;
                                } else {
                                    if (ivOneImg != null) {
                                        ivOneImg.setVisibility(View.GONE);
                                    }
                                }
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), response.body().description, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Activity> call, Throwable t) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器或网络异常", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }

    }

    /**
     * getCoupon
     */
    private void getCoupon() {
        // is_coupon "0" hides the coupon button; any other value shows it with the image at
        // coupon_url and keeps that address in couponURL.
        if (NetworkState.networkConnected()) {
            mNull.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            HttpClient.createRequest(HttpTask.class)
                    .getCoupon("")
                    .enqueue(new Callback<Coupon>() {
                        @Override
                        public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                            Coupon body = response.body();
                            if (body.code.equals(Constants.REQUESTID_SUCCESS)) {
                                if (body.object.get(0).is_coupon.equals("0")) {
                                    if (btn_new != null) {
                                        btn_new.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (getContext() != null) {
                                        btn_new.setVisibility(View.VISIBLE);
                                        couponURL = body.object.get(0).coupon_url;
                                        // Loads the coupon image straight into the button.
                                        Glide.with(getContext())
                                                .load(body.object.get(0).coupon_url)
                                                .into(btn_new);
                                    }
                                }
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), body.description, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Coupon> call, Throwable t) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器或网络异常", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
        } else {
            mNull.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
        }
    }
}
