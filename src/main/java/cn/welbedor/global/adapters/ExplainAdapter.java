/*
 * A RecyclerView adapter that turns each explanation entry into a row with two text fields.
 * onCreateViewHolder inflates item_goods_explain and looks up its views once in the holder.
 * onBindViewHolder only copies the entry's name and content into those views.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.Product;

import java.util.List;

/**
 * 商品说明 popup rows (logistics, tax, after-sale ...): each entry's name as a heading and its
 * content below.
 */
public class ExplainAdapter extends RecyclerView.Adapter<ExplainAdapter.ExplainViewHolder> {

    private List<Product.ObjectBean.DataBean.OtherBean> mList;
    private LayoutInflater mInflater;

    public ExplainAdapter(List<Product.ObjectBean.DataBean.OtherBean> list, Context context) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_explain, parent, false);
        return new ExplainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExplainViewHolder holder, int position) {
        // Reads the caller's list directly. If the list shrinks without a matching notify call, a
        // bound position can fall outside it.
        Product.ObjectBean.DataBean.OtherBean bean = mList.get(position);
        holder.name.setText(bean.name);
        holder.content.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Static, so holders keep no reference to the adapter. The two lookups run once per created
     * view and serve every later bind.
     */
    static class ExplainViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;

        ExplainViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_explain_name);
            content = itemView.findViewById(R.id.tv_explain_content);
        }
    }
}
