/*
 * Shows impression items as an overlapping card carousel in a ViewPager, with the centred card
 * scaled up. onResume attaches the adapter and then either rebuilds the pages from the
 * "impressCart" cache entry or calls getData. The Retrofit callback in getData hands the response
 * to the Handler, which caches it, builds pages from the first three items and selects the middle
 * one. While the pager scrolls, each scroll callback posts the background image of the current
 * item on the default EventBus. A drag past the first card that leaves the offset unchanged clears
 * the cache and fetches again. onCreateView must run first, since it creates the lists, the
 * adapter and the listeners.
 */
package cn.welbedor.global.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.ImpressCardAdapter;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.ACache;
import cn.welbedor.global.utils.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 样例卡片
 */

public class ImpressCardFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_pager)
    ViewPager mPager;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    @BindView(R.id.rl_null)
    RelativeLayout mNull;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    private Unbinder bind;
    /**
     * Items of the last response used; the pager's pages are built from its first three entries.
     */
    private List<Impress.ObjectBean.DataBean> mList;
    private ACache aCache;
    /**
     * Last response used, from the cache or the network; onPageScrolled reads its items, so it
     * must be set before the pager scrolls.
     */
    private Impress body;
    private ImpressCardAdapter cartAdapter;
    private List<PageFragment> fragmentList;
    private DisplayMetrics metric;
    private int width;
    private int height;
    private float density;
    private int densityDpi;
    /**
     * Previous positionOffset seen by onPageScrolled, compared with the next one to derive
     * direction.
     */
    private float point;
    /**
     * isScroll, direction and isPosition carry the last scroll from onPageScrolled to
     * onPageScrollStateChanged.
     */
    private boolean isScroll;
    private String direction;
    private int isPosition;

    public ImpressCardFragment() {
    }

    /**
     * Handler() with no Looper binds to the Looper of the thread that constructs the fragment;
     * message what 1 carries a successful Impress from getData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The response is cached for 2592000 seconds, which is 30 × 86400, before the
                    // pages are rebuilt.
                    body = (Impress) msg.obj;
                    // 缓存30天
                    aCache.put("impressCart", body, 2592000);
                    mList.clear();
                    mList.addAll(body.object.get(0).data);
                    fragmentList.clear();
                    // Exactly three pages are built, so the response must hold at least three
                    // items.
                    for (int i = 0; i < 3; i++) {
                        fragmentList.add(new PageFragment(mList.get(i)));
                    }
                    cartAdapter.notifyDataSetChanged();
                    // mPager is null once onDestroyView has unbound the views, so a response that
                    // arrives later still updates the lists but does not select a page.
                    if (mPager != null) {
                        // Index 1 is the middle of the three pages, which leaves a card visible on
                        // each side.
                        mPager.setCurrentItem(1);
                    }
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_impress_card, container, false);
        bind = ButterKnife.bind(this, rootView);
        mList = new ArrayList<>();
        aCache = ACache.get(getContext());
        metric = new DisplayMetrics();
        // The screen size is read here because the page margin below is derived from the width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        //屏幕的宽度
        width = metric.widthPixels;
        //屏幕的高度
        height = metric.heightPixels;
        //屏幕的密度
        density = metric.density;
        //屏幕的dpi
        densityDpi = metric.densityDpi;
        // A limit of 4 keeps all three pages alive, so the neighbouring pages stay attached and
        // scaled.
        mPager.setOffscreenPageLimit(4);
        // The pages are rebuilt in onResume; a pager state restored when the list view switches back
        // to this reused fragment would name pages its new child manager never had.
        mPager.setSaveEnabled(false);
        // A negative margin makes the pages overlap so the neighbours show at the edges; on a
        // screen 1080 px wide the margin is -270 px.
        mPager.setPageMargin(-width / 4);
        fragmentList = new ArrayList<>();
        // The pages are fragments nested in this one, so they go through the child fragment
        // manager.
        cartAdapter = new ImpressCardAdapter(getChildFragmentManager(), getContext(), fragmentList);
        transformerPager();
        mPager.setOnPageChangeListener(this);
        //刷新按钮监听
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached on every resume, before its page list is filled.
        mPager.setAdapter(cartAdapter);
        // A cached response is shown without a request; only a missing entry triggers getData.
        body = (Impress) aCache.getAsObject("impressCart");
        if (body == null) {
            getData();
        } else {
            mList.clear();
            mList.addAll(body.object.get(0).data);
            fragmentList.clear();
            for (int i = 0; i < 3; i++) {
                fragmentList.add(new PageFragment(mList.get(i)));
            }
            cartAdapter.notifyDataSetChanged();
        }
    }


    void transformerPager() {
        // position is the page's offset from the centre in page widths, 0 for the selected page.
        // Pages within one width of the centre get a scale of 1.4 minus their distance, with the
        // distance clamped to 0.4, so the scale stays between 1.0 and 1.4: -0.25 gives 1.15, and
        // 0.7 is clamped and gives 1.0. Pages beyond ±1 keep their last scale.
        mPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            public float position;

            @Override
            public void transformPage(View page, float position) {
                this.position = position;
                if (position < -1) {
                    //左侧之外的页面
                } else if (position <= 1) { // [-1,1]  即左侧一个与右侧加上自身那个
                    if (position < 0) {
                        /**
                         * 缩放比例限制在1.0到1.4之间
                         */
                        float min = -0.4f;
                        if (position < min) {
                            position = min;
                        }
                        float scale = 1.4f + position;
                        page.setScaleY(scale);
                        page.setScaleX(scale);
                    } else {
                        float max = 0.4f;
                        if (position > max) {
                            position = 0.4f;
                        }
                        float scale = 1.4f - position;
                        page.setScaleY(scale);
                        page.setScaleX(scale);
                    }
                } else {
                    //右侧之外的页面
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, which is why the Handler checks mPager.
        bind.unbind();
        super.onDestroyView();
    }


    void getData() {
        // Offline, no request is made: the pager is hidden and the empty layout with its refresh
        // button is shown.
        if (NetworkState.networkConnected()) {
            mPager.setVisibility(View.VISIBLE);
            mNull.setVisibility(View.GONE);
            // Asks for page 0 with 10 items. Only a response whose code equals the success
            // constant reaches the Handler; other codes are dropped without a message.
            HttpClient.createRequest(HttpTask.class).impressIndex(String.valueOf(0), String.valueOf(10))
                    .enqueue(new Callback<Impress>() {
                        @Override
                        public void onResponse(Call<Impress> call, Response<Impress> response) {
                            if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                                Impress body = response.body();
                                Message message = handler.obtainMessage(1);
                                message.obj = body;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(Call<Impress> call, Throwable t) {
                            // getContext() is null once the fragment has left its host, so no
                            // toast is shown then.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "服务器故障", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            mPager.setVisibility(View.GONE);
            mNull.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // direction comes from comparing the new offset with the previous one: a rise means
        // "left", a fall to a non-zero value means "right", and no change means "refresh". On the
        // first card, a drag toward nothing keeps the offset at 0 on each call, so it reads as
        // "refresh". A fall to exactly 0 keeps the previous direction.
        if (point > positionOffset) {
            if (positionOffset != 0) {
                direction = "right";
            }
        } else if (point < positionOffset) {
            direction = "left";
        } else if (point == positionOffset) {
            direction = "refresh";
        }
        isScroll = true;
        isPosition = position;
        point = positionOffset;
        // position is the page on the left of the visible pair, so the posted image belongs to
        // that item.
        if (body.object != null) {
            EventBus.getDefault().post(body.object.get(0).data.get(position).bg_image);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (isScroll) {
            // State 0 is the idle state, reached once a scroll has settled.
            if (state == 0) {//滑动停止状态
                switch (direction) {
                    case "right":
                        break;
                    case "left":
                        break;
                    case "refresh":
                        // Only a "refresh" gesture that ended on the first page drops the cache
                        // and reloads; "left" and "right" do nothing.
                        if (isPosition == 0) {
                            aCache.remove("impressCart");
                            getData();
                        }
                        break;
                }
            }
        }
        // The flags are reset after every state change, so a direction only counts if
        // onPageScrolled has run again since.
        isScroll = false;
        direction = "";
    }
}
