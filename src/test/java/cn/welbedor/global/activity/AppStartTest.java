/*
 * Checks how the app starts. With no ad cached, the launcher opens the home at once and finishes,
 * and the home fills its lists from the server. With an ad URL cached, the launcher waits two
 * seconds first. A launcher left with Back during the ad never opens the home.
 */
package cn.welbedor.global.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends MallTest {

    @Test
    public void launcherOpensHomeWithServerData() {
        // No ad URL is stored, so the launcher moves straight on.
        AdActivity ad = start(AdActivity.class, new Intent());
        Intent next = nextStarted(ad);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // Starting the launcher's own intent checks that the home works with exactly what the
        // launcher passes.
        Main2Activity home = start(Main2Activity.class, next);
        RecyclerView columns = home.findViewById(R.id.rv_main);
        waitFor(() -> columns.getAdapter().getItemCount() > 0);
        RecyclerView active = home.findViewById(R.id.rv_home_territory);
        waitFor(() -> active.getAdapter().getItemCount() > 0);
        List<String> shown = texts(home.getWindow().getDecorView());
        // Seed data: a page of 10 themes, the first on-sale goods and a headline.
        assertEquals(10, columns.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.contains("云南普洱茶饼 357g"));
        assertTrue(shown.toString(), shown.contains("春茶节全场满199减20"));
    }

    @Test
    public void cachedAdStaysTwoSecondsThenHome() {
        // Points the cached ad at the local server, so its image load stays on loopback.
        String url = "http://127.0.0.1:" + server().port() + "/img/ad.png";
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "url", url);
        AdActivity ad = start(AdActivity.class, new Intent());
        // The ad shows first: nothing has been started yet and the launcher is still open.
        assertNull(nextStarted(ad));
        assertFalse(ad.isFinishing());

        // Advancing the looper clock by 2000 ms releases the delayed switch to the home.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Main2Activity.class.getName(), nextStarted(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // Back during the ad leaves the app: the home does not open after it.
        org.robolectric.android.controller.ActivityController<AdActivity> left = org.robolectric.Robolectric.buildActivity(AdActivity.class).setup();
        left.get().onBackPressed();
        // Destroyed before its delay ends; the clock advance below then checks that no pending
        // start fires.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(left.get()));
    }
}
