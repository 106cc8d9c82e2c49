/*
 * Shows one ordered product passed in through the launching Intent and lets the user file an
 * after-sale request: return goods or refund only, a typed reason, and up to three photos from the
 * camera or gallery. Tapping a photo slot records it in place, reveals the next slot and opens a
 * bottom popup whose buttons start a camera or picker activity. onActivityResult shows the
 * compressed bitmap in the slot named by place and stores a local file path for that slot. On
 * submit the stored paths are uploaded in slot order, and the order number, type, reason and
 * joined image string are posted through upApply, which either opens the after-sale list and
 * finishes or re-enables the button.
 */
package cn.welbedor.global.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.MiPictureHelper;
import cn.welbedor.global.utils.Util;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyAfterActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_norms)
    TextView tvGoodsNorms;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.rb_refund_goods)
    RadioButton rbRefundGoods;
    @BindView(R.id.rb_refund)
    RadioButton rbRefund;
    @BindView(R.id.rg_refund_type)
    RadioGroup rgRefundType;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.tv_btn_next)
    TextView btnNext;
    private String orderNum;
    private String logo;
    private String title;
    private String price;
    private String spec;
    private String total;
    private String type;

    private PopupWindow popupWindow;
    private Map<String, String> strMap;
    /**
     * flag is true when refund only is checked and false for return goods, and becomes type "2" or
     * "1" at submit. flag1 to flag3 record which slots have been tapped at least once; they are
     * set on the tap even if the popup is cancelled, and are never cleared.
     */
    private boolean flag , flag1, flag2, flag3;
    /**
     * Holds the last compressed bitmap shown in any slot; each new result overwrites it.
     */
    private Bitmap photo;
    private String place;//照片放置位置的标记
    /**
     * Local file paths of the picked photos, one per slot; null means the slot is empty. On submit
     * each is uploaded with Util.upLoadImg and kept, so a second submit uploads the file again.
     */
    private String path1;
    private String path2;
    private String path3;
    private Thread thread;
    private static final int SELECT_FROM_CAMERA = 1;//相机拍照请求码
    private static final int SELECT_FROM_PHOTO = 2;//相册请求码
    private static final int PIC_EDIT_REQUEST_DATA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // orderNum is the only extra sent to the server; the other extras are shown but never
        // submitted.
        orderNum = intent.getStringExtra("orderNum");
        logo = intent.getStringExtra("logo");
        title = intent.getStringExtra("title");
        price = intent.getStringExtra("price");
        spec = intent.getStringExtra("spec");
        total = intent.getStringExtra("total");

        ImageLoaderUtils.display(this, ivGoodsImg, logo);
        tvGoodsName.setText(title);
        tvGoodsNorms.setText(spec);
        tvGoodsPrice.setText(price);
        tvGoodsNum.setText(total);

        flag = false;
        flag1 = false;
        flag2 = false;
        flag3 = false;
        place = "1";

        rgRefundType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, but the submit branch overwrites type from flag before building
        // the request, so the value sent depends only on the checked radio button.
        type = "1";
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids other than the two buttons leave flag unchanged.
        switch (checkedId) {
            case R.id.rb_refund_goods:
                flag = false;
                break;
            case R.id.rb_refund:
                flag = true;
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_first, R.id.iv_second, R.id.iv_third, R.id.tv_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tap makes the following slot visible before the popup opens, so slots appear
            // one at a time: slot 2 after slot 1 is tapped, slot 3 after slot 2.
            case R.id.iv_first:
                place = "1";
                ivSecond.setVisibility(View.VISIBLE);
                showWindows(view);
                flag1 = true;
                break;
            case R.id.iv_second:
                place = "2";
                ivThird.setVisibility(View.VISIBLE);
                showWindows(view);
                flag2 = true;
                break;
            case R.id.iv_third:
                place = "3";
                showWindows(view);
                flag3 = true;
                break;
            case R.id.tv_btn_next:
                // Disabled so a second tap cannot send a duplicate request. upApply re-enables it
                // when the server refuses, on network failure or when not logged in; on success
                // the screen finishes.
                btnNext.setClickable(false);
                // Upload results are appended with no separator, in slot order, and empty slots
                // are skipped; with photos in slots 1 and 3 only, the string is the result for
                // path1 followed by the result for path3.
                StringBuilder imagesBuilder = new StringBuilder();
                if (path1 != null) {
                    imagesBuilder.append(Util.upLoadImg(path1, "refund"));
                }
                if (path2 != null){
                    imagesBuilder.append(Util.upLoadImg(path2, "refund"));
                }
                if (path3 != null){
                    imagesBuilder.append(Util.upLoadImg(path3, "refund"));
                }
                //判断用户选择的处理类型
                if (flag){ //退款处理
                    type = "2";
                } else {//退货处理
                    type = "1";
                }

                // A fresh map is built on each submit; orderno, type, reason and images are the
                // fields handed to the refund call.
                strMap = new HashMap<>();
                strMap.put("orderno", orderNum);
                strMap.put("type", type);
                strMap.put("reason", etReason.getText().toString());
                strMap.put("images", imagesBuilder.toString());

                upApply(strMap);

                break;
        }
    }

    /**
     * Each call builds a new PopupWindow and replaces the field, so onClick always dismisses the
     * latest one. The popup's three buttons are routed to this activity's onClick. The view
     * argument is not used as the anchor; the popup is shown at the bottom of the window.
     */
    private void showWindows(View view) {
        View v = getLayoutInflater().inflate(R.layout.photo_selector, null);
        TextView photo = v.findViewById(R.id.take_photo);
        TextView album = v.findViewById(R.id.album);
        Button cancel = v.findViewById(R.id.cancel_btn);
        //参数依次是 View (弹出框布局)，宽，高
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);//popupWindow动画效果
        //是否点击弹出框外部，关闭弹出窗口
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, so Back closes it instead of the activity.
        popupWindow.setFocusable(true);
        //显示在窗口底部
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        photo.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // On API 23 and above the camera permission is only checked, not requested;
                // without it a toast appears, the popup stays open and no camera starts.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) {//没有授权
                        Toast.makeText(ApplyAfterActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // With no output extra, the camera app returns a small bitmap in the "data" extra,
                // which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, SELECT_FROM_CAMERA);
                popupWindow.dismiss();
                break;
            case R.id.album:
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                //选择所有类型的图片
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, SELECT_FROM_PHOTO);
                popupWindow.dismiss();
                break;
            case R.id.cancel_btn:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Cancelled results do nothing. On any successful result, if only slot 1 has been tapped, slot
     * 2 gets the add icon; if slots 1 and 2 have been tapped but not 3, slot 3 gets it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (flag1 && !flag2 && !flag3) {
                ivSecond.setImageResource(R.mipmap.addition);
            } else if (flag1 && flag2 && !flag3) {
                ivThird.setImageResource(R.mipmap.addition);
            }
            switch (requestCode) {
                case SELECT_FROM_CAMERA:
                    // The slot shows the bitmap compressed by compressImage, but the file saved,
                    // and later uploaded, is written from the uncompressed bitmap photo1.
                    Bundle extras = data.getExtras();
                    Bitmap photo1 = (Bitmap) extras.get("data");
                    this.photo = Util.compressImage(photo1);
                    // An unknown place discards the photo.
                    switch (place) {
                        case "1":
                            ivFirst.setImageBitmap(this.photo);
                            path1 = Util.saveBitmap(this, photo1);
                            break;
                        case "2":
                            ivSecond.setImageBitmap(this.photo);
                            path2 = Util.saveBitmap(this, photo1);
                            break;
                        case "3":
                            ivThird.setImageBitmap(this.photo);
                            path3 = Util.saveBitmap(this, photo1);
                            break;
                    }
                    break;
                case SELECT_FROM_PHOTO:
                    // The path sent later is resolved from the URI by MiPictureHelper, while the
                    // bitmap shown is decoded separately through the content resolver and scaled
                    // by compressScale.
                    if (data != null){
                        Uri uri = data.getData();
                        String realPathFromUri = MiPictureHelper.getPath(this, uri);
                        try {
                            // If decoding throws, the exception is caught and the slot keeps its
                            // previous image and path, because both are assigned only after a
                            // successful decode.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                            this.photo = Util.compressScale(bitmap);
                            switch (this.place) {
                                case "1":
                                    ivFirst.setImageBitmap(this.photo);
                                    path1 = realPathFromUri;
                                    break;
                                case "2":
                                    ivSecond.setImageBitmap(this.photo);
                                    path2 = realPathFromUri;
                                    break;
                                case "3":
                                    ivThird.setImageBitmap(this.photo);
                                    path3 = realPathFromUri;
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the request only when MainApplication.isLogin is set, passing MainApplication.token
     * with the field map. Retrofit on Android runs these callbacks on the main thread, so the
     * toasts and button changes here act directly on the views.
     */
    private void upApply(Map<String, String> map) {
        if (MainApplication.isLogin){
            HttpClient.createRequest(HttpTask.class).refund(MainApplication.token, map).enqueue(new Callback<CodeLogin>() {
                @Override
                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                    CodeLogin codeLogin = response.body();
                    String code = codeLogin.code;
                    // Success is decided only by the code matching Constants.REQUESTID_SUCCESS;
                    // any other code shows the server's description and allows another submit.
                    if (code.equals(Constants.REQUESTID_SUCCESS)){
                        Toast.makeText(ApplyAfterActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        // On success the after-sale list is opened and this screen finishes, so
                        // Back does not return to the submitted form.
                        Intent intent = new Intent(ApplyAfterActivity.this, ListAfterActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        btnNext.setClickable(true);
                        Toast.makeText(ApplyAfterActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CodeLogin> call, Throwable t) {
                    btnNext.setClickable(true);
                    Toast.makeText(ApplyAfterActivity.this, "服务器故障", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
            btnNext.setClickable(true);
        }
    }

}
