/*
 * Feeds a ViewPager one PageFragment for each entry of a list shared with its caller, returning
 * the stored instances themselves. The page count follows the list's size at the time the pager
 * asks.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.welbedor.global.fragment.PageFragment;

import java.util.List;

/**
 * 样例卡片 ViewPager 适配器: one PageFragment (impression card) per page.
 * <p>
 * ImpressCardFragment clears the list and refills it with new PageFragments, then calls
 * notifyDataSetChanged(). getItemPosition returns POSITION_NONE so the new cards replace the old
 * ones instead of the pager keeping the fragments it already holds.
 */
public class ImpressCardAdapter extends FragmentStatePagerAdapter {

    /**
     * Not copied, so edits to the caller's list take effect at the next notifyDataSetChanged().
     */
    private List<PageFragment> mList;

    /**
     * The context is accepted for the caller's signature; the pages need nothing from it.
     */
    public ImpressCardAdapter(FragmentManager fm, Context context, List<PageFragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never called on it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
