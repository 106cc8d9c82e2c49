/*
 * Lets the user enter an ID number and attach two card photos, then submits them with the session
 * token. When the cached person info already has identity set, onCreate fetches the stored record
 * and fills both image views and the text field. Tapping either photo row records which side is
 * being edited in selectedSide and opens a bottom popup. The popup's listener starts either the
 * camera screen or the gallery picker. onActivityResult compresses the returned image, shows it
 * and uploads it, keeping the returned string in positive or negative, and postIDCard sends the
 * number together with those two strings.
 */
package cn.welbedor.global.activity.personalCenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CamreaActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Identitybean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificationActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_save)
    TextView save;
    @BindView(R.id.rl_zheng)
    RelativeLayout rl_zheng;
    @BindView(R.id.rl_fan)
    RelativeLayout rl_fan;
    @BindView(R.id.iv_zheng)
    ImageView zheng;
    @BindView(R.id.iv_fan)
    ImageView fan;
    @BindView(R.id.ed_id_card)
    EditText idCard;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * each one must stay distinct.
     */
    private static final int SELECT_FROM_CAMERA = 1;
    private static final int SELECT_FROM_PHOTO = 2;
    private static final int PIC_EDIT_REQUEST_DATA = 3;

    /**
     * bitmap holds the full decoded picture and photo holds its compressed copy from
     * Util.compressScale; both are overwritten by every picked image, and only photo is displayed
     * and saved.
     */
    private Bitmap bitmap;
    PopupWindow popupWindow;
    private Bitmap photo;
    /**
     * Which card side the next picked image belongs to: "0" until a row is tapped, "1" after
     * rl_zheng, "2" after rl_fan. With "0", a picked image is decoded but neither shown nor
     * stored.
     */
    String selectedSide;
    /**
     * Strings returned by Util.upLoadImg for each side; they start empty, so saving before a side
     * has been picked sends an empty value for that side.
     */
    private String positive,negative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        //圖片類型
        selectedSide = "0";
        positive = "";
        negative = "";
        // Only a user already flagged as certified has a record to load; everyone else starts with
        // empty views and an empty text field.
        if (PersonManager.getInstance().getPersonInfo().identity) {
            initData();
        }
    }

    private void initData() {
        // Fetches the stored record with the token and an empty second argument; the first element
        // of object supplies both image addresses and the ID number.
        HttpClient.createRequest(HttpTask.class)
                .getIdentity(MainApplication.token, "")
                .enqueue(new Callback<Identitybean>() {
                    @Override
                    public void onResponse(Call<Identitybean> call, Response<Identitybean> response) {
                        Identitybean identity = response.body();
                        if (identity.code.equals(Constants.REQUESTID_SUCCESS)) {
                            ImageLoaderUtils.display(CertificationActivity.this.getApplicationContext(),
                                    zheng, identity.object.get(0).positive);
                            ImageLoaderUtils.display(CertificationActivity.this.getApplicationContext(),
                                    fan, identity.object.get(0).negative);
                            idCard.setText(identity.object.get(0).id_card);
                        } else if (identity.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            // A token error clears MainApplication.isLogin before the server's
                            // description is shown.
                            MainApplication.isLogin = false;
                            Toast.makeText(CertificationActivity.this, identity.description, Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(CertificationActivity.this, identity.description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<Identitybean> call, Throwable t) {
                        Toast.makeText(CertificationActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rl_zheng,R.id.rl_fan})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only the ID text is checked here; a side with no picture is sent as an empty
                // string.
                if (!idCard.getText().toString().equals("")) {
                    postIDCard();
                } else {
                    Toast.makeText(this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_zheng:
                // The popup is shown first, but its buttons can only be pressed after this handler
                // returns, so selectedSide is set before any picture comes back.
                showWindows(view);
                selectedSide = "1";
                break;
            case R.id.rl_fan:
                showWindows(view);
                selectedSide = "2";
                break;
            default:
                break;
        }
    }

    private void postIDCard() {
        // Form fields for editIdentity: the typed number plus the two upload results kept from
        // onActivityResult.
        Map<String,String> map = new HashMap<>();
        map.put("id_card",idCard.getText().toString());
        map.put("positive",positive);
        map.put("negative",negative);
        HttpClient.createRequest(HttpTask.class)
                .editIdentity(MainApplication.token,map)
                .enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        CodeLogin login = response.body();
                        if (login.code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(CertificationActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // Marks the cached person info as certified, so reopening this screen
                            // goes through initData and loads the saved record.
                            PersonManager.getInstance().getPersonInfo().identity = true;
                            finish();
                        } else {
                            Toast.makeText(CertificationActivity.this, login.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        Toast.makeText(CertificationActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showWindows(View view) {
        // A new popup is inflated on each tap and replaces popupWindow, which is the window the
        // listener dismisses. Inside this method, photo is the take-photo TextView and hides the
        // Bitmap field of the same name.
        View v = getLayoutInflater().inflate(R.layout.photo_selector, null);
        TextView photo = v.findViewById(R.id.take_photo);
        TextView album = v.findViewById(R.id.album);
        Button cancel = v.findViewById(R.id.cancel_btn);
        // MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen width at the
        // bottom.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗窗口背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Being focusable lets the popup take key events such as back while it is open.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        //监听
        PopupWindowOnClick pwClick = new PopupWindowOnClick();
        photo.setOnClickListener(pwClick);
        album.setOnClickListener(pwClick);
        cancel.setOnClickListener(pwClick);
    }
    //监听
    public class PopupWindowOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_photo:
                    // Runtime permission checks exist from API 23. On those releases a missing
                    // camera permission only shows a toast and leaves the popup open, without
                    // requesting the permission. Older releases grant it at install, so the camera
                    // screen opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(CertificationActivity.this,"请开启相机权限",Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(CertificationActivity.this, CamreaActivity.class);
                            startActivityForResult(intent, SELECT_FROM_CAMERA);
                            popupWindow.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(CertificationActivity.this, CamreaActivity.class);
                        startActivityForResult(intent, SELECT_FROM_CAMERA);
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.album:
                    // Gallery pick limited to images; the chosen item's Uri comes back through
                    // data.getData().
                    Intent intent1 = new Intent(Intent.ACTION_PICK,null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent1, SELECT_FROM_PHOTO);
                    popupWindow.dismiss();
                    break;
                case R.id.cancel_btn:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the previous image and upload string in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_FROM_CAMERA:
                    // Decode the returned Uri, compress the image, show it in the chosen side's
                    // view, then save it to a file through Util.saveBitmap and upload it with the
                    // "card" tag.
                    Uri img = data.getData();
                    bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), img);
                        photo = Util.compressScale(bitmap);
                        if (selectedSide.equals("1")) {
                            zheng.setImageBitmap(photo);
                            // The upload's return value replaces positive and is what postIDCard
                            // sends later.
                            positive = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        } else if (selectedSide.equals("2")) {
                            fan.setImageBitmap(photo);
                            negative = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case SELECT_FROM_PHOTO:
                    // Same steps as the camera branch, for an image picked from the gallery.
                    Uri uri1 = data.getData();
                    bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri1);
                        photo = Util.compressScale(bitmap);
                        if (selectedSide.equals("1")) {
                            zheng.setImageBitmap(photo);
                            positive = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        } else if (selectedSide.equals("2")) {
                            fan.setImageBitmap(photo);
                            negative = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
