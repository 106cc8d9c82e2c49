/*
 * Shows the message-center summary, with rows fetched from HttpTask.messageList using the stored
 * token. initData sends the request and registers the row-click handler at once. The response
 * callback either fills dataBean and the adapter or shows the empty placeholder. Tapping a row
 * opens the category screen that matches its type and passes that same type string as the "statue"
 * extra. Umeng MobclickAgent is told of each resume and pause.
 */
package cn.welbedor.global.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.adapters.MessageCentreAdapter;
import cn.welbedor.global.beans.Messagebean;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;
import cn.welbedor.global.widgets.MyListView;
import cn.welbedor.global.widgets.refresh.PullToRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCenterActivity extends AppCompatActivity implements PullToRefreshLayout.onRefreshListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listview)
    MyListView lv;
    @BindView(R.id.scroll_view)
    ScrollView scroll;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    private MessageCentreAdapter adapter;
    Messagebean bean;
    /**
     * Set only in the response callback. The click handler indexes it by row position, so it must
     * stay the same list that was handed to the adapter.
     */
    private List<Messagebean.ObjectBean.DataBean> dataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair, so the analytics session spans
        // the time the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void initData(){
        HttpTask task= HttpClient.createRequest(HttpTask.class);
        task.messageList(MainApplication.token,"").enqueue(new Callback<Messagebean>() {
            @Override
            public void onResponse(Call<Messagebean> call, Response<Messagebean> response) {
                bean = response.body();
                if (bean.code.equals(Constants.REQUESTID_SUCCESS)){
                    // When isnull is "0", the scroll view holding the list is shown and the
                    // rl_null placeholder is hidden. Any other value shows only the placeholder,
                    // and no adapter is set.
                    if (bean.object.get(0).isnull.equals("0")){
                        scroll.setVisibility(View.VISIBLE);
                        rl_null.setVisibility(View.GONE);
                        dataBean = bean.object.get(0).data;
                        adapter = new MessageCentreAdapter(MessageCenterActivity.this.getApplicationContext(), dataBean);
                        lv.setAdapter(adapter);
                    }else {
                        scroll.setVisibility(View.GONE);
                        rl_null.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A non-success code shows the server's description and clears
                    // MainApplication.isLogin.
                    Toast.makeText(MessageCenterActivity.this, response.body().description, Toast.LENGTH_SHORT).show();
                    MainApplication.isLogin = false;
                }
            }

            @Override
            public void onFailure(Call<Messagebean> call, Throwable t) {
                Toast.makeText(MessageCenterActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        // Registered right away, before the response arrives; the handler reads dataBean at click
        // time.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Type strings map to screens: "1" logistics, "2" order, "3" system, "4" comment.
                // Each screen gets the same string as "statue". Any other type starts nothing,
                // because startActivity is called only inside the branches.
                if (dataBean.get(position).type.equals("1")){
                    intent.setClass(MessageCenterActivity.this,LogisticsMessageActivity.class);
                    intent.putExtra("statue","1");
                    startActivity(intent);
                }else if (dataBean.get(position).type.equals("2")){
                    intent.setClass(MessageCenterActivity.this,OrderMessageActivity.class);
                    intent.putExtra("statue","2");
                    startActivity(intent);
                }
                else if (dataBean.get(position).type.equals("3")){
                    intent.setClass(MessageCenterActivity.this,SystemMessageActivity.class);
                    intent.putExtra("statue","3");
                    startActivity(intent);
                }
                else if (dataBean.get(position).type.equals("4")){
                    intent.setClass(MessageCenterActivity.this, CommentMessageActivity.class);
                    intent.putExtra("statue","4");
                    startActivity(intent);
                }
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
