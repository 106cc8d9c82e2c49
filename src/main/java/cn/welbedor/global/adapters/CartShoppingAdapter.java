/*
 * Shows shopping cart items in a RecyclerView, grouped by shop, with a shop header only on the
 * first row of each run of equal shop_id values. Binding a row fills texts, images and button
 * states from its bean and attaches click handlers. Those handlers change the shared bean list in
 * place, send selection or quantity changes to the server through HttpTask, and call
 * notifyDataSetChanged, so every visible row is bound again. Each bind also tells the refresh
 * listener whether all items are selected. Edit and delete listeners receive quantity changes and
 * long presses.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;
import cn.welbedor.global.httpUtils.identify.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartShoppingAdapter extends RecyclerView.Adapter<CartShoppingAdapter.MyViewHolder> {


    private Context mContext;

    /**
     * All row state lives in these beans: selected and is_on_sale are strings, total and stock are
     * numeric strings, and shopSelect is an int that the shop checkbox reads from. The reference
     * comes straight from the constructor, so the caller sees every change the handlers make.
     */
    private List<CartShopping.ObjectBean.DataBean.CarbBean> mList;
    private LayoutInflater mInflater;
    private onItemClickListener mOnItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditClickListener mOnEditClickListener;
    private OnResfreshListener mOnResfreshListener;

    //headerView 头部的View
    private View headerView;

    public CartShoppingAdapter(Context context, List<CartShopping.ObjectBean.DataBean.CarbBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it, which the RecyclerView does itself.
        View view = mInflater.inflate(R.layout.item_shopping_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final CartShopping.ObjectBean.DataBean.CarbBean carbBean = mList.get(position);

        // 同一店铺的商品只在第一件显示店铺头部
        if (position > 0) {
            // Only the previous row is compared, so grouping holds only while a shop's items are
            // adjacent. For example, with shop ids A, A, B, rows 0 and 2 show a header and row 1
            // does not.
            if (mList.get(position).shop_id.equals(mList.get(position - 1).shop_id)) {
                holder.llHeader.setVisibility(View.GONE);
            } else {
                holder.llHeader.setVisibility(View.VISIBLE);
            }

        } else {
            holder.llHeader.setVisibility(View.VISIBLE);
        }


        ImageLoaderUtils.display(mContext, holder.goodsImage, carbBean.product_logo);
        holder.shopName.setText(carbBean.shopName);
        holder.goodsTitle.setText(carbBean.product_title);
        holder.goodsPriceValue.setText(carbBean.price);
        holder.goodsNumber.setText(carbBean.total);
        holder.goodsTypeValue.setText(carbBean.spec_name);

        // Values other than 1 or 0 set no icon, so a reused holder keeps whatever it showed
        // before.
        if (carbBean.shopSelect == 1) {
            holder.shopSelect.setImageResource(R.mipmap.circle_selected);
        } else if (carbBean.shopSelect == 0) {
            holder.shopSelect.setImageResource(R.mipmap.circle_unselected);
        }

        //判断是否是最大库存  是的话显示灰色加号 否的话显示橘色加号
        if (carbBean.total.equals(carbBean.stock)) {
            holder.goodsAdd.setImageResource(R.mipmap.icons_add_disable);
        } else if (Integer.parseInt(carbBean.total) < Integer.parseInt(carbBean.stock)) {
            holder.goodsAdd.setImageResource(R.mipmap.icons_add);
        }


        // 判断是不是只有1件商品  是的话显示灰色减号 否的话显示橘色减号
        if (carbBean.total.equals("1")) {
            // With total "1" the grey minus is shown and with "2" or more the orange one. "0" or
            // less matches neither branch.
            holder.goodsMinus.setImageResource(R.mipmap.icons_subtract_disable);
        } else if (Integer.parseInt(carbBean.total) > 1) {
            holder.goodsMinus.setImageResource(R.mipmap.icons_subtract);
        }


        //商品选中状态更换
        if (carbBean.selected.equals("1")) {
            holder.goodsSelect.setImageResource(R.mipmap.circle_selected);
        } else if (carbBean.selected.equals("0")) {
            holder.goodsSelect.setImageResource(R.mipmap.circle_unselected);
        }
        // 判断是否全部选中，回调刷新
        if (mOnResfreshListener != null) {
            // The scan stops at the first item not equal to "1", so ["1", "0"] gives false. An
            // empty list never enters the loop and reports false. Because this runs inside every
            // bind, the listener is called once per row bound, not once per change.
            boolean isSelect = false;       // 是否全选
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).selected.equals("1")) {
                    isSelect = false;
                    break;
                } else {
                    isSelect = true;
                }
            }
            mOnResfreshListener.onResfresh(isSelect);
        }
        // 商品已下架  禁用特定控件
        if (!carbBean.is_on_sale.equals("2")) {
            // Any is_on_sale other than "2" counts as off sale. The counters and the item checkbox
            // stop taking clicks (disabled, as the listeners set below make them clickable again),
            // and the checkbox shows unselected whatever selected holds.
            holder.isDown.setImageResource(R.mipmap.is_down);
            holder.isDown.setVisibility(View.VISIBLE);
            holder.goodsMinus.setEnabled(false);
            holder.goodsAdd.setEnabled(false);
            holder.goodsSelect.setEnabled(false);
            holder.goodsSelect.setImageResource(R.mipmap.circle_unselected);
        } else {
            holder.isDown.setVisibility(View.GONE);
            holder.goodsMinus.setEnabled(true);
            holder.goodsAdd.setEnabled(true);
            holder.goodsSelect.setEnabled(true);
        }


        //商品的选中状态更换
        holder.goodsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // carbBean is this same bean from bind time, so the flip reads and writes one
                // object. The request then sends the new value.
                mList.get(position).selected = carbBean.selected.equals("1") ? "0" : "1";
                // Both response callbacks are empty, so the local flip stays whatever the server
                // answers. The last argument is "0" here and "2" in the shop handler below.
                HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, carbBean.bid, carbBean.selected, "0").enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {

                    }
                });
                // Each shop's first item (isFirst == 1) gets its shopSelect recomputed. It becomes
                // 1 while that shop's items are not "0", and drops to 0 at the first "0" found.
                // For example, a shop whose items are "1" and "0" ends with shopSelect 0.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isFirst == 1) {
                        for (int j = 0; j < mList.size(); j++) {
                            if (mList.get(j).shop_id.equals(mList.get(i).shop_id)) {
                                if (mList.get(j).selected.equals("0")) {
                                    mList.get(i).shopSelect = 0;
                                    break;
                                } else {
                                    mList.get(i).shopSelect = 1;
                                }

                            }
                        }
                    }
                }

                notifyDataSetChanged();
            }
        });
        // 店铺选中状态更换
        holder.shopSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a shop's first item reacts, since that is the bean whose shopSelect drives
                // the header checkbox.
                if (mList.get(position).isFirst == 1) {
                    if (mList.get(position).shopSelect == 1) {
                        mList.get(position).shopSelect = 0;
                    } else {
                        mList.get(position).shopSelect = 1;
                    }
                    // carbBean is mList.get(position), so carbBean.shopSelect already holds the
                    // toggled value that is sent. onFailure toggles it back.
                    HttpClient.createRequest(HttpTask.class).changeSelect(MainApplication.token, carbBean.aid, String.valueOf(carbBean.shopSelect), "2").enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {

                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {
                            if (mList.get(position).shopSelect == 1) {
                                mList.get(position).shopSelect = 0;
                            } else {
                                mList.get(position).shopSelect = 1;
                            }
                        }
                    });
                    // The new shop state is copied to every item with the same shop_id as "1" or
                    // "0". For example, unticking a shop sets all of its items to "0".
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).shop_id.equals(mList.get(position).shop_id)) {
                            mList.get(i).selected = String.valueOf(mList.get(position).shopSelect);
                        }
                    }

                    notifyDataSetChanged();
                }

            }
        });

        // 商品减少
        holder.goodsMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens at a total of 1, so this handler never takes the count below 1.
                if (Integer.parseInt(carbBean.total) > 1) {


                    final int count = Integer.parseInt(carbBean.total) - 1;
                    if (mOnEditClickListener != null) {
                        // The edit listener learns the new count before the server answers. The
                        // bean's total changes only in onResponse, whatever the response body
                        // holds, and a failed request leaves it unchanged.
                        mOnEditClickListener.onEditClick(position, carbBean.bid, count);
                    }
                    HttpClient.createRequest(HttpTask.class).changeTotal(MainApplication.token, carbBean.bid, String.valueOf(count)).enqueue(new Callback<CodeLogin>() {
                        @Override
                        public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                            carbBean.total = String.valueOf(count);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<CodeLogin> call, Throwable t) {

                        }
                    });
                }

            }
        });

        // 商品增加
        holder.goodsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the stock (grey plus) nothing happens, so the count never goes past it.
                if (Integer.parseInt(carbBean.total) >= Integer.parseInt(carbBean.stock)) {
                    return;
                }
                final int count = Integer.parseInt(carbBean.total) + 1;
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onEditClick(position, carbBean.bid, count);
                }
                // This is written before the request, so the bean already holds the new count.
                // onResponse keeps it when the server took it, else puts the old count back, as
                // onFailure does, and redraws.
                carbBean.total = String.valueOf(count);
                HttpClient.createRequest(HttpTask.class).changeTotal(MainApplication.token, carbBean.bid, String.valueOf(count)).enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        // The new count is kept only when the body's code equals
                        // REQUESTID_SUCCESS. For example, going from total "2" to 3, a success
                        // leaves "3" and any other code restores "2".
                        carbBean.total = String.valueOf(Constants.REQUESTID_SUCCESS.equals(response.body().code) ? count : count - 1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        carbBean.total = String.valueOf(count - 1);
                        notifyDataSetChanged();
                    }
                });
            }
        });


        // 长按
        if (holder.iView != null) {
            holder.iView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnDeleteClickListener.onDeleteClick(holder.iView, position, carbBean.bid);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. A non-null headerView adds one, so four items plus a header
        // give 5.
        int size = mList == null ? 0 : mList.size();
        return headerView != null ? size + 1 : size;

    }


    public View getHeaderView() {
        return headerView;
    }


    /**
     * iView keeps the whole row for the long-press handler. The annotated fields are filled by
     * ButterKnife.bind in the constructor through the binding class above, so every listed id must
     * exist in item_shopping_cart.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final View iView;


        @BindView(R.id.ll_shopcart_header)
        LinearLayout llHeader;
        @BindView(R.id.iv_item_shopcart_shopselect)
        ImageView shopSelect;
        @BindView(R.id.tv_item_shopcart_shopname)
        TextView shopName;
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.iv_goods_down)
        ImageView isDown;
        @BindView(R.id.goods_title)
        TextView goodsTitle;
        @BindView(R.id.goods_type_value)
        TextView goodsTypeValue;
        @BindView(R.id.goods_price_value)
        TextView goodsPriceValue;
        @BindView(R.id.goods_add)
        ImageView goodsAdd;
        @BindView(R.id.goods_minus)
        ImageView goodsMinus;
        @BindView(R.id.goods_select)
        ImageView goodsSelect;
        @BindView(R.id.goods_num)
        TextView goodsNumber;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.iView = itemView;
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Each setter replaces any listener set before, so only one listener of each kind is active.
     */
    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.mOnDeleteClickListener = deleteClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener editClickListener) {
        this.mOnEditClickListener = editClickListener;
    }

    public void setResfreshListener(OnResfreshListener onResfreshListener) {
        this.mOnResfreshListener = onResfreshListener;
    }

    public interface onItemClickListener {
        void onItenClick(View view, int postion);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int postion, String bid);
    }

    /**
     * total is the requested count, reported before the server has answered.
     */
    public interface OnEditClickListener {
        void onEditClick(int postion, String bid, int total);
    }

    /**
     * isSelect is true only when the list is non-empty and every item's selected value is "1".
     */
    public interface OnResfreshListener {
        void onResfresh(boolean isSelect);
    }
}
