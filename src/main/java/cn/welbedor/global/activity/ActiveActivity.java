/*
 * Shows a carousel of active-goods pages filled by a remote request, with a page counter and a
 * line indicator. onResume calls getData, whose callback posts the response body to the handler as
 * message 1. The handler rebuilds fragmentList from the first group, refreshes the adapter, the
 * total count and the indicator, then moves to index 1. fragmentList is shared by the adapter and
 * the indicator's count, so both are refreshed after it changes. The page-change callbacks keep
 * the current-page label and a scroll direction up to date.
 */
package cn.welbedor.global.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.ActiveFragmengtAdapter;
import cn.welbedor.global.beans.ActiveGoods;
import cn.welbedor.global.fragment.PageActiveGoodsFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.widgets.indicator.MagicIndicator;
import cn.welbedor.global.widgets.indicator.ViewPagerHelper;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.CommonNavigator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.welbedor.global.widgets.indicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mi_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.rl_container)
    RelativeLayout mContainer;

    private List<PageActiveGoodsFragment> fragmentList;
    private ActiveFragmengtAdapter activeAdapter;

    private int width;
    private int height;
    private float density;
    private int densityDpi;
    private DisplayMetrics metric;

    private float point;
    private boolean isScroll;
    private String direction;
    private int isPosition;
    private ActiveGoods dataBean;

    /**
     * Built in a field initializer, so it uses the main thread's looper; every fragment and view
     * change for new data therefore runs on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dataBean = (ActiveGoods) msg.obj;
                    // Cleared and refilled in place, keeping the same list object that onCreate
                    // passed to the adapter; one fragment is made per item of the first group, so
                    // 5 items give 5 pages.
                    fragmentList.clear();
                    for (int i = 0; i < dataBean.object.get(0).size(); i++) {
                        fragmentList.add(new PageActiveGoodsFragment(dataBean.object.get(0).get(i)));
                    }
                    activeAdapter.notifyDataSetChanged();
                    // The total is the first group's size, which matches the page count just
                    // built.
                    tvCountNum.setText(String.valueOf(dataBean.object.get(0).size()));
                    // Rebuilt after every load so the navigator's count, read from fragmentList,
                    // matches the new pages.
                    initIncator();
                    // Opens on index 1, the second page, not the first.
                    vpPager.setCurrentItem(1);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);

        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
        density = metric.density;
        densityDpi = metric.densityDpi;

        // Keeps up to 10 pages on each side of the current one alive, so overlapping neighbours
        // stay drawn while scrolling.
        vpPager.setOffscreenPageLimit(10);
        // A negative margin pulls pages together: on a 1080-pixel-wide screen 1080 * 6 / 24 = 270,
        // so each neighbour moves 270 pixels closer and shows beside the current page.
        vpPager.setPageMargin(-(width * 6 / 24));

        fragmentList = new ArrayList<>();
        activeAdapter = new ActiveFragmengtAdapter(getSupportFragmentManager(), this, fragmentList);

        transformerPager();
        vpPager.setOnPageChangeListener(this);
        vpPager.setAdapter(activeAdapter);

        // Touches anywhere on the container, including the area around the pager, are passed to
        // the pager so swipes there also turn pages; the pager's return value reports whether it
        // used them.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpPager.dispatchTouchEvent(event);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the pages are reloaded each time, not only at
        // creation.
        getData();
    }

    /**
     * Each tab is a DummyPagerTitleView, so only the 5dp black line shows the position;
     * ViewPagerHelper.bind feeds vpPager's scrolling to the indicator.
     */
    private void initIncator() {
        mIndicator.setBackgroundColor(Color.LTGRAY);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float lineHeight = context.getResources().getDimension(R.dimen.dp_5);   //getDimension返回的是float，而getDimensionPixelOffset返回的是int
                indicator.setLineHeight(lineHeight);
                indicator.setBackgroundColor(Color.parseColor("#F6F6F6"));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, vpPager);

    }


    private void getData() {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        Call<ActiveGoods> call = httpTask.activeGoods("");
        call.enqueue(new Callback<ActiveGoods>() {
            @Override
            public void onResponse(Call<ActiveGoods> call, Response<ActiveGoods> response) {
                // Posts only when the body has a first group that is non-null; on failure the
                // current pages stay as they are.
                if (response.body() != null && !response.body().object.isEmpty() && response.body().object.get(0) != null) {
                    Message message = handler.obtainMessage(1);
                    message.obj = response.body();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call<ActiveGoods> call, Throwable t) {

            }
        });
    }

    void transformerPager() {

        vpPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private static final float min_scale = 0.85f;
            public float position;

            @Override
            public void transformPage(View page, float position) {
                float percentage = 1 - Math.abs(position);

                float scale = Math.max(min_scale, percentage);
                // Tilt uses the unclamped position: a page at 0.5 tilts 2.5 degrees about its
                // horizontal axis.
                float tiltAngle = 5 * Math.abs(position);
                this.position = position;
                if (position < -1) {
                } else if (position <= 1) {// [-1,1]
                    // Clamping position to ±0.04 keeps the scale between 0.66 and 0.7: at 0 a page
                    // is 0.7, and at -0.5 it is clamped to -0.04, which gives 0.66. Pages beyond
                    // ±1 keep whatever transform they last had.
                    if (position < 0) {
                        if (position < -0.04f) {
                            position = -0.04f;
                        }
                        page.setScaleY(0.7f + position);
                        page.setScaleX(0.7f + position);
                        page.setRotationX(tiltAngle);
                    } else {

                        if (position > 0.04f) {
                            position = 0.04f;
                        }
                        page.setScaleY(0.7f - position);
                        page.setScaleX(0.7f - position);
                        page.setRotationX(tiltAngle);
                    }
                }

            }
        });
    }

    /**
     * Sets the direction by comparing the new offset with the previous one kept in point: 0.3 then
     * 0.5 gives "left", 0.5 then 0.3 gives "right", and an unchanged offset gives "refresh". A
     * drop to exactly 0 keeps the earlier direction.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (point > positionOffset) {
            if (positionOffset != 0f) {
                direction = "right";
            }
        } else if (point < positionOffset) {
            direction = "left";
        } else if (point == positionOffset) {
            direction = "refresh";
        }
        // Marks that a scroll happened, so onPageScrollStateChanged reacts only to an idle state
        // reached after scrolling.
        isScroll = true;
        isPosition = position;
        point = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so index 0 shows 1.
        tvCurrentNum.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (isScroll && state == ViewPager.SCROLL_STATE_IDLE) {
            switch (direction) {
                case "right":
                    if (isPosition == 0) {
                    }
                    break;
                case "left":
                    if (isPosition == fragmentList.size() - 1) {
                    }
                    break;
                case "refresh":
                    break;
            }
        }
        // Reset on every state change so one scroll's direction never carries into the next.
        isScroll = false;
        direction = "";
    }


    /**
     * Bound to the back image; closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
