// Stand-in for EaseUI's EaseChatFragment: a plain chat screen built in code (no app resources):
// a title, the list of messages of the in-memory conversation named by the "userId" argument
// (see EMChatManager), and an input with a send button that appends the typed text.
// Nothing is sent to any server and no replies arrive; no voice, images or emoji.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import java.util.List;

public class EaseChatFragment extends Fragment {

    private List<String> messages;
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Only the userId argument is read; the real fragment also reads a chat type argument
        // (single, group or room chat).
        String userId = args == null ? null : args.getString("userId");
        if (userId == null) userId = "";
        messages = EMClient.getInstance().chatManager().getConversation(userId);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(getContext());
        title.setText(userId);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(input.getText().toString());
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Appends a non-blank text to the conversation as the current user's message. */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content == null ? null : content.trim())) return;
        String me = EMClient.getInstance().getCurrentUser();
        messages.add((me == null ? "我" : me) + ": " + content);
        adapter.notifyDataSetChanged();
        input.setText("");
        listView.setSelection(messages.size() - 1);
    }
}
