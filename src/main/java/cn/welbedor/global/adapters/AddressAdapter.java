/*
 * Shows a list of delivery addresses, one row per bean, and reuses rows by keeping their view
 * lookups in a ViewHolder stored as the row's tag. Each row shows the name and phone, plus the
 * province, city, area and street fields joined with no separator. It also marks the default
 * address. Tapping a row's select icon makes that address the only default in the shared list and
 * redraws every row, so the list itself holds the selection state.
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
import cn.welbedor.global.beans.AddressList;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference from the constructor, so the is_default changes
     * made by the click handler are visible to whoever passed it in.
     */
    private List<AddressList.ObjectBean.DataBean> listAddress; // 地址列表
    private LayoutInflater inflater;

    private Context mContext;

    public AddressAdapter(Context context, List<AddressList.ObjectBean.DataBean> listAddress) {
        this.mContext = context;
        this.listAddress = listAddress;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listAddress.size();
    }

    @Override
    public Object getItem(int position) {
        return listAddress.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row can be reused, so a row is inflated and its five views
        // are looked up once. A reused row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_address, null);
            holder.iv_select = convertView.findViewById(R.id.iv_select);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_phone);
            holder.tv_default = convertView.findViewById(R.id.tv_default);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(listAddress.get(position).shr_name);
        holder.tv_phone.setText(listAddress.get(position).shr_tel);
        String address = listAddress.get(position).shr_province + listAddress.get(position).shr_city + listAddress.get(position).shr_area + listAddress.get(position).shr_address;
        holder.tv_address.setText(address);

        // Only the exact string "1" counts as the default. Any other value hides the default label
        // and shows the unselected circle.
        if (listAddress.get(position).is_default.equals("1")) {
            holder.tv_default.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(R.drawable.circle_selected);
        } else {
            holder.tv_default.setVisibility(View.GONE);
            holder.iv_select.setImageResource(R.drawable.circle_unselected);
        }
        // The listener is attached again on every bind, so the captured position always belongs to
        // the row that is currently shown.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every bean is cleared before the tapped one is set, so at most one address stays
                // at "1". For example, tapping row 2 while row 0 was the default leaves only row 2
                // marked.
                for (AddressList.ObjectBean.DataBean dataBean : listAddress) {
                    dataBean.setIs_default("0");
                }
                listAddress.get(position).setIs_default("1");
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_select;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_default;
        private TextView tv_address;
    }
}
