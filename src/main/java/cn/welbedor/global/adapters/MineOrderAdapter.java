/*
 * A FragmentPagerAdapter that serves the given BaseOrderFragment instances as pages and their
 * getTitle() values as tab labels. Both are indexed by position in the same caller-owned list.
 */
package cn.welbedor.global.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welbedor.global.fragment.orders.BaseOrderFragment;

import java.util.List;

/**
 * Tabbed pager over BaseOrderFragments (订单 tabs, and the other tab screens built the same way).
 * Each tab is labelled with its fragment's getTitle(), which TabLayout.setupWithViewPager reads
 * through getPageTitle.
 */
public class MineOrderAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference; a null list gives zero tabs.
     */
    private List<BaseOrderFragment> mList;

    public MineOrderAdapter(FragmentManager fm, List<BaseOrderFragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment supplies its own label, so a tab's text is whatever that fragment's
        // getTitle() returns.
        return mList.get(position).getTitle();
    }
}
