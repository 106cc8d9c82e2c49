/*
 * Collects unrelated static helpers. Three of them send Retrofit requests built by HttpClient from
 * HttpTask and report the results as toasts: the service-phone lookup, which leads through
 * showCallDialog to dial, the shipping reminder and the view count. Others check whether WeChat is
 * installed, validate a phone number, hide the keyboard and remove a third-party authorization.
 * The image helpers form a chain: compressScale shrinks the pixel size and calls compressImage for
 * quality, saveBitmap writes a JPEG to the cache, and upLoadImg copies a file into the app's files
 * dir. Login state is read from and written to MainApplication's static fields.
 */
package cn.welbedor.global.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.regex.Pattern;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Phone;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用工具：客服电话、提醒发货、图片压缩与保存、上传、键盘、第三方登录注销等
 */
public class Util {

    /**
     * Images are compressed until their JPEG form is at most this many KB.
     */
    private static final int MAX_IMAGE_KB = 100;
    /**
     * compressScale keeps the longer side within 800 px and the shorter within 480 px.
     */
    private static final float MAX_LONG_SIDE = 800f;
    private static final float MAX_SHORT_SIDE = 480f;

    /**
     * Compiled once and shared by every isChinaPhoneLegal call.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private Util() {
    }

    /**
     * 联系客服：asks the server for the service phone number (Index/return_service), then offers to
     * call it. With an Activity context a dialog shows the number first; otherwise the dialer opens
     * directly. The dialer is opened with the number filled in, so no call permission is needed.
     */
    public static void callService(final Context context) {
        // Checked before the request so an offline device gets an immediate message instead of a
        // failed call.
        if (!NetworkState.networkConnected()) {
            Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Retrofit delivers Android callbacks on the main thread, which the toasts and the dialog
        // below rely on.
        HttpClient.createRequest(HttpTask.class).Phone("").enqueue(new Callback<Phone>() {
            @Override
            public void onResponse(Call<Phone> call, Response<Phone> response) {
                // Retrofit's body is null for non-2xx responses, and these are reported as a
                // server error.
                Phone phone = response.body();
                if (phone == null) {
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A number is shown only when the code is success and the first list entry has a
                // non-empty phone; any other entries are ignored.
                if (Constants.REQUESTID_SUCCESS.equals(phone.code) && phone.object != null && phone.object.size() > 0
                        && !TextUtils.isEmpty(phone.object.get(0).phone)) {
                    showCallDialog(context, phone.object.get(0).phone);
                } else {
                    // Falls back to a fixed message when the server sent no description.
                    Toast.makeText(context, TextUtils.isEmpty(phone.description) ? "暂无客服电话" : phone.description,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Phone> call, Throwable t) {
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showCallDialog(final Context context, final String number) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The reply arrives asynchronously and may come after the activity has started
            // finishing; no dialog is shown then.
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("联系客服")
                    .setMessage("客服电话：" + number)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dial(context, number);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            dial(context, number);
        }
    }

    /**
     * Opens the dialer with number filled in.
     */
    private static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a dialer app, the number is shown in a long toast so the user can still dial
            // it by hand.
            Toast.makeText(context, "客服电话：" + number, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 提醒卖家发货 for orderno (Order/notice) with the session token; the outcome is shown as a
     * toast. A token error clears the login flag.
     */
    public static void showRemind(final Context context, String orderno) {
        // Without a token, the request is never sent.
        if (TextUtils.isEmpty(MainApplication.token)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpClient.createRequest(HttpTask.class).remind(MainApplication.token, orderno).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                CodeLogin c = response.body();
                if (c == null) {
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Constants.REQUESTID_SUCCESS.equals(c.code)) {
                    Toast.makeText(context, "已提醒卖家发货", Toast.LENGTH_SHORT).show();
                } else {
                    if (Constants.REQUESTID_TOKEN_ERROR.equals(c.code)) {
                        // Only the token-error code clears the login flag; other failures just
                        // show the server's description.
                        MainApplication.isLogin = false;
                    }
                    Toast.makeText(context, c.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 商品浏览统计：reports one view of the product; the answer is not needed.
     */
    public static void goodsStatistics(String proId) {
        // Empty ids are not reported.
        if (TextUtils.isEmpty(proId)) {
            return;
        }
        HttpClient.createRequest(HttpTask.class).goodsStatistics(proId).enqueue(new Callback<CodeLogin>() {
            // Both callbacks are empty, so the result and any failure are ignored.
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
            }
        });
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Throws NameNotFoundException when the package is absent, which is the false case
            // below.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 手机号校验：11 digits starting with 1 and a second digit 3-9.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // The number is trimmed first, so surrounding spaces pass; 10 or 12 digits, or a second
        // digit of 2, fail.
        return phone != null && CHINA_PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 隐藏软键盘 attached to view's window.
     */
    public static void hideSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 第三方注销：removes the app's authorization for platform, so the next third-party login asks
     * again.
     */
    public static void logout(SHARE_MEDIA platform, Activity activity, Context context) {
        // The listener ignores every outcome, so the caller is never told whether the removal
        // succeeded.
        UMShareAPI.get(context).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
            }
        });
    }

    /**
     * 质量压缩：lowers the JPEG quality in steps of 10 until the image is at most MAX_IMAGE_KB
     * (or the quality reaches 10) and returns the decoded result. Pixel size is unchanged.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Starts at quality 100 and re-encodes into the reset buffer on each pass, because the
        // size can only be measured after encoding.
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division lets anything under 101 * 1024 bytes through. For example, an image of
        // 350 KB at quality 100, 180 KB at 90 and 95 KB at 80 stops at 80. At quality 10 the loop
        // stops even if the image is still larger.
        while (baos.toByteArray().length / 1024 > MAX_IMAGE_KB && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        // If decoding fails, the uncompressed input comes back; the input bitmap is never recycled
        // here.
        return bitmap != null ? bitmap : image;
    }

    /**
     * 尺寸压缩 + 质量压缩：scales the image down (keeping its proportions) so its longer side is at
     * most 800 px and its shorter side at most 480 px, then applies compressImage.
     */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        float longSide = Math.max(w, h);
        float shortSide = Math.min(w, h);
        // The larger of the two ratios decides. For example, 4000 x 3000 gives max(5, 6.25) = 6.25
        // and scales to 640 x 480, while 600 x 400 gives 0.83 and is not scaled.
        float ratio = Math.max(longSide / MAX_LONG_SIDE, shortSide / MAX_SHORT_SIDE);
        Bitmap scaled = image;
        if (ratio > 1f) {
            int newW = Math.max(1, Math.round(w / ratio));
            // The max with 1 keeps very thin images valid; 10000 x 5 divided by 12.5 would
            // otherwise round the height to 0.
            int newH = Math.max(1, Math.round(h / ratio));
            scaled = Bitmap.createScaledBitmap(image, newW, newH, true);
        }
        return compressImage(scaled);
    }

    /**
     * 保存图片：writes bitmap as a JPEG into the app's cache ("photo" folder) and returns the
     * file's absolute path, or null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "photo");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named by the current millisecond, so two saves in the same millisecond write to one
        // file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saves at quality 100. The boolean result of compress is not checked; only I/O errors
            // lead to null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted so no broken image is left behind.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 上传图片：stores the picture under the app's files dir in folder dir (e.g. "refund", "card")
     * and returns the stored file's absolute path, which the callers send to the server as the
     * image. The call is synchronous. Returns "" when path is empty or the file cannot be copied,
     * so a failed picture adds nothing to the callers' strings.
     */
    public static String upLoadImg(String path, String dir) {
        Context context = MainApplication.getContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        File source = new File(path);
        if (!source.isFile()) {
            return "";
        }
        // Copies go to the persistent files dir, not the cache, in folder dir, or in upload when
        // dir is empty.
        File targetDir = new File(context.getFilesDir(), TextUtils.isEmpty(dir) ? "upload" : dir);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return "";
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // The extension comes from the last dot of the source name, or is .jpg when there is none,
        // so a.b.png keeps .png.
        String ext = dot >= 0 ? name.substring(dot) : ".jpg";
        // The time plus the path's hash keeps names apart when different files are stored in the
        // same millisecond.
        File target = new File(targetDir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ext);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // The path is returned only after the full copy and flush; a failure deletes the
            // partial target, and both streams are closed in the finally block.
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return "";
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
