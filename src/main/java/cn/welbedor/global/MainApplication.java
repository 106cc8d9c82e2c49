/*
 * Holds the login state and other process-wide flags in static fields that other code reads
 * directly. At startup it restores a saved token, then starts the person manager and the push
 * service.
 */
package cn.welbedor.global;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.welbedor.global.utils.PersonManager;
import cn.welbedor.global.utils.SharedPreferencesUtils;

/**
 * 应用入口：保存登录状态等全局变量
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * 登录令牌，作为请求头 token_secret 发送；未登录时为 null
     */
    public static String token;
    public static boolean isLogin = false;
    /**
     * 首页活动弹窗和头条只在本次启动显示一次
     */
    public static boolean isHavaActivity = true;
    public static boolean crow = false;
    public static String orderNum;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the init calls below, so getContext() already returns this object
        // while they run.
        instance = this;
        // 登录页把令牌存在 "token" 中，重启后从这里恢复登录
        String saved = (String) SharedPreferencesUtils.getParam(this, "token", "");
        // If no token was saved, isLogin keeps its default of false.
        if (!TextUtils.isEmpty(saved)) {
            token = saved;
            isLogin = true;
        }
        PersonManager.getInstance().init();
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
