/*
 * Builds the user account screen. A pull-to-zoom scroll view holds header, zoom and content
 * layouts, with a profile header, menu rows and a shipment list. onCreateView assembles the scroll
 * view first, then looks up and wires the widgets, then attaches the shipment adapter over mList.
 * Each onResume either fills the header from the PersonManager cache or fetches the profile, and
 * also fetches recent shipments, when MainApplication.isLogin is set; otherwise it shows a guest
 * header. Taps on most rows require login and send guests to LoginActivity. MainApplication's
 * login flag and token, the PersonManager singleton and WebActivity's static title and address are
 * state shared with other screens.
 */
package cn.welbedor.global.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.CollectActivity;
import cn.welbedor.global.activity.FeedBackActivity;
import cn.welbedor.global.activity.OrderManageActivity;
import cn.welbedor.global.activity.QRActivity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.activity.loginAndRegister.WebActivity;
import cn.welbedor.global.activity.message.MessageCenterActivity;
import cn.welbedor.global.activity.order.ListAfterActivity;
import cn.welbedor.global.activity.order.LogisticsActivity;
import cn.welbedor.global.activity.personalCenter.AddressManageActivity;
import cn.welbedor.global.activity.personalCenter.CartShopping1Activity;
import cn.welbedor.global.activity.personalCenter.DiscountCouponActivity;
import cn.welbedor.global.activity.personalCenter.PersonalDataActivity;
import cn.welbedor.global.activity.personalCenter.SettingActivity;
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
import cn.welbedor.global.widgets.MyListView;
import cn.welbedor.global.widgets.PullToZoomScrollViewEx;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Avatar address of the profile last shown, taken either from the cached profile or from a
     * fresh server response.
     */
    private String url;

    private PullToZoomScrollViewEx scrollView;
    private ImageView zxing;
    private CircleImageView iv_head;
    private ImageView iv_message;
    private TextView name;
    private TextView summary;
    private TextView order;
    private TextView collect;
    private TextView shopCar;
    private RelativeLayout rl_discount;
    private RelativeLayout rl_address;
    private RelativeLayout rl_shouhou;
    private RelativeLayout rl_set;
    private RelativeLayout rl_question;
    private RelativeLayout rl_contact_us;
    private RelativeLayout rl_feedback;
    private ImageView head_bg;
    private MyListView listView;
    private RelativeLayout rl_wuliu;
    private WuLiuAdapter adapter;
    private RelativeLayout rl_house;

    /**
     * Backing list handed to WuLiuAdapter. The shipment callback clears and refills this same
     * instance and then notifies the adapter, and row taps index into it by position, so it must
     * stay the list the adapter displays.
     */
    private List<MyWL.ObjectBean.DataBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, null);
        // bingView looks its widgets up under the scroll view's pull root, so the header, zoom and
        // content layouts are attached here first.
        loadViewForCode(root);
        // loadViewForCode used a local reference; this stores the same view in the field that
        // bingView and later code use.
        scrollView = root.findViewById(R.id.scroll_view);
        bingView();
        // Created after bingView because listView is only assigned there.
        adapter = new WuLiuAdapter(getActivity(),mList);
        listView.setAdapter(adapter);
        return root;
    }

    /**
     * Finds each widget inside the scroll view's pull root and registers this fragment as the
     * click listener for the tappable ones. name, summary, head_bg and rl_wuliu get no listener,
     * and shipment rows get their own item listener.
     */
    private void bingView() {
        zxing = scrollView.getPullRootView().findViewById(R.id.iv_zxing);
        iv_head = scrollView.getPullRootView().findViewById(R.id.ci_circleImageView);
        iv_message = scrollView.getPullRootView().findViewById(R.id.iv_message);
        name = scrollView.getPullRootView().findViewById(R.id.tv_name);
        summary = scrollView.getPullRootView().findViewById(R.id.tv_introduce);
        order = scrollView.getPullRootView().findViewById(R.id.tv_order);
        collect = scrollView.getPullRootView().findViewById(R.id.tv_collect);
        shopCar = scrollView.getPullRootView().findViewById(R.id.tv_shop_car);
        rl_discount = scrollView.getPullRootView().findViewById(R.id.rl_discount);
        rl_address = scrollView.getPullRootView().findViewById(R.id.rl_address);
        rl_shouhou = scrollView.getPullRootView().findViewById(R.id.rl_shouhou);
        rl_set = scrollView.getPullRootView().findViewById(R.id.rl_set);
        rl_question = scrollView.getPullRootView().findViewById(R.id.rl_question);
        rl_contact_us = scrollView.getPullRootView().findViewById(R.id.rl_contact_us);
        rl_feedback = scrollView.getPullRootView().findViewById(R.id.rl_feedback);
        head_bg = scrollView.getPullRootView().findViewById(R.id.head_bg);
        listView = scrollView.getPullRootView().findViewById(R.id.lv_wuliu);
        rl_wuliu = scrollView.getPullRootView().findViewById(R.id.rl_wuliu);
        rl_house = scrollView.getPullRootView().findViewById(R.id.rl_house);

        zxing.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        order.setOnClickListener(this);
        collect.setOnClickListener(this);
        shopCar.setOnClickListener(this);
        rl_discount.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_shouhou.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_question.setOnClickListener(this);
        rl_contact_us.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_house.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps straight into mList, and the row's express number and
                // company type are passed as the "no" and "type" extras.
                Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                intent.putExtra("no", mList.get(position).expressno);
                intent.putExtra("type", mList.get(position).comtype);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts two independent asynchronous requests, one for the profile and one for shipments.
     * Retrofit on Android delivers their callbacks on the main thread, so views are touched
     * directly, while getContext checks skip context-dependent work once the fragment is detached.
     */
    private void initData() {
        if(MainApplication.isLogin){
            // An empty cached user name is treated as "profile not yet loaded" and triggers a
            // fetch with the stored token; otherwise the header is drawn from the cache with no
            // network call.
            if (PersonManager.getInstance().getPersonInfo().user_name.equals("")) {
                HttpClient.createRequest(HttpTask.class).getUser(MainApplication.token, "").enqueue(new Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        PersonBean person = response.body();
                        // On success only the first element of object is used: it fills
                        // PersonManager and the header views. Token or auth-code error codes clear
                        // the global login flag, so the next onResume shows the guest header; any
                        // other code is ignored.
                        if (person.code.equals(Constants.REQUESTID_SUCCESS)) {
                            PersonManager.getInstance().setPersonImg(person.object.get(0).icon);
                            PersonManager.getInstance().setPersonPhone(person.object.get(0).phone);
                            PersonManager.getInstance().setPersonName(person.object.get(0).nickname);
                            PersonManager.getInstance().setPersonSummary(person.object.get(0).summary);
                            if (getContext() != null) {
                                // The avatar address is also persisted under the "userinfo"
                                // preference key.
                                SharedPreferencesUtils.setParam(getContext(), "userinfo", person.object.get(0).icon);
                            }
                            // An identity of exactly "1" maps to true; any other value, including
                            // an empty one, maps to false.
                            if (person.object.get(0).identity.equals("1")) {
                                PersonManager.getInstance().getPersonInfo().identity = true;
                            }else{
                                PersonManager.getInstance().getPersonInfo().identity = false;
                            }

                            url = person.object.get(0).icon;
                            if (getContext() != null) {
                                Glide.with(getContext()).load(person.object.get(0).icon).into(iv_head);
                            }
                            name.setText(person.object.get(0).nickname);
                            summary.setText(person.object.get(0).summary);
                        }else if(person.code.equals(Constants.REQUESTID_TOKEN_ERROR)){
                            MainApplication.isLogin = false;
                        }else if(person.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)){
                            MainApplication.isLogin = false;
                        }


                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Glide.with(getContext()).load(PersonManager.getInstance().getPersonInfo().user_img).into(iv_head);
                name.setText(PersonManager.getInstance().getPersonInfo().user_name);
                summary.setText(PersonManager.getInstance().getPersonInfo().user_summary);
                url = PersonManager.getInstance().getPersonInfo().user_img;
            }

            // The shipment request runs whenever the user is logged in, regardless of whether the
            // profile came from the cache.
            HttpClient.createRequest(HttpTask.class).newOrder(MainApplication.token, "").enqueue(new Callback<MyWL>() {
                @Override
                public void onResponse(Call<MyWL> call, Response<MyWL> response) {
                    MyWL myWL = response.body();
                    if (myWL.code.equals(Constants.REQUESTID_SUCCESS)) {
                        // An isnull value of "0" means shipments exist: the list contents are
                        // replaced and the section is shown. For any other value the section is
                        // hidden and mList keeps its earlier items unseen.
                        if (myWL.object.get(0).isnull.equals("0")) {
                            mList.clear();
                            mList.addAll(myWL.object.get(0).data);
                            rl_wuliu.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }else{
                            rl_wuliu.setVisibility(View.GONE);
                        }
                    } else if(myWL.code.equals(Constants.REQUESTID_TOKEN_ERROR)){
                        MainApplication.isLogin = false;
                        if (getContext() != null) {
                            Toast.makeText(getActivity(), myWL.description, Toast.LENGTH_SHORT).show();
                        }
                    }else if (myWL.code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)){
                        MainApplication.isLogin  =false;
                        if (getContext() != null) {
                            Toast.makeText(getActivity(), myWL.description, Toast.LENGTH_SHORT).show();
                        }
                    }else if (getContext() != null) {
                        Toast.makeText(getActivity(), myWL.description, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MyWL> call, Throwable t) {
                    if (getContext() != null) {
                        Toast.makeText(getActivity(), "服务器或忘了异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Attaches the three inflated layouts to the pull-to-zoom view and sizes its header to a 16:9
     * box spanning the full screen width.
     */
    private void loadViewForCode(View root) {
        PullToZoomScrollViewEx scrollView = root.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.zoomview, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.comtentview, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        //加载完布局后更新头部局部控件的高度
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // Height is width times 9/16 in float, then truncated: a 1080 px screen gives 1080 / 16.0
        // = 67.5, times 9 = 607.5, so 607. Integer division would instead give 67 * 9 = 603.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0f * (mScreenWidth / 16.0f)));
        scrollView.setHeaderLayoutParams(headerParams);
    }

    /**
     * One Intent is reused and its target class set per view id. Login-gated rows open
     * LoginActivity for guests. The order, collect and cart entries also finish the host activity
     * after launching, while the others leave it open.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_address:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), AddressManageActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_message:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), MessageCenterActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_order:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), OrderManageActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_collect:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), CollectActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shop_car:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), CartShopping1Activity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_discount:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), DiscountCouponActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The page title and address are set on WebActivity's static fields before launch, not
            // carried as extras; only "in" travels in the Intent.
            case R.id.rl_house:
                if(MainApplication.isLogin){
                    intent.setClass(getContext(), WebActivity.class);
                    WebActivity.title = "我的仓库";
                    WebActivity.web_url = "http://mall.example/active/app/pick_up";
                    intent.putExtra("in","my");
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_shouhou:
                if (MainApplication.isLogin){
                    intent.setClass(getActivity(), ListAfterActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The common-questions page and feedback open without a login check.
            case R.id.rl_question:
                intent.setClass(getActivity(), WebActivity.class);
                WebActivity.title = "常见问题";
                WebActivity.web_url = "http://www.mall.example/H5/usual_question.html";
                startActivity(intent);
                break;
            case R.id.rl_contact_us:
                // Skipped when detached, since callService needs a context.
                if (getContext() != null) {
                    Util.callService(getContext());
                }
                break;
            case R.id.rl_feedback:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ci_circleImageView:
                if(MainApplication.isLogin){
                    intent.setClass(getActivity(), PersonalDataActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The QR screen has no login check and only opens while the fragment is attached.
            case R.id.iv_zxing:
                if (getContext() != null) {
                    intent.setClass(getContext(),QRActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Refreshes on every resume, so returning from login or profile screens updates the header.
     * When logged out, the avatar is reset to the app logo and both texts show the not-logged-in
     * label.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainApplication.isLogin) {
            initData();
        } else {
            Glide.with(getContext()).load(R.mipmap.logo).into(iv_head);
            name.setText("未登录");
            summary.setText("未登录");
        }
    }
}
