/*
 * Shows order notifications on the shared message-list screen and opens the matching after-sale
 * detail when a row is tapped. bindView sets the title, banner text and icon and registers the
 * row-click handler. bindData then requests category "2" with the stored token and fills the list
 * with a MessageAdapter. Both the adapter and the click handler read rows from the same bean.
 */
package cn.welbedor.global.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.order.DetailAfterActivity;
import cn.welbedor.global.adapters.MessageAdapter;
import cn.welbedor.global.beans.Message;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderMessageActivity extends MessageListActivity
{
    private MessageAdapter adapter;
    /**
     * Starts as an empty Message and is replaced by the response body. The click handler reads
     * whichever bean is current when a row is tapped.
     */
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
        // Category "2" is the type that MessageCenterActivity maps to this screen.
        task.message(MainApplication.token,"2").enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                bean=response.body();
                if (bean.code.equals(Constants.REQUESTID_SUCCESS))
                {
                    data=bean.object.get(0);
                    String statue=getIntent().getStringExtra("statue");
                    adapter=new MessageAdapter(getApplicationContext(),statue,data);
                    listView.setAdapter(adapter);
                }else {
                    Toast.makeText(OrderMessageActivity.this, bean.description, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Message> call, Throwable t) {

            }
        });
    }
    private void bindView()
    {
        title.setText("订单通知");
        adv.setText("订单通知");
        iv.setImageResource(R.mipmap.order_yellow);
        // Registered before any data arrives. Clicks can only come from rows the adapter has
        // shown, and the adapter is set only after bean has been replaced.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(OrderMessageActivity.this,DetailAfterActivity.class);
                // The position indexes bean.object.get(0), the same list given to the adapter, so
                // the refund number belongs to the tapped row and is passed as "refundOrderno".
                intent.putExtra("refundOrderno",bean.object.get(0).get(position).refundno);
                startActivity(intent);
            }
        });
    }
}
