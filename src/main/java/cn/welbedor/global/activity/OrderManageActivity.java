/*
 * Shows the user's orders as four swipeable pages under a tab strip. onCreate fills a fragment
 * list, hands it to MineOrderAdapter, attaches that adapter to the ViewPager and links the
 * TabLayout to the pager. It then picks the starting page from the static currentP or from the
 * "Obligation" extra.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MineOrderAdapter;
import cn.welbedor.global.fragment.orders.AllOrderFragment;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;
import cn.welbedor.global.fragment.orders.NoShipmentFragment;
import cn.welbedor.global.fragment.orders.ObligationFragment;
import cn.welbedor.global.fragment.orders.WaitReceiveFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单 activity
 */
public class OrderManageActivity extends AppCompatActivity {

    //tab 標籤
    @BindView(R.id.actvt_order_manage_tab_layout)
    TabLayout mTab;

    //viewPager
    @BindView(R.id.actvt_order_manage_view_pager)
    ViewPager mVp;

    //适配器
    MineOrderAdapter mOrderAdapter;

    /**
     * Static, so it outlives any one instance of this screen; onCreate reads it as the starting
     * page index.
     */
    public static  int  currentP = 0;

    private Intent intent;
    private ImageView back;
    private String from;
    private String obligation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);

        back = findViewById(R.id.iv_back);
        //初始化 碎片集合
        List<BaseOrderFragment> mBOFList = new ArrayList<>();

        //给碎片集合填充 子集
        initData(mBOFList);

        //适配器对象
        mOrderAdapter = new MineOrderAdapter(getSupportFragmentManager(), mBOFList);

        mVp.setAdapter(mOrderAdapter);

        // Runs after setAdapter above so the tabs are built from the adapter's pages; picking a
        // tab then moves the pager, and swiping moves the tab.
        mTab.setupWithViewPager(mVp);

        // Keeps two pages on each side of the current one alive; with four pages, opening page 0
        // retains pages 1 and 2, and only page 3 may be destroyed.
        mVp.setOffscreenPageLimit(2);

        obligation = getIntent().getStringExtra("Obligation");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == null) {
                    finish();
                }
            }
        });
        // ViewPager clamps the index to the page range, so a currentP of 5 opens the last page,
        // index 3.
        mVp.setCurrentItem(currentP);
        // An "Obligation" extra of "1" overrides currentP and opens index 1, the obligation
        // (unpaid) fragment added in initData.
        if (obligation != null && obligation.equals("1")) {
            mVp.setCurrentItem(1);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == null) {
            finish();
        }

    }

    /**
     * The insertion order fixes each tab's index: 0 all orders, 1 obligation, 2 no shipment, 3
     * wait receive. currentP and the Obligation check rely on these indexes.
     */
    private void initData(List<BaseOrderFragment> list) {
        AllOrderFragment mAllOrderFragment = new AllOrderFragment();
        ObligationFragment mObligationFragment = new ObligationFragment();
        NoShipmentFragment mNoShipmentFragment = new NoShipmentFragment();
        WaitReceiveFragment mWaitReceiveFragment = new WaitReceiveFragment();
        list.add(mAllOrderFragment);
        list.add(mObligationFragment);
        list.add(mNoShipmentFragment);
        list.add(mWaitReceiveFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so Umeng can track the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
