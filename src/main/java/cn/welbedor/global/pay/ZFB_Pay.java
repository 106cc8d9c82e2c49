/*
 * Starts an Alipay payment for an order string on a worker thread and delivers the SDK's result
 * map to a caller-supplied Handler. The constructor stores the Activity and Handler that payV2
 * later uses. payV2 first checks the app ID and key constants. If either is empty, it shows a
 * dialog that finishes the activity. Otherwise it runs PayTask on a new thread and sends a Message
 * tagged SDK_PAY_FLAG.
 */
package cn.welbedor.global.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ZFB_Pay extends Pay{
	private Activity activity;
	private Handler mHandler;
	public ZFB_Pay(Activity activity,Handler mHandler) {
		this.activity=activity;
		this.mHandler=mHandler;
	}
	
	/**
	 * 支付宝支付业务
	 * 
	 * @param content 订单信息
	 */
	public void payV2(String content) {
		// TextUtils.isEmpty treats null and an empty string alike, and either failing check
		// returns before any thread is created.
		if (TextUtils.isEmpty(APPID) || TextUtils.isEmpty(RSA2_PRIVATE)) {
			new AlertDialog.Builder(activity)
					.setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							// Confirming the dialog closes the host activity, and no payment is
							// attempted.
							activity.finish();
						}
					}).show();
			return;
		}

		final String orderInfo = content;   // 订单信息

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// PayTask.payV2 blocks until the payment flow ends, which is why it runs off the
				// UI thread; true asks the SDK to show its loading indicator.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				
				// The handler gets what equal to 1 and obj as the raw Map, so its handleMessage
				// must cast obj back to Map<String, String>.
				Message msg = new Message();
				msg.what=SDK_PAY_FLAG;
				msg.obj=result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Message code the receiving handler uses to recognise payment results.
	 */
	public static final int SDK_PAY_FLAG = 1;

	
	/**
	 * 支付宝应用ID
	 */
	public static final String APPID = "YOUR_ALIPAY_APP_ID";

	/**
	 * 商户私钥，pkcs8格式
	 */
	public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

	// 放置不再使用
	/**
	 * 商户私钥，pkcs8格式
	 */
	public static final String RSA_PRIVATE = "";

}
