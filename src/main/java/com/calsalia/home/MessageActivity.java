/*
 * Shows a single entry that opens the RongIM conversation list, limited to private, system and
 * push-service conversations.
 */
package com.calsalia.home;

import android.os.Bundle;
import android.view.View;

import com.calsalia.BaseActivity;
import com.calsalia.R;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 消息：进入即时通讯的会话列表（私聊、系统消息、推送服务）
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findViewById(R.id.message_conversation_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未连接即时通讯时 RongIM 没有实例，点击不做任何事
                if (RongIM.getInstance() != null) {
                    // Keys are conversation type names, and only these three types are passed to
                    // the list. Private chats map to false, while system and push-service map to
                    // true; the SDK reads that flag per type.
                    Map<String, Boolean> supportedConversation = new HashMap<>();
                    supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                    supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), true);
                    supportedConversation.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
                    RongIM.getInstance().startConversationList(mContext, supportedConversation);
                }
            }
        });
    }
}
