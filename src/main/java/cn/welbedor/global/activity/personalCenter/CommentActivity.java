/*
 * Shows the comments for the impression whose id arrives as the "impression_id" intent extra, and
 * lets a logged-in user post a new comment or a reply. flag records the mode: "0" for a top-level
 * comment, "1" for a reply, with pos naming the row. The adapter's reply button switches to reply
 * mode through click, and tapping a list row switches back. Sending goes through sendComment; on
 * success it resets the mode and reloads the list via initData. Users who are not logged in are
 * sent to LoginActivity instead.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.R;
import cn.welbedor.global.activity.loginAndRegister.LoginActivity;
import cn.welbedor.global.adapters.CommentAdapter1;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Comment;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;
import cn.welbedor.global.httpUtils.identify.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends Activity implements CommentAdapter1.Callback{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_comment)
    ListView rvComment;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * The adapter is bound to mList itself, so the list is changed in place and then
     * notifyDataSetChanged is called.
     */
    private CommentAdapter1 adapter;
    private List<Comment.ObjectBean.DataBean> mList;
    /**
     * Last successful response. Reply mode reads the nickname and id of row pos from its data, the
     * same list copied into mList.
     */
    private Comment comment;
    /**
     * Mode flag and reply position, set by click and cleared by a row tap or a successful send.
     */
    private String flag = "0";
    private int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(CommentActivity.this);
        mList = new ArrayList<>();
        adapter = new CommentAdapter1(getApplicationContext(), mList, CommentActivity.this);
        rvComment.setAdapter(adapter);
        initData();
        // Tapping a row leaves reply mode: the hint returns to the comment prompt and the soft
        // keyboard is toggled.
        rvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = "0";
                edComment.setHint("评论");
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    private void initData() {
        HttpClient.createRequest(HttpTask.class)
                .commentList(getIntent().getStringExtra("impression_id"))
                .enqueue(new Callback<Comment>() {
                    @Override
                    public void onResponse(Call<Comment> call, Response<Comment> response) {
                        comment = response.body();
                        if (comment.code.equals(Constants.REQUESTID_SUCCESS)) {
                            // Cleared before refilling, so a reload after sending does not
                            // duplicate rows; isnull equal to "0" means data holds comments.
                            mList.clear();
                            if (comment.object.get(0).isnull.equals("0")) {
                                mList.addAll(comment.object.get(0).data);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getApplicationContext(), "暂无评论", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), comment.description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Comment> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the typed text for this impression. A new comment goes with type "1" and an empty
     * content_id; a reply goes with type "2" and the target comment's id. On success it clears the
     * field and hint, hides the keyboard and calls initData. The notifyDataSetChanged right after
     * runs before that reload answers, so the new comment appears only when initData's callback
     * refreshes the adapter.
     */
    public void sendComment(String id,String type) {
        Map<String,String> map = new HashMap<>();
        map.put("impression_id",getIntent().getStringExtra("impression_id"));
        map.put("content_id",id);
        map.put("type",type);
        map.put("comment",edComment.getText().toString());
        HttpClient.createRequest(HttpTask.class)
                .addComment(MainApplication.token,map)
                .enqueue(new Callback<CodeLogin>() {
                    @Override
                    public void onResponse(Call<CodeLogin> call, Response<CodeLogin> response) {
                        if (response.body().code.equals(Constants.REQUESTID_SUCCESS)) {
                            Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            flag = "0";
                            edComment.setText("");
                            edComment.setHint("");
                            InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(edComment.getWindowToken(), 0);
                            initData();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().description, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeLogin> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "服务器或网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_send, R.id.rl_root})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_send:
                // Both modes require login and non-empty text; they differ only in the arguments
                // passed to sendComment.
                if (flag.equals("0")) {
                    if (MainApplication.isLogin) {
                        if (!edComment.getText().toString().equals("")) {
                            sendComment("","1");
                        } else {
                            Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The activity is not finished, so the typed text is still in the field
                        // when the user comes back from logging in.
                        intent.setClass(CommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (MainApplication.isLogin) {
                        if (!edComment.getText().toString().equals("")) {
                            // Example: after tapping reply on the third row, pos is 2 and the
                            // request carries data.get(2).id with type "2".
                            sendComment(comment.object.get(0).data.get(pos).id,"2");
                        } else {
                            Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent.setClass(CommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by CommentAdapter1 with the tapped view and its row position; only the btn_comment
     * reply button is handled. It stores the position in pos, sets flag to "1", puts the row's
     * nickname into the hint and toggles the keyboard. Reply mode lasts until a row tap or a
     * successful send.
     */
    @Override
    public void click(View v,int position) {
        switch (v.getId()) {
            case R.id.btn_comment:
                Log.e("item",String.valueOf(position)+"hahahaha");
                flag = "1";
                pos = position;
                edComment.setHint("回复："+comment.object.get(0).data.get(position).nickname);
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }
}
