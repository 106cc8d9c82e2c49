/*
 * Follows the launcher's next intent to the home screen and waits until both home lists have rows.
 * It then lays the window out at the configured screen size and advances the clock so images can
 * arrive. Finally it prints the shown texts and draws the window into a bitmap. NATIVE graphics
 * mode makes that drawing produce real pixels rather than an empty canvas.
 */
package cn.welbedor.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import cn.welbedor.global.activity.AdActivity;
import cn.welbedor.global.activity.Main2Activity;

/**
 * The README's start: the mall server replacement, then the launcher (AdActivity, under
 * MainApplication) followed to the home screen, whose texts are printed and whose picture is
 * written to target/home.png. Not a test of its own (the name does not match surefire's pattern):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends MallTest {

    @Test
    public void start() throws IOException {
        System.out.println("mall server replacement on http://127.0.0.1:" + server().port() + "/api/");
        // ACTION_MAIN matches a launch from the home screen; start sets the class.
        AdActivity ad = start(AdActivity.class, new Intent(Intent.ACTION_MAIN));
        Intent next = nextStarted(ad);
        System.out.println("launcher -> " + next.getComponent().getClassName());
        Main2Activity home = start(Main2Activity.class, next);
        RecyclerView columns = home.findViewById(R.id.rv_main);
        RecyclerView goods = home.findViewById(R.id.rv_home_territory);
        // Both lists must have rows before drawing, or the picture would show empty areas.
        waitFor(() -> columns.getAdapter().getItemCount() > 0 && goods.getAdapter().getItemCount() > 0);
        settle();

        View decor = home.getWindow().getDecorView();
        // 360 x 640 dp at xxhdpi (3x) is 1080 x 1920 px, so the bitmap covers the whole configured
        // screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 5; i++) {   // images arrive and fade in
            settle();
            // Advances the looper clock by one second per round, so fade-ins finish before the
            // picture is taken.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("home shows: " + texts(decor));

        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the home: " + png.getAbsolutePath());
    }
}
