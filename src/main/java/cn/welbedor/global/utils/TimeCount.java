/*
 * Countdown that locks a send-code button: each tick makes it unclickable and shows the seconds
 * left, and finishing restores the send-code label and makes it clickable again.
 */
package cn.welbedor.global.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import cn.welbedor.global.R;

/**
 * 读秒计时器
 */
public class TimeCount extends CountDownTimer {

    private Button mBtn;
    private Context mContext;

    /**
     * @param millisInFuture
     *            要计时的总毫秒数
     * @param countDownInterval
     *            计时的间隔
     * @param bt
     *            对应的按钮
     */
    public TimeCount(long millisInFuture, long countDownInterval, Button bt, Context context) {
        // The superclass schedules the ticks; nothing runs until start() is called on this timer.
        super(millisInFuture, countDownInterval);
        this.mBtn = bt;
        mContext = context;
    }

    /**
     * 读秒完成
     * */
    @Override
    public void onFinish() {
        mBtn.setText("发送验证码");
        mBtn.setClickable(true);
        mBtn.setTextColor(mContext.getResources().getColor(R.color.font_gray));
    }

    /**
     * 读秒中
     * */
    @Override
    public void onTick(long millisUntilFinished) {
        mBtn.setClickable(false);
        // Integer division drops the remainder, so 59,999 ms left shows 59s.
        mBtn.setText(millisUntilFinished / 1000 + "s后重新获取");
        mBtn.setTextColor(mContext.getResources().getColor(R.color.font_gray));


    }
}
