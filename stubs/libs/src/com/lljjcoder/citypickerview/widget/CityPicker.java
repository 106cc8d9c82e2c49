// Stand-in for the lljjcoder CityPicker (old Builder API): a bottom dialog with three wheels
// (province / city / district) over a small built-in region list, with cancel and confirm.
// Confirm reports province, city, district and postcode; cancel (button, back, outside) reports onCancel.
// Not the full national region list; item padding and visible item count are kept but not used.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {

    public interface OnCityItemClickListener {
        /** province, city, district, postcode */
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** province|city|district|postcode */
    private static final String[] REGIONS = {
            "北京市|北京市|东城区|100010", "北京市|北京市|西城区|100032", "北京市|北京市|朝阳区|100020", "北京市|北京市|海淀区|100080",
            "上海市|上海市|黄浦区|200001", "上海市|上海市|徐汇区|200030", "上海市|上海市|浦东新区|200120",
            "天津市|天津市|和平区|300041", "天津市|天津市|南开区|300100",
            "重庆市|重庆市|渝中区|400010", "重庆市|重庆市|江北区|400020",
            "浙江省|杭州市|上城区|310002", "浙江省|杭州市|西湖区|310013", "浙江省|杭州市|余杭区|311100", "浙江省|杭州市|萧山区|311200",
            "浙江省|宁波市|海曙区|315000", "浙江省|宁波市|鄞州区|315100", "浙江省|温州市|鹿城区|325000", "浙江省|金华市|义乌市|322000",
            "江苏省|南京市|玄武区|210018", "江苏省|南京市|鼓楼区|210009", "江苏省|苏州市|姑苏区|215000", "江苏省|苏州市|吴中区|215100",
            "广东省|广州市|天河区|510630", "广东省|广州市|越秀区|510030", "广东省|深圳市|福田区|518000", "广东省|深圳市|南山区|518052",
            "四川省|成都市|锦江区|610021", "四川省|成都市|武侯区|610041", "四川省|绵阳市|涪城区|621000",
            "湖北省|武汉市|江汉区|430021", "湖北省|武汉市|武昌区|430061",
            "山东省|济南市|历下区|250014", "山东省|青岛市|市南区|266001",
            "福建省|福州市|鼓楼区|350001", "福建省|厦门市|思明区|361001",
            "河南省|郑州市|金水区|450003", "湖南省|长沙市|岳麓区|410006",
            "陕西省|西安市|雁塔区|710061", "辽宁省|沈阳市|和平区|110001",
            "云南省|昆明市|五华区|650021", "新疆维吾尔自治区|乌鲁木齐市|天山区|830002",
            "西藏自治区|拉萨市|城关区|850000", "内蒙古自治区|呼和浩特市|新城区|010050",
    };

    /** province -> city -> district -> postcode, in list order */
    private static final Map<String, Map<String, Map<String, String>>> TREE = new LinkedHashMap<>();

    static {
        for (String r : REGIONS) {
            String[] p = r.split("\\|");
            Map<String, Map<String, String>> cities = TREE.get(p[0]);
            if (cities == null) TREE.put(p[0], cities = new LinkedHashMap<>());
            Map<String, String> districts = cities.get(p[1]);
            if (districts == null) cities.put(p[1], districts = new LinkedHashMap<>());
            districts.put(p[2], p[3]);
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) { this.textSize = textSize; return this; }

        public Builder textColor(int textColor) { this.textColor = textColor; return this; }

        public Builder titleTextColor(String color) { this.titleTextColor = color; return this; }

        public Builder backgroundPop(int color) { this.backgroundPop = color; return this; }

        public Builder province(String province) { this.province = province; return this; }

        public Builder city(String city) { this.city = city; return this; }

        public Builder district(String district) { this.district = district; return this; }

        public Builder provinceCyclic(boolean cyclic) { this.provinceCyclic = cyclic; return this; }

        public Builder cityCyclic(boolean cyclic) { this.cityCyclic = cyclic; return this; }

        public Builder districtCyclic(boolean cyclic) { this.districtCyclic = cyclic; return this; }

        public Builder visibleItemsCount(int count) { this.visibleItemsCount = count; return this; }

        public Builder itemPadding(int padding) { this.itemPadding = padding; return this; }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker provinceWheel, cityWheel, districtWheel;
    private OnCityItemClickListener listener;
    private boolean reported;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context ctx = builder.context;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(builder.backgroundPop);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dialog.cancel(); }
        });
        LinearLayout panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int titleColor = Color.parseColor(builder.titleTextColor);
        TextView cancel = titleButton(ctx, "取消", titleColor);
        TextView title = titleButton(ctx, "选择地区", titleColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = titleButton(ctx, "确定", titleColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = wheel(ctx, wheels);
        cityWheel = wheel(ctx, wheels);
        districtWheel = wheel(ctx, wheels);
        panel.addView(wheels);

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setValues(provinceWheel, new ArrayList<>(TREE.keySet()), builder.province, builder.provinceCyclic);
        fillCities(builder.city, builder.district);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) { fillCities(null, null); }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) { fillDistricts(null); }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dialog.cancel(); }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] sel = getSelected();
                reported = true;
                dialog.dismiss();
                if (listener != null) listener.onSelected(sel);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (!reported && listener != null) {
                    reported = true;
                    listener.onCancel();
                }
            }
        });
    }

    private TextView titleButton(Context ctx, String text, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(Context ctx, LinearLayout parent) {
        NumberPicker np = new NumberPicker(ctx);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheels only on API 29 and up, where NumberPicker gained
        // these setters; below that the builder's textColor and textSize change nothing.
        if (Build.VERSION.SDK_INT >= 29) {
            np.setTextColor(builder.textColor);
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    ctx.getResources().getDisplayMetrics()));
        }
        parent.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return np;
    }

    private static void setValues(NumberPicker np, List<String> values, String want, boolean cyclic) {
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(values.size() - 1);
        np.setDisplayedValues(values.toArray(new String[0]));
        int index = want == null ? -1 : values.indexOf(want);
        np.setValue(Math.max(index, 0));
        np.setWrapSelectorWheel(cyclic);
    }

    private String value(NumberPicker np) {
        return np.getDisplayedValues()[np.getValue()];
    }

    private void fillCities(String wantCity, String wantDistrict) {
        setValues(cityWheel, new ArrayList<>(TREE.get(value(provinceWheel)).keySet()), wantCity, builder.cityCyclic);
        fillDistricts(wantDistrict);
    }

    private void fillDistricts(String wantDistrict) {
        Map<String, String> districts = TREE.get(value(provinceWheel)).get(value(cityWheel));
        setValues(districtWheel, new ArrayList<>(districts.keySet()), wantDistrict, builder.districtCyclic);
    }

    /** The current wheel choice: province, city, district, postcode. */
    public String[] getSelected() {
        String p = value(provinceWheel), c = value(cityWheel), d = value(districtWheel);
        return new String[]{p, c, d, TREE.get(p).get(c).get(d)};
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        reported = false;
        dialog.show();
    }
}
