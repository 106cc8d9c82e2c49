/*
 * Runs the settings screen. onCreate binds the views, shows the installed version and shows the
 * logout button only to a signed-in user. The one onClick handler then sends each row to its
 * action. The password change and the update check are asynchronous Retrofit calls whose callbacks
 * give up once the activity is finishing. The checkingVersion flag keeps the update check to one
 * request at a time. logout() clears the login state held in MainApplication, the preferences and
 * PersonManager before it hands back to the home screen. The Unbinder taken in onCreate is
 * released in onDestroy.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.welbedor.global.activity.Main2Activity;
import cn.welbedor.global.beans.EditPwd;
import cn.welbedor.global.beans.Person;
import cn.welbedor.global.beans.Verson;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.Util;

import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置 (PersonCenterActivity, MyFragment; no extras, returns nothing):
 * <ul>
 * <li>修改密码: a dialog for the old password and the new one twice, sent with
 * editPwd(token, {old_pwd, pwd, pwd_again}).</li>
 * <li>填写邀请码: InvitationCodeActivity (putCode).</li>
 * <li>检查更新: version(App_Version = this app's versionName); is_update "1" offers the download
 * address in url.</li>
 * <li>退出登录: clears MainApplication.token, the "token" (and "userinfo") preference,
 * MainApplication.isLogin and the cached profile, signs out of IM, analytics and the third-party
 * platforms, then goes back to the home screen (Main2Activity).</li>
 * </ul>
 */
public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.iv_set_back)
    ImageView ivBack;
    @BindView(R.id.rl_set_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.rl_set_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.rl_set_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_set_version)
    TextView tvVersion;
    @BindView(R.id.btn_set_logout)
    Button btnLogout;

    private Unbinder unbinder;
    /**
     * True from the moment a version request is sent until either of its callbacks runs. Taps on
     * the version row in that window are ignored, so at most one check is in flight.
     */
    private boolean checkingVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the bindings look their ids up in the content view.
        // The returned Unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        String versionName = getVersionName();
        // getVersionName gives "" when the package info can't be read, and the label is then blank
        // rather than a bare prefix. For example, versionName "2.3" shows "当前版本 v2.3".
        tvVersion.setText(versionName.length() == 0 ? "" : "当前版本 v" + versionName);
        // Read only here, so a login or logout that happens while this screen stays open does not
        // change the button until the activity is created again.
        btnLogout.setVisibility(MainApplication.isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler for all five bound views, chosen by view id. Any other id falls to default and
     * does nothing.
     */
    @OnClick({R.id.iv_set_back, R.id.rl_set_pwd, R.id.rl_set_invitation, R.id.rl_set_version, R.id.btn_set_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set_back:
                finish();
                break;
            case R.id.rl_set_pwd:
                showEditPwdDialog();
                break;
            case R.id.rl_set_invitation:
                startActivity(new Intent(this, InvitationCodeActivity.class));
                break;
            case R.id.rl_set_version:
                checkVersion();
                break;
            case R.id.btn_set_logout:
                // Logout needs a confirmation. Only the positive button reaches logout(); 取消 just
                // closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确定退出登录吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- password

    private void showEditPwdDialog() {
        // Inflated with a null parent because the dialog gives the view its own container through
        // setView.
        final View content = getLayoutInflater().inflate(R.layout.dialog_setting_edit_pwd, null);
        final EditText edOld = content.findViewById(R.id.ed_set_old_pwd);
        final EditText edNew = content.findViewById(R.id.ed_set_new_pwd);
        final EditText edAgain = content.findViewById(R.id.ed_set_new_pwd_again);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改密码")
                .setView(content)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Set after show() so that a refused input keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = edOld.getText().toString();
                String newPwd = edNew.getText().toString();
                String again = edAgain.getText().toString();
                // The checks run in order and only the first failure is shown: an empty field,
                // then a new password under 6 characters, then a mismatch. For example, new
                // "12345" and again "12345" stop at the length check. The old password is only
                // checked for being non-empty here.
                if (oldPwd.length() == 0 || newPwd.length() == 0 || again.length() == 0) {
                    Toast.makeText(SettingActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                } else if (newPwd.length() < 6) {
                    Toast.makeText(SettingActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(again)) {
                    Toast.makeText(SettingActivity.this, "输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    editPwd(dialog, oldPwd, newPwd, again);
                }
            }
        });
    }

    private void editPwd(final AlertDialog dialog, String oldPwd, String newPwd, String again) {
        // The confirm button stays disabled while the request runs, so repeated taps can't send
        // the same change twice. Both callbacks enable it again unless the activity is finishing.
        final View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("old_pwd", oldPwd);
        map.put("pwd", newPwd);
        map.put("pwd_again", again);
        // Sends the current MainApplication.token with the three fields. The call is enqueued, so
        // the result arrives later while the dialog may still be open.
        HttpClient.createRequest(HttpTask.class).editPwd(MainApplication.token, map).enqueue(new Callback<EditPwd>() {
            @Override
            public void onResponse(Call<EditPwd> call, Response<EditPwd> response) {
                // On a closing screen the result is dropped and no toast or dismiss is attempted.
                if (isFinishing()) {
                    return;
                }
                ok.setEnabled(true);
                // Retrofit's body() is null for a non-2xx response or an empty body. Both are
                // reported as a server error.
                EditPwd editPwd = response.body();
                if (editPwd == null) {
                    Toast.makeText(SettingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (Constants.REQUESTID_SUCCESS.equals(editPwd.code)) {
                    Toast.makeText(SettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else if (Constants.REQUESTID_AUTH_CODE_ERROR.equals(editPwd.code) || Constants.REQUESTID_TOKEN_ERROR.equals(editPwd.code)
                        || Constants.REQUESTID_NO_ACCOUNT.equals(editPwd.code)) {
                    MainApplication.isLogin = false;
                    Toast.makeText(SettingActivity.this, editPwd.description, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    // Any other code keeps the dialog open and shows the server's description, so
                    // the user can correct the input and try again.
                    Toast.makeText(SettingActivity.this, editPwd.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditPwd> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                ok.setEnabled(true);
                Toast.makeText(SettingActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---------------------------------------------------------------- version

    private String getVersionName() {
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private void checkVersion() {
        if (checkingVersion) {
            return;
        }
        checkingVersion = true;
        // The installed versionName goes as App_Version. The server's answer decides whether the
        // update dialog appears.
        HttpClient.createRequest(HttpTask.class).version(getVersionName()).enqueue(new Callback<Verson>() {
            @Override
            public void onResponse(Call<Verson> call, Response<Verson> response) {
                // The flag is cleared before the finishing check, so it is reset on every path,
                // including a closed screen.
                checkingVersion = false;
                if (isFinishing()) {
                    return;
                }
                Verson verson = response.body();
                if (verson == null) {
                    Toast.makeText(SettingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Constants.REQUESTID_SUCCESS.equals(verson.code)) {
                    Toast.makeText(SettingActivity.this, verson.description, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first element of object counts. A null or empty list, or any is_update
                // other than "1", ends in the 已是最新版本 toast.
                Verson.ObjectBean bean = verson.object != null && !verson.object.isEmpty() ? verson.object.get(0) : null;
                if (bean != null && "1".equals(bean.is_update)) {
                    // bean.url may be empty; showUpdateDialog then offers only the dismiss button.
                    showUpdateDialog(bean.url);
                } else {
                    Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Verson> call, Throwable t) {
                checkingVersion = false;
                if (!isFinishing()) {
                    Toast.makeText(SettingActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showUpdateDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("有新版本可用，是否立即更新？")
                .setNegativeButton("以后再说", null);
        // With no URL there is nothing to open, so the dialog gets only 以后再说.
        if (!TextUtils.isEmpty(url)) {
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_VIEW on the URL hands the download to whichever app handles that
                    // link. A missing handler or a bad URI throws, and the catch turns that into a
                    // toast instead of a crash.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Toast.makeText(SettingActivity.this, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        builder.show();
    }

    // ---------------------------------------------------------------- logout

    private void logout() {
        // The in-memory token and flag are cleared first, then the stored copies. A running screen
        // and a later start both see no login.
        MainApplication.token = null;
        MainApplication.isLogin = false;
        SharedPreferencesUtils.setParam(this, "token", "");
        SharedPreferencesUtils.setParam(this, "userinfo", "");
        // The cached profile is replaced with an empty Person rather than set to null.
        PersonManager.getInstance().setPersonInfo(new Person());
        try {
            // Any exception from the IM sign-out is caught, so the analytics and third-party
            // sign-outs and the return home still run.
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            // IM was not signed in; nothing to undo.
        }
        // Ends the analytics user session, so later events are no longer tied to this account.
        MobclickAgent.onProfileSignOff();
        // Forget the third-party authorizations, so the next third-party login asks again.
        Util.logout(SHARE_MEDIA.WEIXIN, this, this);
        Util.logout(SHARE_MEDIA.QQ, this, this);
        Util.logout(SHARE_MEDIA.SINA, this, this);

        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("from", "cartShop");
        // Drops the screens above the home screen (personal centre, settings).
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() closes this screen in any case, so Back from the home screen doesn't return to
        // settings after the sign-out.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so analytics can time this page's visible
        // period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second onDestroy harmless. unbind() throws once its
        // bindings are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
