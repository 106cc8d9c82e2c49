/*
 * Shows one impression as a card inside a pager. The data arrives through the constructor and is
 * also stored in the arguments. onCreate restores it from the arguments when the system has
 * rebuilt the page. onCreateView sizes the card and image from the screen width and fills them. A
 * tap on the card starts WebThemeActivity for that impression.
 */
package cn.welbedor.global.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbedor.global.R;
import cn.welbedor.global.activity.WebThemeActivity;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.httpUtils.ImageLoaderUtils;

/**
 * 样例卡片子页: one impression shown as a card (image, title, introduction) in ImpressCardFragment's
 * pager. Tapping the card opens the impression in WebThemeActivity (flag "1": from 人间印象).
 */
@SuppressLint("ValidFragment")
public class PageFragment extends Fragment implements View.OnClickListener {

    /**
     * Key written by the one-argument constructor and read back in onCreate.
     */
    private static final String ARG_DATA = "data";

    /**
     * Stays null for a page built with the empty constructor and no arguments; such a card shows
     * no content and ignores taps.
     */
    private Impress.ObjectBean.DataBean dataBean;

    /**
     * Needed by the system to rebuild the page; the data then comes from the arguments.
     */
    public PageFragment() {
    }

    /**
     * The bean also goes into the arguments (it is Serializable), so a page the system recreates
     * with the no-argument constructor still has its data.
     */
    public PageFragment(Impress.ObjectBean.DataBean dataBean) {
        this.dataBean = dataBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, dataBean);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when the field is empty, so a page built with the one-argument
        // constructor keeps the object it was given.
        if (dataBean == null && getArguments() != null) {
            dataBean = (Impress.ObjectBean.DataBean) getArguments().getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_impress_page, container, false);
        LinearLayout card = view.findViewById(R.id.ll_impress_page_card);
        ImageView image = view.findViewById(R.id.iv_impress_page_img);
        TextView title = view.findViewById(R.id.tv_impress_page_title);
        TextView introduce = view.findViewById(R.id.tv_impress_page_introduce);

        // The pager scales the centre card up to 1.4 times and overlaps its neighbours by a quarter
        // of the screen, so the card itself takes 3/5 of the screen width and the image is 4:3
        // (taller than wide).
        int width = getResources().getDisplayMetrics().widthPixels * 3 / 5;
        ViewGroup.LayoutParams cardLp = card.getLayoutParams();
        cardLp.width = width;
        card.setLayoutParams(cardLp);
        ViewGroup.LayoutParams imgLp = image.getLayoutParams();
        // Example on a 1080 px wide screen: width = 1080 * 3 / 5 = 648 px and height = 648 * 4 / 3
        // = 864 px. Multiplying first keeps the integer division from losing the fraction early.
        imgLp.height = width * 4 / 3;
        image.setLayoutParams(imgLp);

        if (dataBean != null) {
            // Corners are rounded with a radius of 2 dp.
            ImageLoaderUtils.disPlayRound(getContext(), image, dataBean.image, 2);
            title.setText(dataBean.title);
            introduce.setText(dataBean.introduce);
        }
        // The listener is set even without data; onClick then returns at once.
        card.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (dataBean == null) {
            return;
        }
        // Same extras as the impression list: WebThemeActivity's flag "1" loads by "id".
        Intent intent = new Intent(getActivity(), WebThemeActivity.class);
        intent.putExtra("url", dataBean.url);
        intent.putExtra("id", dataBean.impression_id);
        intent.putExtra("flag", "1");
        startActivity(intent);
    }
}
