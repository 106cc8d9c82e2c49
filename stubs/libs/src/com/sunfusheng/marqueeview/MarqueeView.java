// Stand-in for the sunfusheng MarqueeView: a ViewFlipper that shows a list of texts one at a time,
// sliding up every few seconds, and reports clicks on the shown text. No XML attributes are read.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private final List<String> notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    /** Replaces the shown texts and starts turning through them (no turning for a single text). */
    public void startWithList(List<String> list) {
        stopFlipping();
        removeAllViews();
        notices.clear();
        if (list != null) notices.addAll(list);
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position, tv);
                }
            });
            addView(tv);
        }
        if (notices.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
