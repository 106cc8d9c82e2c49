/*
 * Base screen for the four notification lists. It inflates activity_messagelist, looks up the
 * title, banner text, icon and list views, and makes the back arrow finish the screen. Subclasses
 * call super.onCreate first and then fill these public fields, so the lookups are done before
 * their bindView runs.
 */
package cn.welbedor.global.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.welbedor.global.R;

import com.umeng.analytics.MobclickAgent;

public class MessageListActivity extends Activity
{
    /**
     * Public so subclasses can set the adapter, texts and icon; these stay null until initData has
     * run in onCreate.
     */
    public ListView listView;
    private ImageView back;
    public TextView title,adv;
    public ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        ButterKnife.bind(this);
        initData();
    }
    private void initData()
    {
        title=findViewById(R.id.tv_title);
        back=findViewById(R.id.iv_back);
        adv=findViewById(R.id.tv_adv);
        listView=findViewById(R.id.lv_tongzhi);
        iv=findViewById(R.id.iv_message);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired in onResume and onPause and inherited by every
        // subclass.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
