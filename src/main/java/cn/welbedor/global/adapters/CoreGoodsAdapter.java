/*
 * Shows one store's cart items and keeps each item's quantity and selection in step with the
 * server and with listeners on the default EventBus. The adapter binds a CarbBean to each row and
 * tags the row with its position and parsed bid, so a long press can post the whole row view on
 * the bus. CoreViewHolder handles taps. The image opens the detail screen. Minus and plus send a
 * new total through changeTotal and move the shown number back if the call fails. The select icon
 * flips goods.selected and reports it through changeSelect. Every post of a CarbBean is followed
 * by a string naming the action: "select", "unselect", "add" or "minus".
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.GoodsDetailActivity;
import cn.welbedor.global.beans.CartShopping.ObjectBean.DataBean.CarbBean;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.utils.NetworkState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺下的商品内容
 */
public class CoreGoodsAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {
    /**
     * Caller's list, held by reference; the view holders write total and selected straight into
     * its items.
     */
    private List<CarbBean> mGoodsList;
    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * The inflater comes from the same context that the holders later use for toasts, image
     * loading and starting the detail activity.
     */
    public CoreGoodsAdapter(List<CarbBean> list, Context context) {
        this.mGoodsList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycle_core_goods, parent, false);
        // Long presses on the row go to onLongClick, and the posted view carries the tags set in
        // onBindViewHolder.
        view.setOnLongClickListener(this);
        return new CoreViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoreViewHolder) {
            CoreViewHolder coreViewHolder = (CoreViewHolder) holder;

            // tag_first holds the adapter position and tag_second holds the item's bid as an int,
            // so a receiver of the long-pressed view can find the item; bid must be a decimal
            // integer string or parseInt throws NumberFormatException while binding.
            coreViewHolder.itemView.setTag(R.id.tag_first, position);
            coreViewHolder.itemView.setTag(R.id.tag_second, Integer.parseInt(mGoodsList.get(position).bid));
            coreViewHolder.bindView(mGoodsList.get(position), position);

        }
    }

    @Override
    public int getItemCount() {

        // Equivalent to size(): the ternary yields 0 only when size is already 0.
        return mGoodsList.size() != 0 ? mGoodsList.size() : 0;
    }

    @Override
    public boolean onLongClick(View view) {
        // Posts the row View itself, so receivers read its tags to learn which item was pressed;
        // returning true consumes the long press.
        EventBus.getDefault().post(view);
        return true;
    }


    //商品
    public static class CoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private ImageView goodsImage;
        private TextView goodsTitle;
        private TextView goodsTypeValue;
        private TextView goodsPriceValue;
        private TextView goodsAdd;
        private TextView goodsMinus;
        private ImageView goodsSelect;
        private TextView goodsNumber;
        /**
         * Item bound last; the click handlers read and change this object, so their edits land in
         * the adapter's list.
         */
        private CarbBean goods;
        public LinearLayout layout;
        private int position;
        /**
         * Quantity shown in goodsNumber. The handlers change it by one before changeTotal is sent,
         * and the callback moves it back by one if the server rejects the change or the call
         * fails.
         */
        private int number; //商品数量
        /**
         * Off-sale badge, visible only when is_on_sale is not "2".
         */
        private final ImageView isDown;


        public CoreViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsTitle = itemView.findViewById(R.id.goods_title);
            goodsTypeValue = itemView.findViewById(R.id.goods_type_value);
            goodsPriceValue = itemView.findViewById(R.id.goods_price_value);
            goodsAdd = itemView.findViewById(R.id.goods_add);
            goodsMinus = itemView.findViewById(R.id.goods_minus);
            goodsSelect = itemView.findViewById(R.id.goods_select);
            goodsNumber = itemView.findViewById(R.id.goods_num);
            isDown = itemView.findViewById(R.id.iv_goods_down);
            // Starting value until bindView reads goods.total.
            number = 1;

            // Only these four views send taps to onClick; the row itself has only the long-click
            // listener set by the adapter.
            goodsImage.setOnClickListener(this);
            goodsMinus.setOnClickListener(this);
            goodsAdd.setOnClickListener(this);
            goodsSelect.setOnClickListener(this);

        }

        void bindView(final CarbBean goods, int pos) {
            this.goods = goods;
            // Puts the launcher icon on a recycled row before ImageLoaderUtils.display loads this
            // item's logo at the end of the method.
            goodsImage.setImageResource(R.mipmap.ic_launcher);
            position = pos;
            goodsTitle.setText(goods.product_title);
            goodsPriceValue.setText(goods.price);
            goodsTypeValue.setText(goods.spec_name);
            goodsNumber.setText(goods.total);

            // total must parse as an int; for example, "3" sets number to 3, and the minus and
            // plus handlers step from that value.
            number = Integer.parseInt(goods.total);
            // Only is_on_sale equal to "2" keeps the select icon usable; any other value, such as
            // "1" or "0", takes the off-sale branch.
            if (goods.is_on_sale.equals("2")) {
                goodsSelect.setClickable(true);
                isDown.setVisibility(View.GONE);
                // A selected item posts itself and then "select" on every bind, including rebinds
                // after scrolling, so listeners receive this pair each time the row is bound.
                if (goods.selected.equals("1")) {
                    goodsSelect.setImageResource(R.drawable.selecte);
                    EventBus.getDefault().post(goods);   //如果是选中的则通过EventBus发出
                    EventBus.getDefault().post("select");
                } else {
                    goodsSelect.setImageResource(R.drawable.unselecte);
                }
            } else {//商品已经下架，不可选择
                // Off sale: the select icon stops taking taps, shows as unselected, and the badge
                // appears.
                goodsSelect.setClickable(false);
                goodsSelect.setImageResource(R.drawable.unselecte);
                isDown.setImageResource(R.mipmap.is_down);
                isDown.setVisibility(View.VISIBLE);
                // Sends changeSelect with the item's current selected value and "0". Both
                // callbacks are empty, and goods.selected is not changed locally.
                Call<CodeLogin> call = HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, goods.bid, goods.selected, "0");
                call.enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
            }
            ImageLoaderUtils.display(context, goodsImage, goods.product_logo);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.goods_image:
                    //跳转至详情
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // pro_id reaches GoodsDetailActivity as the "proId" extra.
                    intent.putExtra("proId", goods.pro_id);
                    context.startActivity(intent);
                    break;
                case R.id.goods_minus:
                    // Offline, a press only shows the network toast, and at 1 it does nothing at
                    // all, so this handler never takes the quantity below 1.
                    if (NetworkState.networkConnected()) {
                        // Decrements before the request so that the new value is sent: 3 becomes
                        // 2, "2" goes to changeTotal, and the setText after this block shows 2
                        // straight away.
                        if (number > 1) {
                            number--;
                            Call<CodeLogin> call = HttpClient.createRequest(HttpTask.class).changeTotal(MainApplication.token, goods.bid, String.valueOf(number));
                            call.enqueue(new Callback<CodeLogin>() {
                                @Override
                                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                    // On success the bean's total takes the new value, and only a
                                    // selected item posts the bean followed by "minus".
                                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) { //请求成功
                                        goods.total = String.valueOf(number);  //改变商品数据源中的数量
                                        if (goods.selected.equals("1")) {    //如果是选中的则通过EventBus发出
                                            EventBus.getDefault().post(goods);
                                            EventBus.getDefault().post("minus");
                                        }
                                    } else {   //请求不成功数量还原 回显
                                        number++;
                                        goodsNumber.setText(String.valueOf(number));
                                    }
                                }

                                @Override
                                public void onFailure(Call<CodeLogin> call, Throwable t) {
                                    // A failed call adds the 1 back and redraws it, so 2 returns
                                    // to 3.
                                    number++;
                                    goodsNumber.setText(String.valueOf(number));
                                }
                            });
                        }
                    } else {
                        if (number > 1) {
                            Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs on every path and shows the new value at once; the callbacks redraw
                    // later only if they roll back.
                    goodsNumber.setText(String.valueOf(number));
                    break;
                case R.id.goods_add:
                    if (NetworkState.networkConnected()) {
                        // Increments first, then checks stock. With stock 5 and number 5, number
                        // becomes 6, fails the check, shows the toast and drops back to 5, and no
                        // request is sent.
                        number++;
                        // stock must be an integer string or parseInt throws.
                        int stock = Integer.parseInt(goods.stock);
                        if (number > stock) {
                            Toast.makeText(context, "超过库存",Toast.LENGTH_SHORT).show();
                            number--;
                        } else {
                            Call<CodeLogin> call = HttpClient.createRequest(HttpTask.class).changeTotal(MainApplication.token, goods.bid, String.valueOf(number));
                            call.enqueue(new Callback<CodeLogin>() {
                                @Override
                                public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                                    // Same success rule as the minus handler, but the post after
                                    // the bean is "add".
                                    if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) { //请求成功
                                        goods.total = String.valueOf(number);  //改变商品数据源中的数量
                                        if (goods.selected.equals("1")) {    //如果是选中的则通过EventBus发出
                                            EventBus.getDefault().post(goods);
                                            EventBus.getDefault().post("add");
                                        }
                                    } else {
                                        // A rollback subtracts the 1 that was added, so 4 returns
                                        // to 3.
                                        number--;
                                        goodsNumber.setText(String.valueOf(number));
                                    }
                                }

                                @Override
                                public void onFailure(Call<CodeLogin> call, Throwable t) {
                                    number--;
                                    goodsNumber.setText(String.valueOf(number));
                                }
                            });
                        }
                    } else {
                        // The offline path still runs the stock check, so the over-stock toast
                        // takes the place of the network toast; on both branches number ends where
                        // it started.
                        number++;
                        int stock = Integer.parseInt(goods.stock);
                        if (number > stock) {
                            Toast.makeText(context, "超过库存",Toast.LENGTH_SHORT).show();
                            number--;
                        } else {
                            number--;
                            Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();
                        }
                    }
                    goodsNumber.setText(String.valueOf(number));
                    break;
                case R.id.goods_select:   //是否选择
                    // Flips the local flag and posts the change before changeSelect is sent;
                    // neither branch checks the response, so the local flag stays flipped whatever
                    // the server returns.
                    if (goods.selected.equals("1")) {
                        goodsSelect.setImageResource(R.drawable.unselecte);
                        goods.selected = "0";
                        EventBus.getDefault().post(goods);  //通过EventBus传递改动
                        EventBus.getDefault().post("unselect");
                        Call<CodeLogin> call = HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, goods.bid, goods.selected, "0");
                        call.enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            }
                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                            }
                        });
                    } else {
                        goodsSelect.setImageResource(R.drawable.selecte);
                        // Copies the shown quantity into total before posting, so listeners get
                        // the current count along with "select".
                        goods.total=String.valueOf(number);
                        goods.selected="1";
                        EventBus.getDefault().post(goods);  //通过EventBus传递改动
                        EventBus.getDefault().post("select");
                        Call<CodeLogin> call = HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, goods.bid, goods.selected, "0");
                        call.enqueue(new Callback<CodeLogin>() {
                            @Override
                            public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            }
                            @Override
                            public void onFailure(Call<CodeLogin> call, Throwable t) {
                            }
                        });
                    }
                    break;
            }
        }
    }
}
