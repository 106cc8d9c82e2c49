/*
 * Edits one shipping address: the recipient's name, phone, region, detail address, postcode, ID
 * card number and front and back ID photos. The Intent flags choose the mode: 0 creates an
 * address, and 1 edits one that is prefilled from a "bundle" extra and also offers deletion.
 * Region taps open a city picker that fills the province, city, area and postcode state. Front or
 * back taps record the side in photoSide and then open a camera/album popup. onActivityResult
 * compresses, shows and uploads the chosen image, and keeps the returned string for the save
 * request.
 */
package cn.welbedor.global.activity.personalCenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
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
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.Util;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressCompileActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;          //返回键
    @BindView(R.id.tv_save)
    TextView tvSave;           //保存地址
    @BindView(R.id.ed_name)
    EditText edName;           //姓名
    @BindView(R.id.ed_phone)
    EditText edPhone;          //手机号
    @BindView(R.id.tv_address)
    TextView tvAddress;        //地区
    @BindView(R.id.ed_detail_address)
    EditText edDetailAddress;  //详细地址
    @BindView(R.id.ed_email)
    EditText edEmail;          //邮编
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;  //地区布局
    @BindView(R.id.rl_fan)
    RelativeLayout rl_fan;     //反面身份证布局
    @BindView(R.id.rl_zheng)
    RelativeLayout rl_zheng;   //正面身份证布局
    @BindView(R.id.expandView)
    RelativeLayout expand;     //展示图片
    @BindView(R.id.iv_fan)
    ImageView fan;             //反面
    @BindView(R.id.iv_zheng)
    ImageView zheng;           //正面
    @BindView(R.id.iv)
    ImageView imageView;       //下拉按钮
    @BindView(R.id.btn_delete)
    Button btnDeleteAddress;   //删除地址
    @BindView(R.id.ed_id_card)
    EditText idCard;           //身份证号码

    /**
     * Read from intent.getFlags() rather than an extra. Values other than 0 and 1 match no case in
     * onCreate or in the save branch.
     */
    private int flags;         //标志用来判断地址窗口是否是第一次创建还是更改
    /**
     * True means the photo area is collapsed, so the next rl_photo tap expands it.
     */
    private boolean isOpen = true;  //点击标志,用来控制图片展开关闭
    private boolean zhengBoolean = false;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_FROM_CAMERA = 1;  //拍照
    private static final int SELECT_FROM_PHOTO = 2;   //从相册选择
    private static final int PIC_EDIT_REQUEST_DATA = 3;
    /**
     * The most recent compressed image from the camera or album, shown on the front or back view
     * before upload.
     */
    private Bitmap photo;   //压缩过的图片
    String deleteAddressId; //删除的id地址
    /**
     * Filled by the city picker. The save branch reads the postcode from edEmail through its own
     * local variable of the same name.
     */
    String email;           //地区邮编
    /**
     * In edit mode these three come from the bundle, and the picker overwrites them. They are sent
     * as shr_province, shr_city and shr_area.
     */
    String province;        //省份
    String city;            //城市
    String area;            //区
    /**
     * "0" until a side is tapped, then "1" for front and "2" for back. Under "0" a returned image
     * is neither shown nor uploaded.
     */
    String photoSide; //标识 身份证面 以供上传区分
    /**
     * Photo strings sent as "positive"/"negative". They start empty so a save without photos sends
     * empty strings, and are replaced by upload results or bundle values.
     */
    private String positive;
    private String negative;
    /**
     * Sent as address_id when editing; deletion uses deleteAddressId from the bundle's "id" key
     * instead.
     */
    private String addressId; //地址id用于地址的修改

    PopupWindow popupWindow;  //自定义拍照、相册选择窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_compile);
        ButterKnife.bind(this);
        // Reset before the mode switch so create mode starts with no side chosen and empty photo
        // strings.
        photoSide = "0";
        positive = "";
        negative = "";

        Intent intent = getIntent();
        flags = intent.getFlags();
        switch (flags) {
            case 0:   //创建地址走此条语句
                btnDeleteAddress.setVisibility(View.GONE);
                break;
            case 1:   //修改地址走此条语句
                btnDeleteAddress.setVisibility(View.VISIBLE);
                // Edit mode expects this bundle with keys address_id, id, user_name, user_phone,
                // positive, negative, province, city, area, address, postcode and id_card.
                Bundle bundle = intent.getBundleExtra("bundle");
                addressId = (String) bundle.get("address_id");
                edName.setText((String) bundle.get("user_name"));
                edPhone.setText((String) bundle.get("user_phone"));
                // The stored photo strings are both displayed and kept in positive/negative, so an
                // unchanged photo is resent as-is on save.
                ImageLoaderUtils.display(this, zheng, (String) bundle.get("positive"));
                positive = (String) bundle.get("positive");
                negative = (String) bundle.get("negative");
                ImageLoaderUtils.display(this, fan, (String) bundle.get("negative"));
                deleteAddressId = (String) bundle.get("id");

                province = (String) bundle.get("province");
                city = (String) bundle.get("city");
                area = (String) bundle.get("area");
                // Concatenated with no separator, e.g. 浙江省 + 杭州市 + 余杭区 gives 浙江省杭州市余杭区, the same
                // format the picker writes.
                tvAddress.setText(province + city + area);
                edDetailAddress.setText((String) bundle.get("address"));
                edEmail.setText((String) bundle.get("postcode"));
                idCard.setText((String) bundle.get("id_card"));
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * One handler for all bound views. rl_photo has no field and is bound only here.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rl_address, R.id.rl_photo,
            R.id.rl_zheng, R.id.rl_fan, R.id.btn_delete})
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.iv_back:   //返回按钮
                finish();
                break;

            // The save button stays disabled after success because the activity finishes, and
            // after a token error. It is re-enabled on a blank field, on another server code, or
            // on a network failure.
            case R.id.tv_save:   //保存地址
                tvSave.setClickable(false); //设置不可点击，避免点击的时候多次回调OnResponse请求

                String name = edName.getText().toString();
                String phone = edPhone.getText().toString();
                String address = tvAddress.getText().toString();
                String detail =  edDetailAddress.getText().toString();
                String email = edEmail.getText().toString();
                String idCardNo = idCard.getText().toString();


                // The ID card number is not checked, so it may be empty. Only exact empty strings
                // fail, so whitespace passes. The region is checked through the tvAddress text,
                // not through the province fields.
                if (!name.equals("") && !phone.equals("") && !address.equals("") && !detail.equals("") && !email.equals("")) {
                    switch (flags) {
                        case 0:
                            // The postcode goes under key "code". The token travels as a separate
                            // argument, not in the map.
                            Map<String, String> map = new HashMap<>();
                            map.put("shr_tel", phone);
                            map.put("shr_name", name);
                            map.put("shr_province", province);
                            map.put("shr_city", city);
                            map.put("shr_area", area);
                            map.put("shr_address", detail);
                            map.put("code", email);
                            map.put("id_card", idCardNo);
                            map.put("positive", positive);
                            map.put("negative", negative);
                            // Retrofit runs the call asynchronously and delivers the callback on
                            // the main thread, so the toasts and button changes inside are
                            // allowed.
                            HttpClient.createRequest(HttpTask.class)
                                    .addAddress(MainApplication.token, map)
                                    .enqueue(new Callback<CodeLogin>() {
                                        @Override
                                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                            CodeLogin codeLogin = response.body();
                                            // Success finishes the screen. A token error clears
                                            // the global login flag and shows the server's
                                            // description. Any other code just re-enables saving.
                                            if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                                Toast.makeText(AddressCompileActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {   //判断 是否是 返回120004 认值缺失
                                                MainApplication.isLogin = false;
                                                Toast.makeText(AddressCompileActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                                            }else {
                                                tvSave.setClickable(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                                            tvSave.setClickable(true);
                                        }
                                    });
                            break;
                        case 1:
                            Map<String, String> map1 = new HashMap<>();
                            // Same keys as creation plus address_id, with is_default always "0",
                            // so editing never marks this address as default.
                            map1.put("address_id", addressId);
                            map1.put("shr_tel", phone);
                            map1.put("shr_name", name);
                            map1.put("shr_province", province);
                            map1.put("shr_city", city);
                            map1.put("shr_area", area);
                            map1.put("shr_address", detail);
                            map1.put("code", email);
                            map1.put("id_card", idCardNo);
                            map1.put("positive", positive);
                            map1.put("negative", negative);
                            map1.put("is_default", "0");
                            HttpClient.createRequest(HttpTask.class)
                                    .editAddress(MainApplication.token, map1)
                                    .enqueue(new Callback<CodeLogin>() {
                                        @Override
                                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                            CodeLogin codeLogin = response.body();
                                            if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)){
                                                Toast.makeText(AddressCompileActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                                                MainApplication.isLogin = false;
                                                Toast.makeText(AddressCompileActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                                            }else {
                                                tvSave.setClickable(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                                            tvSave.setClickable(true);
                                        }
                                    });
                            break;
                    }
                }else {
                    Toast.makeText(AddressCompileActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    tvSave.setClickable(true);
                }
                break;

            case R.id.rl_address:       //选择地区
                //先隐藏软键盘  再选择地区
                Util.hideSoftInput(rlAddress, this);
                selectCity();
                break;

            case R.id.rl_photo:     //展开收缩照片布局
                // Toggles visibility and swaps the arrow icon, then flips isOpen so the next tap
                // reverses it.
                if (isOpen) {
                    expand.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.retract));
                    isOpen = false;
                }else {
                    expand.setVisibility(View.GONE);
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                    isOpen = true;
                }
                break;

            case R.id.rl_zheng:   //拍照
                // photoSide is set after the popup is shown. This is enough because the side is
                // only read later, when the picked image returns to onActivityResult.
                showWindows(view);
                photoSide = "1";
                break;

            case R.id.rl_fan:
                showWindows(view);
                photoSide = "2";
                break;

            case R.id.btn_delete:      //删除地址也就是发http请求
                // The button is GONE in create mode, so this branch is reached only when editing,
                // using the bundle's "id". An unknown result code shows the server description,
                // and a network failure is ignored.
                HttpClient.createRequest(HttpTask.class)
                        .deleteAddress(MainApplication.token, deleteAddressId)
                        .enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                                CodeLogin codeLogin = response.body();
                                if (codeLogin.code.equals(Constants.REQUESTID_SUCCESS)) {
                                    Toast.makeText(AddressCompileActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                                    MainApplication.isLogin = false;
                                    Toast.makeText(AddressCompileActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(AddressCompileActivity.this, codeLogin.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {

                            }
                        });

                break;
        }
    }

    //自定义拍照、相册选择窗口
    private void showWindows(View view) {

        // A new popup is inflated on every tap and replaces the popupWindow field that the
        // listener below dismisses.
        View conView = getLayoutInflater().inflate(R.layout.photo_selector, null);
        TextView takePhoto = conView.findViewById(R.id.take_photo);
        TextView album = conView.findViewById(R.id.album);
        Button cancel = conView.findViewById(R.id.cancel_btn);
        // Full width and content height, anchored to the bottom of the screen with the custom
        // slide animation style.
        popupWindow = new PopupWindow(conView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(conView, Gravity.BOTTOM, 0, 0);

        // One listener instance serves all three buttons and tells them apart by view ID.
        PopupWindowOnClick pwClick = new PopupWindowOnClick();
        takePhoto.setOnClickListener(pwClick);
        album.setOnClickListener(pwClick);
        cancel.setOnClickListener(pwClick);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the current photo and string untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case  SELECT_FROM_CAMERA: {
                    // Without an output URI the camera app returns only a small thumbnail bitmap
                    // under the "data" extra, and that thumbnail is what gets compressed and
                    // uploaded.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    photo= Util.compressImage(bitmap); //对相机响应图片进行压缩
                    if (photoSide.equals("1")) {  //正面
                        zheng.setImageBitmap(photo);
                        // The bitmap is saved to a file, then uploaded with the "card" argument.
                        // The returned string becomes the value sent as "positive" on save.
                        positive = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card"); //将图片上传到OSS中
                    }else if (photoSide.equals("2")) {  //反面
                        fan.setImageBitmap(photo);
                        negative = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                    }
                }
                    break;
                case SELECT_FROM_PHOTO:  {
                    Uri uri = data.getData();
                    try {
                        // Album images are loaded at full size through the content resolver and
                        // reduced with compressScale, unlike camera thumbnails, which use
                        // compressImage.
                        photo = Util.compressScale(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                        if (photoSide.equals("1")) {
                            zheng.setImageBitmap(photo);
                            positive = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        }else if (photoSide.equals("2")) {
                            fan.setImageBitmap(photo);
                            negative = Util.upLoadImg(Util.saveBitmap(getApplicationContext(), photo), "card");
                        }
                    } catch (IOException e) {
                        // On a read failure the stack trace is logged and the previous photo and
                        // string stay in place.
                        e.printStackTrace();
                    }
                 }
                    break;
                default:
                    break;
            }
        }
    }


    //压缩图片，使之小于100kb
    private Bitmap compressImage(Bitmap image) {
        // Starts at JPEG quality 100 and lowers it by 10 per pass until size/1024 is at most 100.
        // Integer division lets up to 102,399 bytes pass. For example, 250 KB at 100, then 180 KB
        // at 90, then 95 KB at 80 stops at quality 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while ( baos.toByteArray().length / 1024 > 100) {
            // The stream is cleared before each retry so the size check measures only the newest
            // encoding.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream swapStream = new ByteArrayInputStream(baos.toByteArray());
        // The JPEG bytes are decoded back, so the returned bitmap carries the compression loss but
        // not the byte size.
        return BitmapFactory.decodeStream(swapStream, null, null);
    }

    //将bitmap转为字符串
    public static String convertIconToString(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 10 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
        byte[] appicon = baos.toByteArray();
        // DEFAULT flags insert line breaks into the Base64 text, so callers get a wrapped string.
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    //选择地区
    private void selectCity() {
        // The wheels open preset to 浙江省/杭州市/余杭区. Only the province wheel wraps around.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("浙江省")
                .city("杭州市")
                .district("余杭区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.show();
        // The listener is attached after show(), which still works because callbacks fire only on
        // a later user tap.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker returns province, city, district and postcode at indexes 0 to 3. The
                // postcode is also written into edEmail, which is the value the save branch sends.
                province = citySelected[0];
                city = citySelected[1];
                area = citySelected[2];
                email = citySelected[3];
                tvAddress.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                edEmail.setText(citySelected[3]);
            }

            @Override
            public void onCancel() {
                Toast.makeText(AddressCompileActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles the popup's three buttons. Each launch dismisses the popup, and the result comes
     * back through onActivityResult with the request code chosen here.
     */
    public class PopupWindowOnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_photo:
                    // From Android M on, a missing camera permission only shows a toast and keeps
                    // the popup open. No permission request is made here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && AddressCompileActivity.this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(AddressCompileActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takeIntent, SELECT_FROM_CAMERA);
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.album:
                    Intent albumIntent = new Intent(Intent.ACTION_PICK,null);
                    albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(albumIntent, SELECT_FROM_PHOTO);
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
}
