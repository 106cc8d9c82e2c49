/*
 * Feeds a ViewPager one PageActiveGoodsFragment for each entry of a list it shares with its
 * caller. The page count and the page contents follow whatever that list holds at the moment the
 * pager asks.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welbedor.global.fragment.PageActiveGoodsFragment;

import java.util.List;

/**
 * 活动商品 ViewPager 适配器: one PageActiveGoodsFragment per page.
 * <p>
 * The list is kept by reference. ActiveActivity clears it and refills it with NEW fragment
 * instances on every load, then calls notifyDataSetChanged(). getItemPosition returns
 * POSITION_NONE so the pager drops the old pages and asks getItem for the new ones; a state
 * adapter is used because a plain FragmentPagerAdapter would re-attach the old fragments found by
 * tag.
 */
public class ActiveFragmengtAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the caller's list, not a copy. Edits to it reach the pager only at the next
     * notifyDataSetChanged().
     */
    private List<PageActiveGoodsFragment> mList;

    /**
     * The context is accepted for the caller's signature; the pages need nothing from it.
     */
    public ActiveFragmengtAdapter(FragmentManager fm, Context context, List<PageActiveGoodsFragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so the page shown is the fragment the caller built.
        // The position is always below getCount().
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never reached with a null list.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
