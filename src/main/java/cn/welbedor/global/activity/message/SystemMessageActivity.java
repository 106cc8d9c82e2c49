/*
 * Shows system notifications on the shared message-list screen. After the base onCreate has looked
 * up the views, bindView sets the title, banner text and icon. bindData then requests category "3"
 * with the stored token and fills the list with a MessageAdapter.
 */
package cn.welbedor.global.activity.message;

import android.os.Bundle;
import android.widget.Toast;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MessageAdapter;
import cn.welbedor.global.beans.Message;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemMessageActivity extends MessageListActivity
{
    private MessageAdapter adapter;
    private Message bean=new Message();
    List<Message.ObjectBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bindView();
        bindData();
    }
    private void bindData()
    {
        HttpTask task = HttpClient.createRequest(HttpTask.class);
        // Category "3" is the type that MessageCenterActivity maps to this screen.
        task.message(MainApplication.token,"3").enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                bean=response.body();
                if (bean.code.equals(Constants.REQUESTID_SUCCESS))
                {
                    // Only the first element of object is used; it holds all the rows shown in the
                    // list.
                    data=bean.object.get(0);
                    // statue comes from MessageCenterActivity, which sets it to the same "3", and
                    // is passed through unchanged to the adapter.
                    String statue=getIntent().getStringExtra("statue");
                    adapter=new MessageAdapter(getApplicationContext(),statue,data);
                    listView.setAdapter(adapter);
                }else {
                    Toast.makeText(SystemMessageActivity.this, bean.description, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Message> call, Throwable t) {

            }
        });
    }
    private void bindView()
    {
        title.setText("系统消息");
        adv.setText("系统消息");
        iv.setImageResource(R.mipmap.notification_yellow);
    }
}
