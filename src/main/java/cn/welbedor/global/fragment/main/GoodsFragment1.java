/*
 * Shows goods in tabs, one GoodsAllFragment per entry of a banner object's classify list, inside a
 * ViewPager linked to a TabLayout. The banner object comes from TerritoryManager when it already
 * holds one. Otherwise bindHeadView fetches it, and the response is passed through the handler to
 * initData, which builds the pages. list holds the page fragments and is emptied when the view is
 * destroyed.
 */
package cn.welbedor.global.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.adapters.MineOrderAdapter;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.fragment.goods.GoodsAllFragment;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.TerritoryManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * statement: 商品界面
 */
public class GoodsFragment1 extends Fragment {

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tl_tablayout)
    TabLayout tlTablayout;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;
    private List<BaseOrderFragment> list;
    private TerritoryManager territoryManager;

    /**
     * Message what 1 carries a Banner.ObjectBean in obj and triggers tab building on the handler's
     * thread; other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Banner.ObjectBean bannerData = (Banner.ObjectBean) msg.obj;
                    initData(bannerData);
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment1_goods, null);
        ButterKnife.bind(this, rootView);
        list = new ArrayList<>();
        territoryManager = TerritoryManager.getInstance();
        // With a stored banner object the tabs are built at once; without one, the pages appear
        // only after the network response.
        if (isAdded()) {
            Banner.ObjectBean objectBean = territoryManager.getObjectBean();
            if (objectBean != null) {
                list.clear();
                for (int i = 0; i < objectBean.classify.size(); i++) {
                    GoodsAllFragment goodsAllFragment = new GoodsAllFragment(objectBean.classify.get(i));
                    list.add(goodsAllFragment);
                }
                MineOrderAdapter adapter = new MineOrderAdapter(getChildFragmentManager(), list);
                vpGoods.setAdapter(adapter);
                // Keeps two pages on each side of the current one alive, so switching between
                // nearby tabs does not recreate their fragments.
                vpGoods.setOffscreenPageLimit(2);
                // The TabLayout takes its tabs and titles from the adapter's pages and follows
                // page swipes.
                tlTablayout.setupWithViewPager(vpGoods);
            } else {
                bindHeadView();
            }
        }
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Clearing first means repeated calls replace the pages instead of appending; for example, a
     * classify list of 3 entries yields exactly 3 tabs.
     */
    private void initData(Banner.ObjectBean objectBean) {
        list.clear();
        for (int i = 0; i < objectBean.classify.size(); i++) {
            GoodsAllFragment goodsAllFragment = new GoodsAllFragment(objectBean.classify.get(i));
            list.add(goodsAllFragment);
        }
        // getChildFragmentManager needs an attached fragment, and this can run after a late
        // network reply, so the adapter is only set while attached.
        if (isAdded()) {
            MineOrderAdapter adapter = new MineOrderAdapter(getChildFragmentManager(), list);
            vpGoods.setAdapter(adapter);
            vpGoods.setOffscreenPageLimit(2);
            tlTablayout.setupWithViewPager(vpGoods);
        }
    }

    private void bindHeadView() {
        HttpClient.createRequest(HttpTask.class).getBanner("").enqueue(new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                Banner body = response.body();

                if (body.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // Only the first banner object is used, and it is sent to the handler rather
                    // than handled here.
                    Banner.ObjectBean bannerData = body.object.get(0);
                    Message message = handler.obtainMessage(1);
                    message.obj = bannerData;
                    handler.sendMessage(message);
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), body.description, Toast.LENGTH_SHORT).show();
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


    @Override
    public void onDestroyView() {
        // Emptying the page list means the next onCreateView builds a fresh set of tab fragments.
        list.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
