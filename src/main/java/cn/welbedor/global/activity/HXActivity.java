/*
 * Hosts a chat screen by adding an EaseChatFragment into layout_chat, with arguments for the user
 * icon, an empty user name, chat type 1 and a fixed userId.
 */
package cn.welbedor.global.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import cn.welbedor.global.R;
import cn.welbedor.global.utils.SharedPreferencesUtils;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 客服聊天界面
 */

public class HXActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, which window features require.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx);
        /**
         * 环信进入聊天
         */
        EaseChatFragment chatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        // The stored "userinfo" preference, read with "" as the default argument, is passed on as
        // the user icon.
        String userIcon = (String) SharedPreferencesUtils.getParam(HXActivity.this, "userinfo","");
        bundle.putString("userIcon",userIcon);
        bundle.putString("userName","");
        bundle.putInt("chatType",1);
        bundle.putString("userId","cbs123");
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_chat,chatFragment)
                .commit();
    }
}
