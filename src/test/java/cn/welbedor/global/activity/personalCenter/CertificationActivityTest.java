/*
 * Runs the identity certification screen against the test server. An ID number is typed, the front
 * card photo comes from CamreaActivity and the back from a gallery pick. Saving must upload both
 * photos, mark the user certified in PersonManager's person info and on the server, and close the
 * screen. Load or submit failures must show toasts and keep the screen open, and an empty or
 * malformed number must certify nothing. The person info is shared across tests, so each test sets
 * the identity flag it needs and notCertified resets it afterwards.
 */
package cn.welbedor.global.activity.personalCenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CamreaActivity;
import cn.welbedor.global.beans.Identitybean;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.utils.PersonManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertificationActivityTest extends MallTest {

    /**
     * A well-formed number, typed into the screen and compared with the server's saved copy.
     */
    private static final String ID = "33010619900101123X";

    @After
    public void notCertified() {
        // PersonManager keeps its person across tests, so without this a certified flag would
        // carry over into the next test.
        PersonManager.getInstance().getPersonInfo().identity = false;
    }

    private static File photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 120 by 80 gray JPEG in the app cache, so the screen has an actual file to read
        // and upload.
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Taps a card side and then a choice of the photo sheet; returns the screen started for it. */
    private static Intent choose(CertificationActivity cert, int side, int choice) {
        cert.findViewById(side).performClick();
        // Idling lets the photo sheet appear before its choice is looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(choice).performClick();
        // Returns the intent the sheet's choice launched, so the caller can deliver the result
        // back for it.
        return nextStarted(cert);
    }

    private static String identity() {
        PersonBean p = execute(HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, ""));
        // The server reports identity as a string: "1" once certified and "0" before.
        return p.object.get(0).identity;
    }

    @Test
    public void certifiesWithCameraAndGalleryPhotos() throws IOException {
        logInSeedUser();
        PersonManager.getInstance().getPersonInfo().identity = false;
        // The camera permission is granted up front so the take-photo choice starts
        // CamreaActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CertificationActivity cert = start(CertificationActivity.class, new Intent());
        ((EditText) cert.findViewById(R.id.ed_id_card)).setText(ID);

        Intent camera = choose(cert, R.id.rl_zheng, R.id.take_photo);
        assertEquals(CamreaActivity.class.getName(), camera.getComponent().getClassName());
        CamreaActivity shot = start(CamreaActivity.class, camera);
        // CamreaActivity reacts to a "cameraservice" broadcast carrying thumbPath by setting an OK
        // result and finishing; that result is then delivered to the certification screen.
        Intent saved = new Intent("cameraservice").setPackage(shot.getPackageName())
                .putExtra("thumbPath", photo("front.jpg").getAbsolutePath());
        shot.sendBroadcast(saved);
        waitFor(shot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, shadowOf(shot).getResultIntent());

        Intent gallery = choose(cert, R.id.rl_fan, R.id.album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery pick returns the back photo as a file Uri.
        shadowOf(cert).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("back.jpg"))));

        cert.findViewById(R.id.tv_save).performClick();
        waitFor(cert::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The local flag and the server's identity must both show the user as certified.
        assertTrue(PersonManager.getInstance().getPersonInfo().identity);
        assertEquals("1", identity());
        Identitybean.ObjectBean saved2 = execute(HttpClient.createRequest(HttpTask.class)
                .getIdentity(MainApplication.token, "")).object.get(0);
        assertEquals(ID, saved2.id_card);
        for (String path : new String[]{saved2.positive, saved2.negative}) {
            // Each card photo is stored as a real file under a /card/ path.
            assertTrue(path, path.contains("/card/") && new File(path).isFile());
        }
        assertFalse(saved2.positive.equals(saved2.negative));

        CertificationActivity again = start(CertificationActivity.class, new Intent());
        // A new certification screen loads the saved number into the field.
        waitFor(() -> ((TextView) again.findViewById(R.id.ed_id_card)).getText().toString().equals(ID));
    }

    @Test
    public void serverErrorsOnLoadAndSubmitAreShown() {
        logInSeedUser();
        // The user is marked certified before the screen starts, and with every path broken, its
        // request on start fails with the first toast.
        PersonManager.getInstance().getPersonInfo().identity = true;
        server().breakPaths();
        CertificationActivity cert = start(CertificationActivity.class, new Intent());
        waitForToast("服务器或网络异常");
        ((EditText) cert.findViewById(R.id.ed_id_card)).setText(ID);
        cert.findViewById(R.id.tv_save).performClick();
        // The failed submit adds a second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(cert.isFinishing());
    }

    @Test
    public void emptyOrMalformedIdIsNotCertified() {
        logInSeedUser();
        CertificationActivity cert = start(CertificationActivity.class, new Intent());
        // An empty number is tried first; idling runs any work it posts before the text is
        // changed.
        cert.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) cert.findViewById(R.id.ed_id_card)).setText("12345");
        cert.findViewById(R.id.tv_save).performClick();
        // A five-digit number must be refused with the format toast.
        waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cert.isFinishing());
        assertFalse(PersonManager.getInstance().getPersonInfo().identity);
        // The server must still report the user as not certified.
        assertEquals("0", identity());
    }
}
