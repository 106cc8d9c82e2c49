/*
 * Shows image URLs as ListView rows, each one an item_goods_detail_img layout. The row's ImageView
 * is stored directly as its tag instead of in a holder object. Every bind passes the URL at that
 * position and the view to ImageLoaderUtils.loadIntoUseFitWidth.
 */
package cn.welbedor.global.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

import java.util.List;

/**
 * 商品详情 images (product_desc): one full-width picture per row, its height following the
 * picture's aspect ratio.
 */
public class GoodsDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list of picture URLs, held by reference; a null list means zero rows.
     */
    private List<String> mList;
    private LayoutInflater inflater;

    public GoodsDetailAdapter(Context context, List<String> list) {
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
        ImageView imageView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_detail_img, parent, false);
            imageView = convertView.findViewById(R.id.iv_goods_detail_img);
            // The tag is the ImageView itself, so the cast on reuse holds only while every row
            // comes from this same layout.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // The load runs on every bind, including for recycled rows, so the view always receives
        // this position's URL.
        ImageLoaderUtils.loadIntoUseFitWidth(mContext, mList.get(position), imageView);
        return convertView;
    }
}
