/*
 * Shows the signed-in user's shipping addresses and lets a calling screen pick one, reloading the
 * list from the server every time the screen resumes. A tap returns the row's address id as the
 * result and closes the screen. A long press opens AddressCompileActivity with the row's fields
 * for editing, and the add button opens it empty. aList is shared by the adapter, the load
 * callback and the click handlers: initData refills it in place and the handlers read it by list
 * position. MainApplication.isLogin gates both handlers and is cleared by initData when the server
 * reports a login-related error code.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.AddressAdapter;
import cn.welbedor.global.beans.AddressList;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressManageActivity extends AppCompatActivity {

    @BindView(R.id.tv_default)
    TextView tvDefault;

    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.lv_adress)
    MyListView lvAdress;

    private AddressAdapter addressAdapter;
    /**
     * The same instance is handed to the adapter in onCreate, so initData changes its contents
     * with clear and addAll instead of assigning a new list.
     */
    private List<AddressList.ObjectBean.DataBean> aList;

    /**
     * Passed to AddressCompileActivity through addFlags, which ORs the value into the intent's
     * flags; ADDADDRESS is 0, so the add case sets no flag bit at all.
     */
    public static final int EDITADDRESS = 1;

    private static final int ADDADDRESS = 0;
    /**
     * One result code serves both a picked address and backing out; the caller tells them apart by
     * whether the addressId extra is empty.
     */
    private static final int RESULT_CODE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adress_manage);
        ButterKnife.bind(this);

        aList = new ArrayList<>();
        addressAdapter = new AddressAdapter(getApplicationContext(), aList);
        lvAdress.setAdapter(addressAdapter);


        // Only the id travels back to the caller, read from aList at the tapped position; when
        // logged out the screen stays open and only a login prompt is shown.
        lvAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MainApplication.isLogin) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("addressId",
                            aList.get(position).address_id);
                    setResult(RESULT_CODE, mIntent);
                    finish();
                } else {
                    Toast.makeText(AddressManageActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each field of the row is copied as a char sequence into a bundle nested under the extra
        // "bundle"; the address id is stored twice, under "address_id" and "id". Returning true
        // consumes the long press, so the plain tap handler does not also fire.
        lvAdress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (MainApplication.isLogin) {
                    Intent intent = new Intent(getApplicationContext(), AddressCompileActivity.class);
                    intent.addFlags(EDITADDRESS);
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("address_id", aList.get(position).address_id);
                    bundle.putCharSequence("user_name", aList.get(position).shr_name);
                    bundle.putCharSequence("user_phone", aList.get(position).shr_tel);
                    bundle.putCharSequence("province", aList.get(position).shr_province);
                    bundle.putCharSequence("city", aList.get(position).shr_city);
                    bundle.putCharSequence("area", aList.get(position).shr_area);
                    bundle.putCharSequence("address", aList.get(position).shr_address);
                    bundle.putCharSequence("postcode", aList.get(position).code);
                    bundle.putCharSequence("positive", aList.get(position).positive);
                    bundle.putCharSequence("negative", aList.get(position).negative);
                    bundle.putCharSequence("id_card", aList.get(position).id_card);
                    bundle.putCharSequence("id", aList.get(position).address_id);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(AddressManageActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Loading here instead of in onCreate means the list is fetched again on return from
        // AddressCompileActivity, so added or edited addresses show up.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the session token with an empty second argument. The body's first object carries an
     * isnull flag and the address data; isnull "0" means there are addresses to show.
     */
    private void initData() {
        HttpClient.createRequest(HttpTask.class)
                .addressList(MainApplication.token, "")
                .enqueue(new Callback<AddressList>() {
                    @Override
                    public void onResponse(Call<AddressList> call, Response<AddressList> response) {
                        if (Constants.REQUESTID_SUCCESS.equals(response.body().code)) {
                            if (response.body().object.get(0).isnull.equals("0")) {
                                List<AddressList.ObjectBean.DataBean> data = response.body().object.get(0).data;
                                // Clearing before adding replaces the previous load, so addresses
                                // removed on the server drop out of the list.
                                aList.clear();
                                aList.addAll(data);
                                addressAdapter.notifyDataSetChanged();
                            } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                                MainApplication.isLogin = false;
                                Toast.makeText(AddressManageActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                            } else {
                                // Emptying the list here also removes rows left over from an
                                // earlier load.
                                aList.clear();
                                addressAdapter.notifyDataSetChanged();
                                Toast.makeText(AddressManageActivity.this, "无收货地址", Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            MainApplication.isLogin = false;
                        } else if (response.body().code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                            MainApplication.isLogin = false;
                        } else if (response.body().code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                            MainApplication.isLogin = false;
                        } else {
                            Toast.makeText(AddressManageActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                            MainApplication.isLogin = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressList> call, Throwable t) {
                        // On a network failure the list keeps whatever it last showed.
                        Toast.makeText(AddressManageActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        // An empty id tells the caller that nothing was picked. The result is set before
        // super.onBackPressed finishes the screen and hands it over.
        mIntent.putExtra("addressId", "");
        setResult(RESULT_CODE, mIntent);
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_default, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent mIntent = new Intent();
                mIntent.putExtra("addressId", "");
                setResult(RESULT_CODE, mIntent);
                finish();
                break;
            case R.id.tv_default:

                // Sends one editAddress request for each row whose is_default is "1", marking that
                // id as the default; if no row matches, nothing is sent and no toast appears.
                for (int i = 0; i < aList.size(); i++) {
                    if (aList.get(i).is_default.equals("1")) {
                        Map<String, String> map = new Hashtable<>();
                        map.put("address_id", aList.get(i).address_id);
                        map.put("is_default", "1");

                        HttpClient.createRequest(HttpTask.class)
                                .editAddress(MainApplication.token, map)
                                .enqueue(new Callback<CodeLogin>() {
                                    @Override
                                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                        // Every response, whatever its code, refreshes the list
                                        // view and shows the confirmation; a failed call shows
                                        // nothing.
                                        addressAdapter.notifyDataSetChanged();
                                        Toast.makeText(AddressManageActivity.this, "默认地址已设置", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                                    }
                                });
                    }
                }
                break;
            case R.id.tv_add:

                // No bundle is attached, which distinguishes adding from the long-press edit path;
                // the new address appears when onResume reloads the list.
                Intent intent = new Intent(AddressManageActivity.this, AddressCompileActivity.class);
                intent.addFlags(ADDADDRESS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
