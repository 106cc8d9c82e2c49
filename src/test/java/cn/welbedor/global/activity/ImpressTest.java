/*
 * Drives the impress screen under Robolectric against the test server. The first test finds the
 * card that shows a given title among the pager's child fragments, taps it, then switches to the
 * list, pages and refreshes it, opens a row and switches back. The second breaks the server's
 * paths and checks that both views show the error toast. It also switches back to the cards while
 * a list refresh is still pending. Both tests read the current view through the fragment held in
 * fl_fragment_impress.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.fragment.ImpressCardFragment;
import cn.welbedor.global.fragment.ImpressListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImpressTest extends MallTest {

    /**
     * Asserts that the activity's latest started intent targets WebThemeActivity with flag "1" and
     * the given id; both article taps are checked through this.
     */
    private static void assertOpensArticle(android.app.Activity from, String id) {
        Intent next = nextStarted(from);
        assertEquals(WebThemeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("flag"));
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void cardViewShowsTheFirstThreeAndListViewPagesThem() {
        ImpressActivity a = start(ImpressActivity.class, new Intent());
        ViewPager pager = a.findViewById(R.id.vp_pager);
        // Three card pages with the middle one current mark the cards as bound.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getCurrentItem() == 1);
        settle();
        View card = null;
        // The card pages are child fragments of the fragment in fl_fragment_impress, so the search
        // walks that child manager and keeps the card of the page whose texts contain the title.
        for (android.support.v4.app.Fragment page : a.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_impress).getChildFragmentManager().getFragments()) {
            if (texts(page.getView()).contains("走进普洱茶山")) {
                card = page.getView().findViewById(R.id.ll_impress_page_card);
            }
        }
        click(card);
        assertOpensArticle(a, "1");
        pager.setCurrentItem(2);
        android.widget.ImageView background = a.findViewById(R.id.iv_bankground);
        // Waiting for the third page's background to be set lets that load finish before the view
        // is switched.
        waitFor(() -> background.getDrawable() != null);

        click(a.findViewById(R.id.iv_switch));
        assertEquals(View.GONE, a.findViewById(R.id.iv_bankground).getVisibility());
        ImpressListFragment list = (ImpressListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_impress);
        RecyclerView rows = a.findViewById(R.id.rv_impress);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Load-more and refresh are each followed by half a second of main-looper time so their
        // delayed work runs.
        list.onLoadMore();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        list.onRefresh();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        // After the refresh the list holds the same four rows, so a refresh replaces the rows
        // instead of appending to them.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Nothing is laid out here on its own, so the list is measured and laid out at 1080 by
        // 1920 before the holder at position 3 can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        click(rows.findViewHolderForAdapterPosition(3).itemView);
        assertOpensArticle(a, "4");

        click(a.findViewById(R.id.iv_switch));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_impress) instanceof ImpressCardFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_bankground).getVisibility());
    }

    @Test
    public void serverErrorsShowAndLeavingTheListDuringARefreshIsSafe() {
        server().breakPaths();
        ImpressActivity a = start(ImpressActivity.class, new Intent());
        waitFor(() -> "服务器故障".equals(ShadowToast.getTextOfLatestToast()));   // the cards
        // Clearing the toast makes the next wait need a fresh toast from the list, not the one the
        // cards already showed.
        ShadowToast.reset();
        click(a.findViewById(R.id.iv_switch));
        waitFor(() -> "服务器故障".equals(ShadowToast.getTextOfLatestToast()));   // the list
        ImpressListFragment list = (ImpressListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_impress);
        list.onRefresh();
        click(a.findViewById(R.id.iv_switch));   // back to the cards within the refresh's delay
        // This runs the refresh's delayed work after the list fragment has been replaced; the test
        // passes if that throws nothing and the cards stay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_impress) instanceof ImpressCardFragment);
    }
}
