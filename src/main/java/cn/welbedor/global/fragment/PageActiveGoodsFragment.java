/*
 * Shows one promoted product as a card with its name, spec, price and an image loaded to fit the
 * width. The product passed to the constructor is stored in the arguments and read back in
 * onCreateView, and onViewCreated sizes the card to a third of the screen in each direction.
 * Tapping the image opens the product detail and closes the host activity. The add-to-cart button
 * sends one unit to the server when MainApplication reports a login, and opens the login screen
 * otherwise.
 */
package cn.welbedor.global.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.beans.ActiveGoods;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动商品子页
 */

@SuppressLint("ValidFragment")
public class PageActiveGoodsFragment extends Fragment {

    @BindView(R.id.iv_active_goods_img)
    ImageView ivActiveGoodsImg;
    @BindView(R.id.cv_active_goods)
    CardView cvActiveGoods;
    @BindView(R.id.tv_active_goods_title)
    TextView tvActiveGoodsTitle;
    @BindView(R.id.tv_active_goods_spec)
    TextView tvActiveGoodsSpec;
    @BindView(R.id.tv_active_goods_price)
    TextView tvActiveGoodsPrice;
    Unbinder unbinder;
    /**
     * Product shown and acted on; it is set from the arguments in onCreateView, so the click
     * handlers and addCar rely on the view having been created.
     */
    private ActiveGoods.ObjectBean dataBean;

    public PageActiveGoodsFragment() {
    }

    /**
     * dataBean is also kept in the arguments, so a fragment the system recreates through the
     * no-argument constructor reads it back in onCreateView.
     */
    public PageActiveGoodsFragment(ActiveGoods.ObjectBean dataBean) {
        this.dataBean = dataBean;
        Bundle args = new Bundle();
        args.putSerializable("data", dataBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments even when the constructor set the field, so new and recreated
        // fragments take the same path.
        dataBean = (ActiveGoods.ObjectBean) getArguments().getSerializable("data");
        View view = inflater.inflate(R.layout.fragment_page_active_goods, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The image loads into the bound view, so this must come after ButterKnife.bind.
        ImageLoaderUtils.loadIntoUseFitWidth(getContext(), dataBean.product_logo, ivActiveGoodsImg);
        tvActiveGoodsTitle.setText(dataBean.product_title);
        tvActiveGoodsSpec.setText(dataBean.spec_name);
        tvActiveGoodsPrice.setText(dataBean.price);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams lp = cvActiveGoods.getLayoutParams();
        // Multiplying before dividing keeps integer math from reducing 3 / 9 to 0: a 1080 × 1920
        // screen gives a 360 × 640 card.
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels * 3 / 9;
        lp.height = getActivity().getResources().getDisplayMetrics().heightPixels * 3 / 9;
        // Assigning the params again makes the card lay out with its new size.
        cvActiveGoods.setLayoutParams(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_active_goods_img, R.id.tv_active_goods_addcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_active_goods_img:
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("proId", dataBean.pro_id);
                startActivity(intent);
                // The host activity is finished right after the detail activity is started.
                getActivity().finish();
                break;
            case R.id.tv_active_goods_addcar:
                // Login state is read from the static MainApplication.isLogin; the quantity here
                // is always "1".
                if (MainApplication.isLogin) {
                    addCar(dataBean.spec_id, "1");
                } else {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * 添加购物车
     *
     * @param specId 规格id
     * @param total  数量
     */
    void addCar(String specId, String total) {
        // Sends the stored token, the product id, the chosen spec and the quantity.
        HttpClient.createRequest(HttpTask.class).addCar(MainApplication.token, dataBean.pro_id, specId, total).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                } else if (response.body().code.equals(Constants.REQUESTID_TOKEN_ERROR)) {
                    // Token, account and auth-code errors clear the login flag without a message,
                    // so the next tap opens the login screen; other failure codes show the
                    // server's description.
                    MainApplication.isLogin = false;
                } else if (response.body().code.equals(Constants.REQUESTID_NO_ACCOUNT)) {
                    MainApplication.isLogin = false;
                } else if (response.body().code.equals(Constants.REQUESTID_AUTH_CODE_ERROR)) {
                    MainApplication.isLogin = false;
                } else {
                    Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                // A failed request shows a fixed message.
                Toast.makeText(getContext(), "服务器请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
