/*
 * Builds the personal-centre screen: a profile header with nickname, level, animated points and a
 * progress bar, a nine-item shortcut grid, order-status buttons with count badges, and a list of
 * shipments. Each onResume calls getPerson and then getWL; both queue requests, and their
 * callbacks fill the views. getPerson uses the profile cached in the PersonManager singleton when
 * its user_name is non-empty, and asks the server otherwise. The static MainApplication.isLogin
 * flag gates every tap, and error codes from either request set it to false. Taps open other
 * screens, sometimes after writing a static field that the target class exposes.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CollectActivity;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.loginAndRegister.WebActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.activity.order.ListAfterActivity;
import cn.welbedor.global.activity.order.LogisticsActivity;
import cn.welbedor.global.adapters.WuLiuAdapter;
import cn.welbedor.global.beans.MyWL;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;
import cn.welbedor.global.utils.Util;
import cn.welbedor.global.widgets.CircleImageView;
import cn.welbedor.global.widgets.CountNumberView;
import cn.welbedor.global.widgets.MyGridView;
import cn.welbedor.global.widgets.MyListView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own grid click listener, set in initGridAdapter; the shipment list gets a
 * separate anonymous listener in onCreate.
 */
public class PersonCenterActivity extends Activity implements AdapterView.OnItemClickListener {

    @BindView(R.id.pb_progress)
    ProgressBar progressBar;//会员进度
    @BindView(R.id.tv_name)
    TextView tvName;//昵称
    @BindView(R.id.tv_vip)
    TextView tvVip;//会员等级
    @BindView(R.id.count_number)
    CountNumberView countNumber;//会员分数
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.lv_wuliu)//物流
            MyListView lvWuliu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_vipCenter)
    TextView tvVipCenter;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    /**
     * Badges beside the pay, send and receive buttons; getWL hides each one when its count is the
     * string "0".
     */
    @BindView(R.id.tv_pay_num)
    TextView payNum;
    @BindView(R.id.tv_send_num)
    TextView sendNum;
    @BindView(R.id.tv_receive_num)
    TextView receiveNum;

    /**
     * One map per grid cell with keys "image" and "text", filled once by initGridAdapter from the
     * two arrays below.
     */
    private List<Map<String, Object>> data_list;
    private SimpleAdapter simpleAdapter;
    /**
     * icon and iconName are parallel arrays: entry i of each makes grid cell i, and onItemClick
     * switches on that same position, so adding, removing or reordering a cell means changing both
     * arrays and the switch together. A shorter iconName throws ArrayIndexOutOfBoundsException in
     * initGridAdapter.
     */
    private int[] icon = {R.mipmap.mine_collect, R.mipmap.mine_shopping_cart, R.mipmap.mine_discount_coupon, R.mipmap.mine_exchange,
            R.mipmap.mine_my_coupon, R.mipmap.mine_address, R.mipmap.mine_question, R.mipmap.mine_after_sale,
            R.mipmap.mine_service};
    private String[] iconName = {"我的收藏", "购物车", "优惠券", "礼券兑换", "我的礼券",
            "收货地址", "常见问题", "售后服务", "联系客服"};
    private WuLiuAdapter adapter;
    /**
     * Rows shown by WuLiuAdapter; the field is set only in onCreate and later refilled with clear
     * and addAll, and row clicks index into it.
     */
    private List<MyWL.ObjectBean.DataBean> mList;
    /**
     * Last shipment response body, assigned in getWL's callback and read only there.
     */
    MyWL wl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        // Binding must come before initGridAdapter and setAdapter below, because those use the
        // injected gridview and lvWuliu.
        ButterKnife.bind(this);
        mList = new ArrayList<>();
        // Both lists must exist before initGridAdapter fills data_list and before the adapter
        // receives mList.
        data_list = new ArrayList<>();
        initGridAdapter();
        adapter = new WuLiuAdapter(this, mList);
        lvWuliu.setAdapter(adapter);
        lvWuliu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonCenterActivity.this, LogisticsActivity.class);
                // The clicked position indexes mList directly, so the list must match what the
                // adapter shows; getWL keeps them in step by notifying after every refill.
                intent.putExtra("no", mList.get(position).expressno);
                intent.putExtra("type", mList.get(position).comtype);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for the order summary with the session token and an empty second argument. On success
     * the first element of object supplies points, the shipment list, its isnull flag and three
     * counts, all as strings.
     */
    private void getWL() {
        HttpClient.createRequest(HttpTask.class).newOrder(MainApplication.token, "").enqueue(new Callback<MyWL>() {
            @Override
            public void onResponse(Call<MyWL> call, Response<MyWL> response) {
                wl = response.body();
                // Only the success code touches the views; every other code just shows the
                // server's description.
                if (wl.code.equals(Constants.REQUESTID_SUCCESS)) {
                    // The pattern is a Formatter float pattern with no decimals and a minimum
                    // width of one, so a points string of "1234" is passed as 1234.0 and renders
                    // as "1234". getPerson animates the same view, so whichever callback runs last
                    // sets the shown value.
                    countNumber.showNumberWithAnimation(Float.parseFloat(wl.object.get(0).integral), "%1$01.0f");
                    // isnull equal to "0" means there is shipment data to show; any other value
                    // hides the list without clearing mList.
                    if (wl.object.get(0).isnull.equals("0")) {
                        mList.clear();
                        mList.addAll(wl.object.get(0).data);
                        lvWuliu.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        lvWuliu.setVisibility(View.GONE);
                    }
                    // Each count works the same way: "0" hides its badge, anything else shows it
                    // with that text, so "3" unpaid orders displays a visible badge reading 3.
                    if (wl.object.get(0).unpay.equals("0")) {
                        payNum.setVisibility(View.GONE);
                    } else {
                        payNum.setVisibility(View.VISIBLE);
                        payNum.setText(wl.object.get(0).unpay);
                    }
                    if (wl.object.get(0).undeliver.equals("0")) {
                        sendNum.setVisibility(View.GONE);
                    } else {
                        sendNum.setVisibility(View.VISIBLE);
                        sendNum.setText(wl.object.get(0).undeliver);
                    }
                    if(wl.object.get(0).unreceive.equals("0")){
                        receiveNum.setVisibility(View.GONE);
                    }else{
                        receiveNum.setVisibility(View.VISIBLE);
                        receiveNum.setText(wl.object.get(0).unreceive);
                    }
                } else if (wl.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                    // Marking the session logged out means later taps in onViewClicked and
                    // onItemClick go to LoginActivity, and the next onResume makes getPerson
                    // finish this screen.
                    MainApplication.isLogin = false;
                    Toast.makeText(getApplicationContext(), wl.description, Toast.LENGTH_SHORT).show();
                } else if (wl.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                    MainApplication.isLogin = false;
                    Toast.makeText(getApplicationContext(), wl.description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), wl.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyWL> call, Throwable t) {
                // Network or parsing failures leave the previous counts and list on screen.
                Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * SimpleAdapter copies each map's "image" value into iv_item and its "text" into tv_item,
     * pairing the from keys with the id array by index.
     */
    private void initGridAdapter() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        //生成适配器的Item和动态数组对应的元素
        String[] from = {"image", "text"};
        simpleAdapter = new SimpleAdapter(this, data_list, R.layout.item_gridview,
                from, new int[]{R.id.iv_item, R.id.tv_item});
        //添加并且显示
        gridview.setAdapter(simpleAdapter);
        gridview.setOnItemClickListener(this);
    }


    /**
     * One handler serves all eight bound views; when isLogin is false every one of them, the back
     * arrow included, opens LoginActivity instead.
     */
    @OnClick({R.id.iv_back, R.id.circleImageView, R.id.tv_order, R.id.iv_message, R.id.tv_pay, R.id
            .iv_setting, R.id.tv_send, R.id.tv_receive})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        if (MainApplication.isLogin) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.circleImageView:
                    intent.setClass(PersonCenterActivity.this, PersonalDataActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_order:
                    // currentP is a static field on OrderManageActivity that is written before the
                    // launch: 0 for the all-orders button, then 1, 2 and 3 for pay, send and
                    // receive.
                    OrderManageActivity.currentP = 0;
                    intent.setClass(PersonCenterActivity.this, OrderManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_message:
                    intent.setClass(PersonCenterActivity.this, MessageCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_pay:
                    OrderManageActivity.currentP = 1;
                    intent.setClass(PersonCenterActivity.this, OrderManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_setting:
                    intent.setClass(PersonCenterActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_send:
                    OrderManageActivity.currentP = 2;
                    intent.setClass(PersonCenterActivity.this, OrderManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_receive:
                    OrderManageActivity.currentP = 3;
                    intent.setClass(PersonCenterActivity.this, OrderManageActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the icon and iconName arrays, for example position 5 is
        // the address cell and opens AddressManageActivity.
        Intent intent = new Intent();
        if (MainApplication.isLogin) {
            switch (position) {
                case 0://我的收藏
                    intent.setClass(PersonCenterActivity.this, CollectActivity.class);
                    startActivity(intent);
                    break;
                case 1://购物车
                    intent.setClass(PersonCenterActivity.this, CartShopping1Activity.class);
                    startActivity(intent);
                    break;
                case 2://优惠券
                    intent.setClass(PersonCenterActivity.this, DiscountCouponActivity.class);
                    // The "in" extra tells the coupon screen it was opened from here; the address
                    // case passes the same value.
                    intent.putExtra("in", "personal");
                    startActivity(intent);
                    break;
                case 3://礼券兑换
                    intent.setClass(PersonCenterActivity.this, WebThemeActivity.class);
                    // WebThemeActivity receives a flag and a page address as extras; the exchange
                    // cell sends flag "0" and the gift-coupon cell sends "3".
                    intent.putExtra("flag", "0");
                    intent.putExtra("url", "http://www.shop.example/active/app/exchange.html");

                    startActivity(intent);
                    break;
                case 4://我的礼券
                    intent.setClass(PersonCenterActivity.this,WebThemeActivity.class);
                    intent.putExtra("flag","3");
                    intent.putExtra("url","http://shop.example/active/app/pick_up");

                    startActivity(intent);
                    break;
                case 5://收货地址
                    intent.setClass(PersonCenterActivity.this, AddressManageActivity.class);
                    intent.putExtra("in", "personal");
                    startActivity(intent);
                    break;
                case 6://常见问题
                    intent.setClass(PersonCenterActivity.this, WebActivity.class);
                    // WebActivity is configured through static title and web_url fields rather
                    // than extras, so both must be assigned before startActivity.
                    WebActivity.title = "常见问题";
                    WebActivity.web_url = "http://www.shop.example/H5/usual_question.html";
                    startActivity(intent);
                    break;
                case 7://售后服务
                    intent.setClass(PersonCenterActivity.this, ListAfterActivity.class);
                    startActivity(intent);
                    break;
                case 8://联系客服
                    // The customer-service cell launches no activity here; the whole action is
                    // delegated to Util.callService.
                    Util.callService(this);
                    break;
                default:
                    break;
            }
        } else {
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }


    }

    //将用户数据set进去
    public void getPerson() {
        // A logged-out user is sent away from this screen by finish(); getWL is still called
        // afterwards by onResume.
        if (MainApplication.isLogin) {
            // An empty cached user_name is the signal that no profile has been loaded yet; a
            // non-empty name makes the else branch render from the cache with no request.
            if (PersonManager.getInstance().getPersonInfo().user_name.equals("")) {
                HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        PersonBean personBean = response.body();
                        if (personBean.code.equals(Constants.REQUESTID_SUCCESS)) {
                            // The profile is saved into the PersonManager singleton so later
                            // visits use the cached branch, and the icon is also stored in shared
                            // preferences under "userinfo".
                            PersonManager.getInstance().setPersonImg(personBean.object.get(0).icon);
                            PersonManager.getInstance().setPersonPhone(personBean.object.get(0).phone);
                            PersonManager.getInstance().setPersonName(personBean.object.get(0).nickname);
                            PersonManager.getInstance().setPersonSummary(personBean.object.get(0).summary);
                            PersonManager.getInstance().setPersonInteger(personBean.object.get(0).integral);
                            PersonManager.getInstance().setPersonLever(personBean.object.get(0).level);
                            SharedPreferencesUtils.setParam(PersonCenterActivity.this, "userinfo", personBean.object.get(0).icon);
                            // The server sends identity as a string; only "1" maps to true.
                            if (personBean.object.get(0).identity.equals("1")) {
                                PersonManager.getInstance().getPersonInfo().identity = true;
                            } else {
                                PersonManager.getInstance().getPersonInfo().identity = false;
                            }
                            // Glide refuses a load for a screen the user left (destroyed) before the answer came.
                            if (!isDestroyed()) Glide.with(PersonCenterActivity.this).load(personBean.object.get(0).icon).into(circleImageView);
                            tvName.setText(personBean.object.get(0).nickname);
                            tvVip.setText(personBean.object.get(0).level);
                            countNumber.showNumberWithAnimation(Float.parseFloat(personBean.object.get(0).integral), "%1$01.0f");
                            // Progress is points out of 1000 as a percentage: 450 points gives 450
                            // / 1000.0 * 100.0 = 45. Values past the bar's maximum are clamped by
                            // ProgressBar, so 1250 points gives 125, which shows as a full bar.
                            // Integer.parseInt requires a whole-number string here, while the line
                            // above uses Float.parseFloat.
                            progressBar.setProgress((int) ((float) Integer.parseInt(personBean.object.get(0).integral) / 1000.0 * 100.0));
                        } else if (personBean.code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                            // These codes end the session silently with no toast; the next
                            // onResume then closes the screen through the isLogin check.
                            MainApplication.isLogin = false;
                        } else if (personBean.code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                            MainApplication.isLogin = false;
                        } else if (personBean.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                            MainApplication.isLogin = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {
                        Toast.makeText(PersonCenterActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Cached branch: the same header fields and the same percentage rule as the
                // network branch, read from PersonManager.
                Glide.with(this).load(PersonManager.getInstance().getPersonInfo().user_img).into(circleImageView);
                tvName.setText(PersonManager.getInstance().getPersonInfo().user_name);
                tvVip.setText(PersonManager.getInstance().getPersonInfo().level);
                countNumber.showNumberWithAnimation(Float.parseFloat(PersonManager.getInstance().getPersonInfo().integral), "%1$01.0f");
                progressBar.setProgress((int) ((float) Integer.parseInt(PersonManager.getInstance().getPersonInfo().integral) / 1000.0 * 100.0));
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so profile, counts and shipments refresh after
        // returning from the order, settings or login screens that this activity opens.
        getPerson();
        getWL();
    }

}
