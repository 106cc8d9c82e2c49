/*
 * A centered LinearLayout that inflates the list_item layout into itself once, at construction,
 * and keeps that layout's ItemImage view in imageView. addMainItem loads an image URL into that
 * view with Glide and starts the big2small animation on it. Setting a LayoutTransition animates
 * later child additions and removals.
 */
package cn.welbedor.global.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welbedor.global.R;

import com.bumptech.glide.Glide;

/**
 * @description:自定义LinearLayout
 */
public class FloatLayout extends LinearLayout {

    private LinearLayout.LayoutParams params = null;

    private LayoutInflater inflater;

    private LayoutTransition layoutTransition;

    private Context context;

    public FloatLayout(Context context, AttributeSet attrs) {
        // Both shorter constructors chain into the three-argument one, so init runs once per
        // instance.
        this(context, attrs, 0);
    }

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //创建一个LayoutTransition对象
        layoutTransition = new LayoutTransition();

        //将LayoutTransition对象保存
        setLayoutTransition(layoutTransition);
        inflater = LayoutInflater.from(context);
        //默认ViewGroup的LayoutParams
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setGravity(Gravity.CENTER);
        // With a null root the item's own layout_ attributes are ignored, so the MATCH_PARENT,
        // centered params built above apply when it is added.
        View view = inflater.inflate(R.layout.list_item, null);
        imageView = view.findViewById(R.id.ItemImage);
        addView(view, params);
    }

    public ImageView imageView;

    public void addMainItem(String url) {
        // Glide loads asynchronously, so the animation may start before the image appears.
        Glide.with(context).load(url).into(imageView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.big2small);
        imageView.startAnimation(animation);
    }


    public interface OnItemClickListener {
        void onItemClick(int postion);
    }
}
