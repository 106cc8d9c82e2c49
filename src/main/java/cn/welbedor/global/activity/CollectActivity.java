/*
 * Shows the user's collections as two swipeable tabs. onCreate builds the product and article
 * fragments, gives them to a MineOrderAdapter on the pager, and lets the tab strip read its titles
 * from that adapter. The view binding made in onCreate is released in onDestroy, and Umeng
 * analytics is told about each resume and pause.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MineOrderAdapter;
import cn.welbedor.global.fragment.collect.ContentFragment;
import cn.welbedor.global.fragment.collect.ProductFragment;
import cn.welbedor.global.fragment.orders.BaseOrderFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: two tabs, collected products ("产品", ProductFragment) and collected articles ("文章",
 * ContentFragment). The tab labels come from each fragment's getTitle(). Started with no extras.
 */
public class CollectActivity extends AppCompatActivity {

    @BindView(R.id.iv_collect_back)
    ImageView ivBack;
    @BindView(R.id.tl_collect)
    TabLayout mTab;
    @BindView(R.id.vp_collect)
    ViewPager mVp;

    private MineOrderAdapter mAdapter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // This must follow setContentView, because binding looks up the views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        // Index 0 is products, index 1 articles.
        List<BaseOrderFragment> fragments = new ArrayList<>();
        fragments.add(new ProductFragment());
        fragments.add(new ContentFragment());

        mAdapter = new MineOrderAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(mAdapter);
        // Tabs are built from the adapter's page titles, so this comes after setAdapter.
        mTab.setupWithViewPager(mVp);
        // One page stays alive on each side, so with two tabs both fragments stay created while
        // the user switches between them.
        mVp.setOffscreenPageLimit(1);
    }

    @OnClick(R.id.iv_collect_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is nulled after unbinding so unbind() is never called twice, because a second
        // call would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
