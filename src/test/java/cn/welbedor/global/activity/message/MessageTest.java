/*
 * Checks the message centre and its four per-type lists against the test server, and that the bean
 * classes read the documented answer JSON. The centre must show four rows. Clicking row i starts
 * screens[i] with "statue" set to i+1, and that screen must list one message whose texts include
 * shown[i]. An order notice also opens DetailAfterActivity with its refund number. With broken
 * paths the centre shows the error toast, every list stays unset or empty, and the centre stays
 * open.
 */
package cn.welbedor.global.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.DetailAfterActivity;
import cn.welbedor.global.adapters.MessageAdapter;
import cn.welbedor.global.adapters.MessageCentreAdapter;
import cn.welbedor.global.beans.Message;
import cn.welbedor.global.beans.Messagebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends MallTest {

    @Test
    public void centreOpensEachTypesListWithItsMessages() {
        logInSeedUser();
        MessageCenterActivity centre = start(MessageCenterActivity.class, new Intent());
        ListView rows = centre.findViewById(R.id.listview);
        // The adapter is set after the server answers, so the test waits for it to exist and hold
        // four rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);

        // Indexes line up with the centre's rows. For example, position 2 must open
        // SystemMessageActivity with statue "3".
        Class<?>[] screens = {LogisticsMessageActivity.class, OrderMessageActivity.class, SystemMessageActivity.class,
                CommentMessageActivity.class};
        String[] shown = {"运单号：SF1000000001（顺丰速运）", "售后单号：TK202612080930000006", "春茶节全场满199减20，快来选购吧",
                "阿花 赞同了你的评论：茶山的风景真美"};
        for (int i = 0; i < 4; i++) {
            // The click passes a null view, and position and id are both i.
            rows.performItemClick(null, i, i);
            Intent next = nextStarted(centre);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("statue"));
            @SuppressWarnings("unchecked")
            Activity list = start((Class<Activity>) screens[i], next);
            ListView messages = list.findViewById(R.id.lv_tongzhi);
            waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
            // Builds the first row's view and collects its visible texts for the containment
            // check.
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
        waitForToast("服务器异常");
        Class<?>[] screens = {LogisticsMessageActivity.class, OrderMessageActivity.class, SystemMessageActivity.class,
                CommentMessageActivity.class};
        for (int i = 0; i < 4; i++) {
            @SuppressWarnings("unchecked")
            Activity list = start((Class<Activity>) screens[i], new Intent().putExtra("statue", String.valueOf(i + 1)));
            ListView messages = list.findViewById(R.id.lv_tongzhi);
            // Either no adapter or an empty one counts as empty.
            assertTrue(messages.getAdapter() == null || messages.getAdapter().getCount() == 0);
        }
        assertTrue(!centre.isFinishing());
    }

    @Test
    public void documentedAnswersWithNestedContentAndMillisecondTimestampsAreShown() {
        Gson gson = new Gson();   // as the app's GsonConverterFactory reads the answers
        // Here object is a list of lists, content is an object rather than a string, and the
        // millisecond timestamp exceeds the int range. Gson fails this parse if the bean keeps the
        // timestamp in an int field.
        Message list = gson.fromJson("""
                {"code":"0","object":[[{"type":"2","content":{"expressno":"RX415464365CN","com":"SHTO","refundno":"20160913110159_0076"},"ctime":"2016-03-03 03:30"},
                {"type":"1","content":{"title":"防晒，冷酸灵同款46，快来买吧","content":"测试内容","product_id":"1"},"ctime":"2016-06-26 10:51"}]],
                "description":"查询成功","timestamp":1480936225768}""", Message.class);
        // The nested content mixes a null close_time with a numeric status, and both must read
        // without error.
        Messagebean centre = gson.fromJson("""
                {"code":"0","object":[{"data":[{"type":"2","ctime":"2016-06-25 22:15","content":{"reject":"驳回退货","status":3,"close_time":null,
                "refund_time":"2016-07-12 17:29:20","refund_orderno":"20160709120644_0068"}}],"isnull":"1"}],"description":"查询成功","timestamp":1483781816222}""",
                Messagebean.class);
        Context c = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(c);
        // The adapter is given type "2" while the row's own type is "1". The row must show only
        // the logistics heading and its ctime.
        assertEquals(List.of("物流通知", "2016-06-26 10:51"), texts(new MessageAdapter(c, "2", list.object.get(0)).getView(1, null, parent)));
        assertEquals(List.of("订单通知", "2016-06-25 22:15"), texts(new MessageCentreAdapter(c, centre.object.get(0).data).getView(0, null, parent)));
    }
}
