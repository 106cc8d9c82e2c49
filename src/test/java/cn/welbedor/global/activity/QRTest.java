/*
 * Encodes text as a QR code with ZXing, decodes it back and passes the result to
 * QRActivity.handleDecode, then checks which screen the activity starts. The first test shows that
 * only a code for the shop's goods pages opens WebThemeActivity with flag "0", the scanned URL and
 * from "QR", and closes the scanner. A code for a foreign URL starts nothing. The second test
 * shows that an entry from the splash screen asks for login first, tags the page "QRSplash", and
 * sends Back to Main2Activity.
 */
package cn.welbedor.global.activity;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import cn.welbedor.global.MallTest;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QRTest extends MallTest {

    /** Draws the text as a QR code picture and reads it back, as the camera's decoder would. */
    private static Result scanned(String text) throws Exception {
        // A 200x200 matrix with one pixel per cell; any size works as long as the pixel loop below
        // uses the same bounds.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Each set cell becomes opaque black and each clear cell opaque white, so the
                // luminance source sees full contrast. The decode then throws instead of returning
                // a partial result.
                pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
    }

    @Test
    public void shopCodeOpensItsPageOtherCodesAreIgnored() throws Exception {
        logInSeedUser();
        // The permission is granted before the activity starts, so any check made at start already
        // sees it.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        QRActivity a = start(QRActivity.class, new Intent());
        // With a logged-in user, opening the scanner starts nothing. The splash case below starts
        // LoginActivity first.
        assertNull(nextStarted(a));
        a.handleDecode(scanned("https://example.com/evil"));
        assertNull(nextStarted(a));

        a.handleDecode(scanned("http://www.qrshop.example/goods/1"));
        Intent page = nextStarted(a);
        assertEquals(WebThemeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("0", page.getStringExtra("flag"));
        assertEquals("http://www.qrshop.example/goods/1", page.getStringExtra("url"));
        assertEquals("QR", page.getStringExtra("from"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromSplashGoesHomeOnBackAndAsksForLoginFirst() throws Exception {
        QRActivity a = start(QRActivity.class, new Intent().putExtra("from", "splash"));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.handleDecode(scanned("http://www.qrshop.example/goods/2"));
        assertEquals("QRSplash", nextStarted(a).getStringExtra("from"));

        QRActivity again = start(QRActivity.class, new Intent().putExtra("from", "splash"));
        nextStarted(again);
        again.onBackPressed();
        Intent home = nextStarted(again);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
