/*
 * Turns raw touch events into two hooks: a press calls down(), a release or a cancel calls up(),
 * and the hook's boolean becomes onTouch's return value, while every other action returns false
 * and is left to the view.
 */
package cn.welbedor.global.interf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听：手指按下时回调 down()，抬起（或手势被取消）时回调 up()
 * <p>
 * Set it with {@code view.setOnTouchListener(...)} and override down()/up(). The value they return
 * is returned from onTouch, so the defaults (false) leave the event to the view itself, e.g. a
 * WebView keeps scrolling.
 */
public class GestureListener implements View.OnTouchListener {

    protected Context mContext;

    public GestureListener(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index, so a second finger's ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP fall to the default branch rather than reaching down() or up().
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return down();
            case MotionEvent.ACTION_UP:
            // CANCEL is routed to up() as well, so a gesture taken away from the view, for example
            // by a scrolling parent, still ends with up().
            case MotionEvent.ACTION_CANCEL:
                return up();
            default:
                return false;
        }
    }

    /**
     * 手指触摸下去
     *
     * @return true to consume the event
     */
    public boolean down() {
        return false;
    }

    /**
     * 手指触摸抬起
     *
     * @return true to consume the event
     */
    public boolean up() {
        return false;
    }
}
