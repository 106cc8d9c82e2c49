package cn.welbedor.global.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.DetailAfterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends MallTest {

    @Test
    public void centreOpensEachTypesListWithItsMessages() {
        logInSeedUser();
        MessageCenterActivity centre = start(MessageCenterActivity.class, new Intent());
        ListView rows = centre.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);

        Class<?>[] screens = {LogisticsMessageActivity.class, OrderMessageActivity.class, SystemMessageActivity.class,
                CommentMessageActivity.class};
        String[] shown = {"运单号：SF1000000001（顺丰速运）", "售后单号：TK202612080930000006", "春茶节全场满199减20，快来选购吧",
                "阿花 赞同了你的评论：茶山的风景真美"};
        for (int i = 0; i < 4; i++) {
            rows.performItemClick(null, i, i);
            Intent next = nextStarted(centre);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("statue"));
            @SuppressWarnings("unchecked")
            Activity list = start((Class<Activity>) screens[i], next);
            ListView messages = list.findViewById(R.id.lv_tongzhi);
            waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
            List<String> row = texts(messages.getAdapter().getView(0, null, messages));
            assertTrue(row.toString(), row.contains(shown[i]));
            if (list instanceof OrderMessageActivity) {
                messages.performItemClick(null, 0, 0);
                Intent after = nextStarted(list);
                assertEquals(DetailAfterActivity.class.getName(), after.getComponent().getClassName());
                assertEquals("TK202612080930000006", after.getStringExtra("refundOrderno"));
            }
        }
    }

    @Test
    public void serverErrorLeavesTheCentreAndListsEmpty() {
        logInSeedUser();
        server().breakPaths();
        MessageCenterActivity centre = start(MessageCenterActivity.class, new Intent());
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        Class<?>[] screens = {LogisticsMessageActivity.class, OrderMessageActivity.class, SystemMessageActivity.class,
                CommentMessageActivity.class};
        for (int i = 0; i < 4; i++) {
            @SuppressWarnings("unchecked")
            Activity list = start((Class<Activity>) screens[i], new Intent().putExtra("statue", String.valueOf(i + 1)));
            ListView messages = list.findViewById(R.id.lv_tongzhi);
            assertTrue(messages.getAdapter() == null || messages.getAdapter().getCount() == 0);
        }
        assertTrue(!centre.isFinishing());
    }
}
