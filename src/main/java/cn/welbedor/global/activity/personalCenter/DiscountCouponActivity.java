/*
 * Shows a coupon list and, when opened from an order screen, lets the user pick one. onCreate
 * decides the mode from the extras, sets the title, installs the adapter and calls getData once.
 * The network callback sends every outcome, success or error, through showList, which refills
 * mList and switches between the list and the empty view. CouponAdapter reads mList and pickMode
 * directly, and returnCoupon is the only path that sets RESULT_OK. Retrofit delivers enqueue
 * callbacks on the Android main thread, so all of this runs there.
 */
package cn.welbedor.global.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.welbedor.global.beans.Discount;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Coupons, in two modes.
 * <ul>
 * <li>Browse (PersonCenterActivity "in"="personal", Main2Activity "in"="home", MyFragment no
 * extras): the user's coupons from couponComentList(token, ""). Nothing is returned.</li>
 * <li>Pick (OrderAffirmActivity, ObligationActivity; started for a result with "ids" = product id
 * and "sum" = order amount): the coupons usable for that order from couponList(token, ids, sum).
 * Tapping a coupon returns RESULT_OK with "couponId" = its coupon_id; "不使用优惠券" returns
 * "couponId" = "0". Leaving with back returns RESULT_CANCELED and no data, so the caller keeps its
 * current choice.</li>
 * </ul>
 * The mode is pick whenever "ids" or "sum" is present.
 */
public class DiscountCouponActivity extends AppCompatActivity {

    /** The "no coupon" value the order screens send as coupon_id. */
    public static final String NO_COUPON = "0";

    /**
     * Fields are package-private so ButterKnife's binding can assign them; they hold null again
     * after unbind() in onDestroy.
     */
    @BindView(R.id.coupon_back)
    ImageView couponBack;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.iv_dis_cou_null)
    ImageView ivDisCouNull;
    @BindView(R.id.rl_null_coupon)
    RelativeLayout rlNullCoupon;
    @BindView(R.id.mlv_discount_coupon)
    RecyclerView mlvDiscountCoupon;
    @BindView(R.id.tv_no_discount)
    TextView noDiscount;

    private Unbinder unbinder;
    /**
     * Fixed in onCreate and never changed; the adapter checks it on every bind.
     */
    private boolean pickMode;
    private String ids;
    private String sum;
    /**
     * Owned by the activity and shared with CouponAdapter. Only showList changes it, and always
     * calls notifyDataSetChanged afterwards.
     */
    private final List<Discount.ObjectBean.DataBean> mList = new ArrayList<>();
    private CouponAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        // ButterKnife.bind must follow setContentView so the views exist; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        sum = intent.getStringExtra("sum");
        // Either extra alone is enough. ids "12" with no sum still gives pick mode, and couponList
        // then gets sum as an empty string.
        pickMode = ids != null || sum != null;

        TextView title = findViewById(R.id.tv_coupon_title);
        // Guarded because the layout may lack this id; then the layout's own title text stays.
        if (title != null) {
            title.setText(pickMode ? "选择优惠券" : "我的优惠券");
        }
        rl1.setVisibility(pickMode ? View.VISIBLE : View.GONE);

        // RecyclerView lays out no rows without a layout manager; a vertical LinearLayoutManager
        // gives one coupon per line.
        mlvDiscountCoupon.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponAdapter();
        mlvDiscountCoupon.setAdapter(mAdapter);

        getData();
    }

    @OnClick({R.id.coupon_back, R.id.tv_no_discount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_back:
                finish();
                break;
            case R.id.tv_no_discount:
                returnCoupon(NO_COUPON);
                break;
            default:
                break;
        }
    }

    /** Pick mode only: hands the chosen coupon id back to the order screen. */
    private void returnCoupon(String couponId) {
        Intent data = new Intent();
        // An empty or null coupon_id from the server is sent back as NO_COUPON, so the caller
        // never receives an empty id.
        data.putExtra("couponId", couponId == null || couponId.length() == 0 ? NO_COUPON : couponId);
        setResult(RESULT_OK, data);
        finish();
    }

    private void getData() {
        HttpTask task = HttpClient.createRequest(HttpTask.class);
        // Nulls become empty strings, so the request always carries both values.
        Call<Discount> call = pickMode
                ? task.couponList(MainApplication.token, ids == null ? "" : ids, sum == null ? "" : sum)
                : task.couponComentList(MainApplication.token, "");
        call.enqueue(new Callback<Discount>() {
            @Override
            public void onResponse(Call<Discount> call, Response<Discount> response) {
                // A response can arrive after finish() or after onDestroy. unbind() nulls the
                // bound fields, so a null list means the views are gone and nothing is touched.
                if (isFinishing() || mlvDiscountCoupon == null) {
                    return;
                }
                Discount discount = response.body();
                // A null body also covers non-2xx HTTP responses, which Retrofit reports here and
                // not in onFailure.
                if (discount == null) {
                    showList(null);
                    Toast.makeText(DiscountCouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Constants.REQUESTID_SUCCESS.equals(discount.code)) {
                    List<Discount.ObjectBean.DataBean> data = null;
                    if (discount.object != null && !discount.object.isEmpty() && discount.object.get(0) != null) {
                        Discount.ObjectBean bean = discount.object.get(0);
                        // Either flag set to "1" means no coupons.
                        if (!"1".equals(bean.is_null) && !"1".equals(bean.isnull)) {
                            data = bean.data;
                        }
                    }
                    showList(data);
                } else if (Constants.REQUESTID_AUTH_CODE_ERROR.equals(discount.code) || Constants.REQUESTID_TOKEN_ERROR.equals(discount.code)
                        || Constants.REQUESTID_NO_ACCOUNT.equals(discount.code)) {
                    // These three codes mark the session as logged out. The list is cleared and
                    // the server's description is shown, as in the general error case.
                    MainApplication.isLogin = false;
                    showList(null);
                    Toast.makeText(DiscountCouponActivity.this, discount.description, Toast.LENGTH_SHORT).show();
                } else {
                    showList(null);
                    Toast.makeText(DiscountCouponActivity.this, discount.description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Discount> call, Throwable t) {
                if (isFinishing() || mlvDiscountCoupon == null) {
                    return;
                }
                showList(null);
                // onFailure covers transport errors and body conversion failures; the empty view
                // replaces any stale list.
                Toast.makeText(DiscountCouponActivity.this, "服务器或网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showList(List<Discount.ObjectBean.DataBean> data) {
        mList.clear();
        if (data != null) {
            // Null rows are skipped, so onBindViewHolder can read bean fields without a null
            // check.
            for (Discount.ObjectBean.DataBean bean : data) {
                if (bean != null) {
                    mList.add(bean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Example: a response with three rows, one of them null, leaves two rows, shows the list
        // and hides rl_null_coupon.
        boolean empty = mList.isEmpty();
        rlNullCoupon.setVisibility(empty ? View.VISIBLE : View.GONE);
        mlvDiscountCoupon.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** One row per coupon (item_discount_coupon). Rows are clickable in pick mode only. */
    private class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {

        @Override
        public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_discount_coupon, parent, false);
            return new CouponHolder(view);
        }

        @Override
        public void onBindViewHolder(CouponHolder holder, int position) {
            // Positions come from mList, which only showList edits on the main thread, so the
            // index is valid here.
            final Discount.ObjectBean.DataBean bean = mList.get(position);
            String amount = nz(bean.discount);
            // Example: discount "20" shows "¥20"; "¥20" is left as is, and a missing value shows
            // just "¥".
            holder.tvDiscount.setText(amount.startsWith("¥") ? amount : "¥" + amount);
            String condition = nz(bean.confition_name);
            // confition_name wins when present. Otherwise confition "199" becomes "满199可用", and
            // with both empty the row shows nothing.
            if (condition.length() == 0 && nz(bean.confition).length() > 0) {
                condition = "满" + bean.confition + "可用";
            }
            holder.tvCondition.setText(condition);
            holder.tvName.setText(nz(bean.title));
            holder.tvSpendType.setText(nz(bean.spend_type_name));
            holder.tvSpendType.setVisibility(nz(bean.spend_type_name).length() == 0 ? View.GONE : View.VISIBLE);
            // The prefix is added only when validity has text, so an empty value leaves the line
            // blank.
            holder.tvValidity.setText(nz(bean.validity).length() == 0 ? "" : "有效期：" + bean.validity);
            if (pickMode) {
                // A fresh listener per bind matters because holders are recycled. It captures this
                // row's bean, so a reused holder returns the coupon it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCoupon(bean.coupon_id);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                // setOnClickListener marks a view clickable even for a null listener, so
                // setClickable(false) must come after it for the row to stop taking taps.
                holder.itemView.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Static so holders keep no reference to the activity; the ids are looked up once per inflated
     * row instead of on every bind.
     */
    private static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView tvDiscount;
        final TextView tvCondition;
        final TextView tvName;
        final TextView tvSpendType;
        final TextView tvValidity;

        CouponHolder(View itemView) {
            super(itemView);
            tvDiscount = itemView.findViewById(R.id.tv_coupon_discount);
            tvCondition = itemView.findViewById(R.id.tv_coupon_condition);
            tvName = itemView.findViewById(R.id.tv_coupon_name);
            tvSpendType = itemView.findViewById(R.id.tv_coupon_spend_type);
            tvValidity = itemView.findViewById(R.id.tv_coupon_validity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired for every visible period of the
        // screen.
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
        // Nulling it after the call keeps unbind() from running twice, which ButterKnife bindings
        // reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
