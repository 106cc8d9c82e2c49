/*
 * Shared base of the Robolectric screen tests. One MallServer is started lazily and kept in a
 * static field. Before each test the server is reset, its loopback address is stored under
 * HttpClient.SERVER_PROPERTY, and the app's static login fields are cleared. Retrofit answers
 * arrive from other threads, so helpers run the main looper either until a condition holds
 * (waitFor) or for a fixed spell (settle). Other helpers call the server synchronously through
 * execute, to prepare data or to read it back.
 */
package cn.welbedor.global;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import mallserver.MallServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the mall server replacement on loopback, the app pointed at it, and
 * waiting for Retrofit's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {

    /**
     * The seed user's credentials, used by logInSeedUser and loginCode.
     */
    protected static final String SEED_PHONE = "13800000000";
    protected static final String SEED_PASSWORD = "123456";
    /**
     * Shared by every test class that runs in the same JVM, which is why each test resets it
     * before use.
     */
    private static MallServer server;

    protected static MallServer server() {
        if (server == null) {
            // Port 0 asks the system for any free port, so the URL below is built from port()
            // instead of a fixed number.
            server = MallServer.start(0);
        }
        return server;
    }

    @Before
    public void pointAppAtServer() {
        // Runs before every test, so no test depends on data an earlier test left on the server.
        server().reset();
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + server().port() + "/api/");
        // These statics outlive a single test in the same process, so they are cleared here and
        // every test starts logged out.
        MainApplication.token = null;
        MainApplication.isLogin = false;
        MainApplication.isHavaActivity = true;
        // ButterKnife ignores clicks until a runnable it posts has run; a test that ended before
        // its looper ran it would leave every later click ignored.
        try {
            // The field is looked up by name; if it cannot be found or set, setup fails with an
            // AssertionError instead of later clicks being silently dropped.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because answers come over real sockets and threads, not on the
        // looper's virtual clock.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs everything queued on the main looper and then checks; the 20
            // ms sleep gives the network threads time to work.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One final run and check after the deadline, so an answer that landed during the last
        // sleep still counts.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /**
     * Runs the main looper until a toast with that text has been shown since the last
     * ShadowToast.reset(), whatever toasts of other replies come before or after it.
     */
    protected static void waitForToast(String text) {
        // showedToast looks at every toast since the last reset, not only the latest one.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Clicks a bound view, then runs the looper so that ButterKnife takes the next click too. */
    protected static void click(View view) {
        assertTrue("click not handled", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view of that id under root and lets the answers it asked for arrive. */
    protected static void click(View root, int id) {
        // Unlike click(View), this does not assert that the click was handled.
        root.findViewById(id).performClick();
        settle();
    }

    /** Lays the view tree out on a phone-sized screen, so that lists create their rows. */
    protected static void layout(View root) {
        // Exact 1080 x 1920 px, whatever size the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text of the TextView of that id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the server's answers that are under way arrive. */
    protected static void settle() {
        // Ten rounds of about 30 ms each with no condition to check; waitFor is the better choice
        // when a result can be tested.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seed user in as the login screen leaves the app: token kept and saved. */
    protected static void logInSeedUser() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", SEED_PHONE);
        map.put("pwd", SEED_PASSWORD);
        // Uses the app's own Retrofit interface, synchronously on the test thread, and takes the
        // token from the first object of the answer.
        String token = execute(HttpClient.createRequest(HttpTask.class).login(map)).object.get(0).token_secret;
        MainApplication.token = token;
        MainApplication.isLogin = true;
        // The token is stored both in MainApplication and in shared preferences under "token".
        SharedPreferencesUtils.setParam(MainApplication.getContext(), "token", token);
    }

    /** The code the server answers a password login of the seed user with (MallServer.OK: logged in). */
    protected static String loginCode(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", SEED_PHONE);
        map.put("pwd", pwd);
        return execute(HttpClient.createRequest(HttpTask.class).login(map)).code;
    }

    /** The logged-in user's cart on the server as "pro_id:spec_id:total:selected" entries, shop by shop. */
    protected static List<String> serverCart() {
        List<String> out = new ArrayList<>();
        // Reads page "0" with size "20", so at most the first 20 entries are listed. An entry such
        // as "3:31:1:1" means product 3 with spec 31.
        CartShopping c = execute(HttpClient.createRequest(HttpTask.class).cartShopping(MainApplication.token, "0", "20"));
        // A null data list means an empty cart and gives an empty list.
        if (c.object.get(0).data != null)
            for (CartShopping.ObjectBean.DataBean shop : c.object.get(0).data)
                for (CartShopping.ObjectBean.DataBean.CarbBean b : shop.carb)
                    out.add(b.pro_id + ":" + b.spec_id + ":" + b.total + ":" + b.selected);
        return out;
    }

    /** The content ids the logged-in user has collected of that type ("1" goods, "2" articles). */
    protected static List<String> collected(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("PageIndex", "0");
        map.put("PageSize", "20");
        MyCollect c = execute(HttpClient.createRequest(HttpTask.class).myCollect(MainApplication.token, map));
        List<String> out = new ArrayList<>();
        // As in serverCart, null data gives an empty list.
        if (c.object.get(0).data != null) for (MyCollect.ObjectBean.DataBean d : c.object.get(0).data) out.add(d.content_id);
        return out;
    }

    /** Runs one request of the app's HttpTask at once (for a test's setup or to read what the server holds). */
    protected static <T> T execute(retrofit2.Call<T> call) {
        try {
            // Call.execute blocks on the calling thread. A transport failure becomes an
            // AssertionError, so the test fails right here.
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in a user new to the server (SMS login creates it), as logInSeedUser does. */
    protected static void logInNewUser(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "login");
        HttpTask api = HttpClient.createRequest(HttpTask.class);
        // Asks the server to send a login code, reads that code straight from the server, then
        // logs in with phone and code.
        execute(api.sendPhoneCode(map));
        // The same map is reused for the login, without "type".
        map.remove("type");
        map.put("code", server().smsCode(phone));
        String token = execute(api.login1(map)).object.get(0).token_secret;
        MainApplication.token = token;
        MainApplication.isLogin = true;
        SharedPreferencesUtils.setParam(MainApplication.getContext(), "token", token);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The target class is set here, so an intent taken from nextStarted keeps its extras and
        // starts the class given.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        // setup() takes the activity through create, start and resume to visible; settle then lets
        // its first requests answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static Intent nextStarted(Activity activity) {
        // Returns the next activity started by the given one and removes it from the queue, or
        // null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden and gone subtrees are skipped, so the list holds only what the screen shows,
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text, including empty Buttons and EditTexts, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
