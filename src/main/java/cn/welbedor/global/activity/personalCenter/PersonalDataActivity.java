/*
 * Keeps the profile screen in step with the shared PersonManager cache. onResume redraws from the
 * cache; when no user name is cached, it starts one getUser request that writes the cache and
 * redraws again. Changing the avatar runs as a chain: onClick, choosePicture, openCamera or
 * openAlbum, onActivityResult, uploadIcon on a worker thread, then sendIcon back on the main
 * thread. Throughout that chain the uploading flag blocks a second pick and stops showPerson from
 * replacing the image. Every network and thread callback checks isFinishing and a bound view
 * before it touches the UI.
 */
package cn.welbedor.global.activity.personalCenter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CamreaActivity;
import cn.welbedor.global.beans.EditIcon;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.Util;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料: avatar, nickname, introduction, phone and real-name state, read from the cached
 * profile (PersonManager; fetched with getUser when the cache is still empty). Started with no
 * extras; returns nothing.
 * <ul>
 * <li>Avatar: camera (CamreaActivity) or album; the picture is scaled (Util.compressScale), saved
 * (Util.saveBitmap), uploaded (Util.upLoadImg, folder "icon") off the main thread, then sent with
 * editIcon(token, icon). On success the cached profile and the "userinfo" preference take the new
 * icon.</li>
 * <li>Nickname → ChangeNameActivity, introduction → IntroductionActivity, phone →
 * BindPhoneActivity, real name → CertificationActivity. Those write the cached profile
 * themselves; this screen shows the cache again in onResume.</li>
 * </ul>
 */
public class PersonalDataActivity extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult; both sources lead to uploadIcon in
     * onActivityResult.
     */
    private static final int SELECT_FROM_CAMERA = 1;
    private static final int SELECT_FROM_PHOTO = 2;
    /**
     * Used only with requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /** Upload folder handed to Util.upLoadImg. */
    private static final String ICON_DIR = "icon";

    /**
     * Set by PersonalDataActivity_ViewBinding in onCreate and nulled by its unbind() in onDestroy;
     * callbacks test ivIcon or tvName for null to notice that.
     */
    @BindView(R.id.iv_pd_back)
    ImageView ivBack;
    @BindView(R.id.rl_pd_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.iv_pd_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_pd_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_pd_name)
    TextView tvName;
    @BindView(R.id.rl_pd_summary)
    RelativeLayout rlSummary;
    @BindView(R.id.tv_pd_summary)
    TextView tvSummary;
    @BindView(R.id.rl_pd_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_pd_phone)
    TextView tvPhone;
    @BindView(R.id.rl_pd_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.tv_pd_certification)
    TextView tvCertification;

    /**
     * Returned by ButterKnife.bind and released once in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on the first upload and reused by later ones.
     */
    private ProgressDialog progressDialog;
    /** True while an avatar is being uploaded; a second pick waits for it. */
    private boolean uploading;
    /** Set while a getUser request for the empty cache is running. */
    private boolean loadingProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Every @BindView field stays null until this line, which must follow setContentView.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Every return from an edit screen lands here, so the changed value shows at once.
        showPerson();
        // An empty cached user name is taken to mean the cache was never filled; loadProfile
        // guards against repeat requests when the screen resumes again.
        if (TextUtils.isEmpty(PersonManager.getInstance().getPersonInfo().user_name)) {
            loadProfile();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shows cached values, with placeholders for empty ones; for example, a null user_name shows
     * 未设置 and identity false shows 未认证.
     */
    private void showPerson() {
        Person person = PersonManager.getInstance().getPersonInfo();
        if (person == null) {
            return;
        }
        // onActivityResult runs before onResume, so when a pick returns, uploading is already true
        // here and the new avatar is not overwritten by the old cached one.
        if (!uploading) {
            if (!TextUtils.isEmpty(person.user_img)) {
                Glide.with(this).load(person.user_img).into(ivIcon);
            } else {
                // Clears the view so that no earlier image stays when the cache has no avatar.
                ivIcon.setImageDrawable(null);
            }
        }
        tvName.setText(TextUtils.isEmpty(person.user_name) ? "未设置" : person.user_name);
        tvSummary.setText(TextUtils.isEmpty(person.user_summary) ? "未填写" : person.user_summary);
        tvPhone.setText(TextUtils.isEmpty(person.user_phone) ? "未绑定" : person.user_phone);
        tvCertification.setText(person.identity ? "已认证" : "未认证");
    }

    /** Fills the empty profile cache the way PersonCenterActivity does. */
    private void loadProfile() {
        // With no token, nothing is requested; loadingProfile stops a second request while one is
        // pending.
        if (loadingProfile || MainApplication.token == null) {
            return;
        }
        loadingProfile = true;
        HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                // Reset first, so that an early return below still allows a later retry.
                loadingProfile = false;
                // tvName is null once unbind() has run in onDestroy.
                if (isFinishing() || tvName == null) {
                    return;
                }
                PersonBean personBean = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status; the placeholders
                // then stay.
                if (personBean == null) {
                    return;
                }
                // Only the first element of object is used; an empty or null list is ignored.
                if (Constants.REQUESTID_SUCCESS.equals(personBean.code) && personBean.object != null && !personBean.object.isEmpty()) {
                    PersonBean.ObjectBean user = personBean.object.get(0);
                    PersonManager manager = PersonManager.getInstance();
                    // nz stores empty strings instead of null, and showPerson maps those to
                    // placeholders.
                    manager.setPersonImg(nz(user.icon));
                    manager.setPersonPhone(nz(user.phone));
                    manager.setPersonName(nz(user.nickname));
                    manager.setPersonSummary(nz(user.summary));
                    // An empty integral keeps the previously cached value instead of blanking it.
                    if (user.integral != null && user.integral.length() > 0) {
                        manager.setPersonInteger(user.integral);
                    }
                    manager.setPersonLever(nz(user.level));
                    // Only the string "1" counts as certified; null or any other value gives
                    // false.
                    manager.getPersonInfo().identity = "1".equals(user.identity);
                    // The same "userinfo" key that sendIcon writes after an avatar change.
                    SharedPreferencesUtils.setParam(PersonalDataActivity.this, "userinfo", nz(user.icon));
                    showPerson();
                } else if (Constants.REQUESTID_AUTH_CODE_ERROR.equals(personBean.code) || Constants.REQUESTID_TOKEN_ERROR.equals(personBean.code)
                        || Constants.REQUESTID_NO_ACCOUNT.equals(personBean.code)) {
                    // On these account errors the login state is cleared and the server's
                    // description shown; other codes change nothing.
                    MainApplication.isLogin = false;
                    Toast.makeText(PersonalDataActivity.this, personBean.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                loadingProfile = false;
                if (!isFinishing()) {
                    Toast.makeText(PersonalDataActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * These ids must match the listeners set up by PersonalDataActivity_ViewBinding.
     */
    @OnClick({R.id.iv_pd_back, R.id.rl_pd_icon, R.id.rl_pd_name, R.id.rl_pd_summary, R.id.rl_pd_phone,
            R.id.rl_pd_certification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pd_back:
                finish();
                break;
            case R.id.rl_pd_icon:
                // Blocks a second pick while one upload is still running.
                if (uploading) {
                    Toast.makeText(this, "头像上传中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    choosePicture();
                }
                break;
            case R.id.rl_pd_name:
                // Started without a result code; onResume redraws from the cache when the user
                // comes back.
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
            case R.id.rl_pd_summary:
                startActivity(new Intent(this, IntroductionActivity.class));
                break;
            case R.id.rl_pd_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.rl_pd_certification:
                startActivity(new Intent(this, CertificationActivity.class));
                break;
            default:
                break;
        }
    }

    private void choosePicture() {
        new AlertDialog.Builder(this)
                .setTitle("修改头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 is the first entry (camera), anything else
                        // the album.
                        if (which == 0) {
                            openCamera();
                        } else {
                            openAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openCamera() {
        // Without permission the method asks and returns; onRequestPermissionsResult calls it
        // again on grant, so on a first grant it runs twice.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // CamreaActivity answers RESULT_OK with the photo's Uri in getData().
        startActivityForResult(new Intent(this, CamreaActivity.class), SELECT_FROM_CAMERA);
    }

    private void openAlbum() {
        // ACTION_PICK over external images; if no app can handle it, startActivityForResult
        // throws, and that is caught below.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, SELECT_FROM_PHOTO);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sources must return a Uri in getData(); a result without one is handled like a
        // cancel.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            // Cancelled: the avatar stays as it was.
            return;
        }
        // Results for any other request code are ignored.
        if (requestCode == SELECT_FROM_CAMERA || requestCode == SELECT_FROM_PHOTO) {
            uploadIcon(data.getData());
        }
    }

    /**
     * Decodes, scales, saves and uploads the picture on a worker thread (upLoadImg is synchronous),
     * then sends the result with editIcon on the main thread.
     */
    private void uploadIcon(final Uri uri) {
        // Set before the thread starts and before the onResume that follows onActivityResult, so
        // showPerson skips the avatar.
        uploading = true;
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap photo = null;
                String icon = "";
                try {
                    // Decodes the whole picture into memory, which is why OutOfMemoryError is
                    // caught below.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    photo = Util.compressScale(bitmap);
                    String local = Util.saveBitmap(getApplicationContext(), photo);
                    // An empty saved path skips the upload; icon stays "" and leads to the failure
                    // toast.
                    if (!TextUtils.isEmpty(local)) {
                        icon = Util.upLoadImg(local, ICON_DIR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                final Bitmap preview = photo;
                // A null result is turned into "", so one length test covers both null and empty.
                final String uploaded = icon == null ? "" : icon;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing or unbound, it returns at once; onDestroy
                        // dismisses the dialog.
                        if (isFinishing() || ivIcon == null) {
                            return;
                        }
                        if (uploaded.length() == 0) {
                            endUpload();
                            Toast.makeText(PersonalDataActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local bitmap is passed along so that success can show it without
                        // downloading it again.
                        sendIcon(uploaded, preview);
                    }
                });
            }
        }).start();
    }

    private void sendIcon(final String uploaded, final Bitmap preview) {
        HttpClient.createRequest(HttpTask.class).editIcon(MainApplication.token, uploaded).enqueue(new Callback<EditIcon>() {
            @Override
            public void onResponse(Call<EditIcon> call, Response<EditIcon> response) {
                if (isFinishing() || ivIcon == null) {
                    return;
                }
                // Runs before the body is checked, so every answer, including errors, clears the
                // flag and closes the dialog.
                endUpload();
                EditIcon editIcon = response.body();
                if (editIcon == null) {
                    Toast.makeText(PersonalDataActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Constants.REQUESTID_SUCCESS.equals(editIcon.code)) {
                    // The server may answer with the stored address; else the uploaded one is kept.
                    String icon = uploaded;
                    // For example, an object list of one entry with an empty icon keeps the
                    // uploaded address; a non-empty icon replaces it.
                    if (editIcon.object != null && !editIcon.object.isEmpty() && editIcon.object.get(0) != null
                            && !TextUtils.isEmpty(editIcon.object.get(0).icon)) {
                        icon = editIcon.object.get(0).icon;
                    }
                    // Cache and preference both take the new icon, so the next showPerson and
                    // other readers of "userinfo" see it.
                    PersonManager.getInstance().setPersonImg(icon);
                    SharedPreferencesUtils.setParam(PersonalDataActivity.this, "userinfo", icon);
                    // Shows the local bitmap when there is one, otherwise loads the address.
                    if (preview != null) {
                        ivIcon.setImageBitmap(preview);
                    } else {
                        Glide.with(PersonalDataActivity.this).load(icon).into(ivIcon);
                    }
                    Toast.makeText(PersonalDataActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                } else if (Constants.REQUESTID_AUTH_CODE_ERROR.equals(editIcon.code) || Constants.REQUESTID_TOKEN_ERROR.equals(editIcon.code)
                        || Constants.REQUESTID_NO_ACCOUNT.equals(editIcon.code)) {
                    MainApplication.isLogin = false;
                    Toast.makeText(PersonalDataActivity.this, editIcon.description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalDataActivity.this, editIcon.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditIcon> call, Throwable t) {
                if (isFinishing() || ivIcon == null) {
                    return;
                }
                endUpload();
                Toast.makeText(PersonalDataActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Not cancelable, so the user cannot dismiss it mid-upload; the isShowing test avoids showing
     * it twice.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("上传中...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Resets the flag and closes the dialog together, so the two never get out of step.
     */
    private void endUpload() {
        uploading = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps null to "" and leaves any other string unchanged.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog does not outlive its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // unbind() throws on a second call, so the reference is dropped after the single call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
