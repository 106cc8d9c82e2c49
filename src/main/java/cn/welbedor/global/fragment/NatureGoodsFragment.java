/*
 * A product options dialog where the user picks one of the product's specs and a quantity, then
 * either opens OrderAffirmActivity with the spec id, quantity and product id, or sends an
 * add-to-cart request. onCreateView reads the product from the "data" argument and the mode from
 * the fragment's tag, then builds a single label or a radio group from the spec list.
 * onCheckedChanged and onClick share the quantity field num. The spec picker updates the price and
 * caps num, the counter buttons change num within the checked spec's stock, and the submit buttons
 * read num and the checked spec. onStart sizes the dialog window each time the fragment starts.
 */
package cn.welbedor.global.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.OrderAffirmActivity;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Product;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.FlowRadioGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be shown with a tag of "buy_now", "add_cart" or "select", and with arguments holding a
 * Serializable Product.ObjectBean.DataBean under "data".
 */
@SuppressLint("ValidFragment")
public class NatureGoodsFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    private DialogListener mListener;

    public interface DialogListener {
        public void Text();
    }


    /**
     * ButterKnife fills these views in onCreateView, and they are unbound in onDestroyView, so
     * they are valid only between those two calls.
     */
    @BindView(R.id.tv_buy_now_or_cart)
    TextView mTvBuyNowOrCart;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_num_minus)
    ImageView mIvNumMinus;
    @BindView(R.id.tv_act_num)
    TextView mTvActNum;
    @BindView(R.id.iv_num_plus)
    ImageView mIvNumPlus;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Used instead of the radio group when the product has exactly one spec.
     */
    @BindView(R.id.tv_radio_one)
    TextView mRadioOne;
    /**
     * Holds one RadioButton per spec when there are several, and each button's id is its spec id.
     */
    @BindView(R.id.frg_nature_top)
    FlowRadioGroup mNatureTop;
    @BindView(R.id.iv_big_image)
    ImageView mIvBigImage;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.sel_tv_add_cart)
    TextView mSelTvAddCart;
    @BindView(R.id.sel_tv_buy_now)
    TextView mSelTvBuyNow;
    /**
     * Row with separate cart and buy buttons, made visible only in "select" mode.
     */
    @BindView(R.id.sel_ll)
    LinearLayout mSelLl;

    private Unbinder unbinder;
    /**
     * Chosen quantity; the plus button caps it at the checked spec's stock, and every submit path
     * requires it to be above 0.
     */
    private int num;
    /**
     * Product read from the arguments; the size of its Spec list decides which picker is built and
     * which branch each click takes.
     */
    private Product.ObjectBean.DataBean data;
    private LayoutInflater mInflater;
    /**
     * Tag the dialog was shown with, read by showEvent to set the layout and by onClick to pick
     * the buy or cart action.
     */
    private String mTag;
    private Product.ObjectBean.DataBean mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_goods_nature, container, false);
        // The attributes object is changed in place, so setting windowAnimations on it changes the
        // dialog's enter and exit animation.
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.windowAnimations = R.style.dialog_anim;
        unbinder = ButterKnife.bind(this, view);
        // Each new view starts with a quantity of 0, so the user must press plus before any submit
        // passes its num > 0 check.
        num = 0;
        data = (Product.ObjectBean.DataBean) getArguments().getSerializable("data");
        // showEvent switches on this string, and a switch on a null String throws
        // NullPointerException, so the dialog must be shown with a tag.
        mTag = getTag();
        showEvent();
        // initView inflates the spec buttons with this inflater, so it has to be set first.
        mInflater = LayoutInflater.from(getContext());
        if (data.Spec != null) {
            initView();
        } else {
            dismiss();
        }
        // Registered after initView has added the buttons and pre-checked one, so that first check
        // does not reach onCheckedChanged and the product price stays shown.
        mNatureTop.setOnCheckedChangeListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window fills 90% of the screen width and 85% of its height; on a 1080x1920
            // display that is 972x1632 pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.85));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_doogs_nature);
        }
    }

    /**
     * Shows the first picture, the title and the product price, then builds the spec picker; an
     * empty Spec list leaves both pickers untouched.
     */
    void initView() {
        if (data.pic.size() > 0) {
            ImageLoaderUtils.display(getContext(), mIvBigImage, data.pic.get(0));
        }
        mTvTitle.setText(data.product_title);
        mTvPrice.setText(data.product_price);
        // Index of the button that may still be pre-checked. Each button that is not checked
        // pushes it up by one, so only the first in-stock spec gets checked. For stocks [0,0,3,4],
        // i=0 and i=1 raise cNum to 1 and 2, i=2 matches and is checked, and i=3 finds cNum=2 and
        // only raises it.
        int cNum = 0;
        if (data.Spec.size() == 1) {
            mRadioOne.setVisibility(View.VISIBLE);
            mNatureTop.setVisibility(View.GONE);
            mRadioOne.setText(data.Spec.get(0).spec_name);
            // Stock arrives as a string and is parsed here, so a value that is not a number throws
            // NumberFormatException; an out-of-stock single spec is greyed and made unclickable.
            if (Integer.parseInt(data.Spec.get(0).stock) < 1) {
                mRadioOne.setClickable(false);
                mRadioOne.setBackgroundResource(R.drawable.shape_black_solid);
                mRadioOne.setTextColor(getResources().getColor(R.color.black));
            }
        } else if (data.Spec.size() > 1) {
            mRadioOne.setVisibility(View.GONE);
            mNatureTop.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.Spec.size(); i++) {
                // Inflated without a parent, so the layout params are built and set by hand below
                // before the button is added.
                RadioButton but = (RadioButton) mInflater.inflate(R.layout.radio_button, null);
                but.setText(data.Spec.get(i).spec_name);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 15, 15);
                // The spec id becomes the view id, so it must parse as an int and be unique among
                // specs; onCheckedChanged and the submit paths read it back as the spec id.
                but.setId(Integer.parseInt(data.Spec.get(i).spec_id));
                int iStock = Integer.parseInt(data.Spec.get(i).stock);
                // The stock is kept as an Integer tag, and the plus button unboxes it to cap the
                // quantity.
                but.setTag(iStock);
                but.setLayoutParams(lp);
                if (i == cNum && iStock > 0) {
                    but.setChecked(true);
                } else {
                    cNum += 1;
                }
                // An out-of-stock spec stays in the list but cannot be clicked and gets its own
                // background.
                if (iStock <= 0) {
                    but.setClickable(false);
                    but.setBackgroundResource(R.drawable.shape_null_stock);
                }
                mNatureTop.addView(but);
            }
        }
    }

    /**
     * In "buy_now" mode the layout is left as inflated, "add_cart" relabels the main button, and
     * "select" swaps it for the two-button row; any other tag changes nothing.
     */
    private void showEvent() {
        switch (mTag) {
            case "buy_now":
                break;
            case "add_cart":
                mTvBuyNowOrCart.setText("加入购物车");
                break;
            case "select":
                mTvBuyNowOrCart.setVisibility(View.GONE);
                mSelLl.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.iv_num_minus, R.id.iv_num_plus, R.id.tv_buy_now_or_cart, R.id.sel_tv_add_cart, R.id.iv_close, R.id.sel_tv_buy_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_num_minus:
                // The minus button stops at 1. From 3 it gives 2, then 1, and from 1 it stays at
                // 1; at 0 it leaves 0 unchanged.
                if (num > 1) {
                    num -= 1;
                }
                mTvActNum.setText(num + "");
                break;
            case R.id.iv_num_plus:
                RadioButton radioButton = null;
                //无规格
                if (data.Spec.size() == 1) {
                    // With one spec the cap is that spec's stock; with stock 3 and num 3 a toast
                    // is shown and num stays at 3.
                    int tag = Integer.parseInt(data.Spec.get(0).stock);
                    if (num < tag) {
                        num += 1;
                    } else {
                        Toast.makeText(getContext(), "库存不够", Toast.LENGTH_SHORT).show();
                    }
                    mTvActNum.setText(num + "");
                } else if (data.Spec.size() > 1) {
                    // When no button is checked, the id is -1, findViewById returns null,
                    // indexOfChild gives -1 and getChildAt gives null, which leads to the else
                    // branch.
                    radioButton = (RadioButton) mNatureTop.getChildAt(mNatureTop.indexOfChild(mNatureTop.findViewById(mNatureTop.getCheckedRadioButtonId())));
                    if (radioButton != null) {
                        int tag = (int) radioButton.getTag();
                        // The quantity can't go above the checked spec's stock. Checking a spec
                        // with less stock lowers it to that stock (onCheckedChanged).
                        if (num < tag) {
                            num += 1;
                        } else {
                            Toast.makeText(getContext(), "库存不够", Toast.LENGTH_SHORT).show();
                        }
                        mTvActNum.setText(num + "");
                    } else {
                        Toast.makeText(getContext(), "库存不够", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_buy_now_or_cart:
                // Buying needs the login flag; without it the handler returns before building any
                // intent.
                if (mTag.equals("buy_now")) {
                    //立即购买
                    if (!MainApplication.isLogin) {
                        Toast.makeText(getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (data.Spec.size() == 1) {
                        String total = String.valueOf(num);
                        String specId = data.Spec.get(0).spec_id;
                        if (num > 0) {
                            Intent intent = new Intent(getContext(), OrderAffirmActivity.class);
                            intent.setFlags(1);
                            intent.putExtra("specId", specId);
                            intent.putExtra("total", total);
                            intent.putExtra("proId", data.id);
                            startActivity(intent);
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                        }
                    } else if (data.Spec.size() > 1) {
                        // In the multi-spec case the spec id sent on is the checked button's id,
                        // which initView set from spec_id.
                        String specId = String.valueOf(mNatureTop.getCheckedRadioButtonId());
                        String total = String.valueOf(num);
                        if (num > 0) {
                            Intent intent = new Intent(getContext(), OrderAffirmActivity.class);
                            intent.setFlags(1);
                            intent.putExtra("specId", specId);
                            intent.putExtra("total", total);
                            intent.putExtra("proId", data.id);
                            startActivity(intent);
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (mTag.equals("add_cart")) {
                    //加入购物车
                    if (data.Spec.size() == 1) {
                        String specId = data.Spec.get(0).spec_id;
                        String total = String.valueOf(num);
                        if (num > 0) {
                            addCar(specId, total);
                        } else {
                            Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String specId = String.valueOf(mNatureTop.getCheckedRadioButtonId());
                        String total = String.valueOf(num);
                        if (num > 0) {
                            addCar(specId, total);
                        } else {
                            Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
            // Cart button of "select" mode, with the same spec and quantity rules as the
            // "add_cart" path.
            case R.id.sel_tv_add_cart:
                if (data.Spec.size() == 1) {
                    String specId = data.Spec.get(0).spec_id;
                    String total = String.valueOf(num);
                    if (num > 0) {
                        addCar(specId, total);
                    } else {
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                    }
                } else if (data.Spec.size() > 1) {
                    String specId = String.valueOf(mNatureTop.getCheckedRadioButtonId());
                    String total = String.valueOf(num);
                    if (num > 0) {
                        addCar(specId, total);
                    } else {
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Buy button of "select" mode, with the same login, spec and quantity rules as the
            // "buy_now" path.
            case R.id.sel_tv_buy_now:
                if (!MainApplication.isLogin) {
                    Toast.makeText(getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.Spec.size() == 1) {
                    String total = String.valueOf(num);
                    String specId;
                    if (num > 0) {
                        specId = data.Spec.get(0).spec_id;
                        Intent intent = new Intent(getContext(), OrderAffirmActivity.class);
                        intent.setFlags(1);
                        intent.putExtra("specId", specId);
                        intent.putExtra("total", total);
                        intent.putExtra("proId", data.id);
                        startActivity(intent);
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                    }
                } else if (data.Spec.size() > 1) {
                    String specId = String.valueOf(mNatureTop.getCheckedRadioButtonId());
                    String total = String.valueOf(num);
                    if (num > 0) {
                        Intent intent = new Intent(getContext(), OrderAffirmActivity.class);
                        intent.setFlags(1);
                        intent.putExtra("specId", specId);
                        intent.putExtra("total", total);
                        intent.putExtra("proId", data.id);
                        startActivity(intent);
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife view references before the view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Shows the price of the spec whose id matches the checked button, and keeps the quantity
        // within its stock. Prices are only updated here, so the first price shown comes from the
        // product.
        for (int i = 0; i < data.Spec.size(); i++) {
            // Each spec_id is parsed and compared with the checked view id, the same value
            // initView gave the button.
            if (checkedId == Integer.parseInt(data.Spec.get(i).spec_id)) {
                mTvPrice.setText(data.Spec.get(i).price);
                // Switching from a spec where num is 5 to one with stock 2 lowers num to 2; a
                // larger stock leaves num as it is.
                num = Math.min(num, Integer.parseInt(data.Spec.get(i).stock));
                mTvActNum.setText(num + "");
            }
        }
    }

    /*加入购物车*/
    void addCar(String specId, String total) {
        // Sends the token, product id, spec id and quantity, and Retrofit delivers the result to
        // the callback on the main thread.
        HttpClient.createRequest(HttpTask.class).addCar(MainApplication.token, data.id, specId, total).enqueue(new Callback<CodeLogin>() {
            @Override
            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                // A code equal to REQUESTID_SUCCESS closes the dialog; any other code shows the
                // server's description and leaves the dialog open for another try.
                if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                    Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeLogin> call, Throwable t) {
                // Network or parsing failure only shows a toast, so the dialog stays open with its
                // current choice.
                Toast.makeText(getContext(), "服务器请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
