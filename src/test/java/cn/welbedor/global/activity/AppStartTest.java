package cn.welbedor.global.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends MallTest {

    @Test
    public void launcherOpensHomeWithServerData() {
        AdActivity ad = start(AdActivity.class, new Intent());
        Intent next = nextStarted(ad);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());

        Main2Activity home = start(Main2Activity.class, next);
        RecyclerView columns = home.findViewById(R.id.rv_main);
        waitFor(() -> columns.getAdapter().getItemCount() > 0);
        RecyclerView active = home.findViewById(R.id.rv_home_territory);
        waitFor(() -> active.getAdapter().getItemCount() > 0);
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
