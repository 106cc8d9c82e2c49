/*
 * Supplies a GridView with one category tile for each list entry. getView inflates
 * item_goods_class only when no recycled tile is offered, then caches the picture and two text
 * views in a ViewHolder kept in the tile's tag. It then fills those views from the entry at that
 * position. A null list gives an empty grid.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.beans.GoodsPager;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 商品分类 grid: one tile per category with its picture, name and short introduction. Tile taps
 * are handled by the GridView's item listener in the hosting screen.
 */
public class GoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference from the caller; getItem hands back these same beans by position.
     */
    private List<GoodsPager.ObjectBean> mList;
    private LayoutInflater inflater;

    public GoodsAdapter(Context context, List<GoodsPager.ObjectBean> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled tile skips inflation and the three findViewById calls, because its holder
        // comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_class, parent, false);
            holder.img = convertView.findViewById(R.id.iv_goods_class_img);
            holder.name = convertView.findViewById(R.id.tv_goods_class_name);
            holder.introduce = convertView.findViewById(R.id.tv_goods_class_introduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsPager.ObjectBean bean = mList.get(position);
        // The tile picture is img; class_img is used as the category page's header picture.
        ImageLoaderUtils.display(mContext, holder.img, bean.img);
        holder.name.setText(bean.name);
        // Name and introduction are set on every bind, so a recycled tile keeps none of its
        // previous category's text.
        holder.introduce.setText(bean.introduce);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name, introduce;
    }
}
