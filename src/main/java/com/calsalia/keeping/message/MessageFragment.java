/*
 * Shows a single clickable entry that opens the chat library's conversation list for the current
 * activity; the layout comes from getLayoutId, and the injector and data hooks are left empty.
 */
package com.calsalia.keeping.message;

import android.view.View;

import butterknife.OnClick;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

/**
 * 保洁员的消息：打开融云会话列表（私聊、推送、系统消息）
 */
public class MessageFragment extends LazyLoadFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keep_message;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initEventAndData() {
    }

    @OnClick(R.id.keep_message_conversation_ll)
    public void onViewClicked(View view) {
        // When the chat client has no instance, the click does nothing.
        if (RongIM.getInstance() != null) {
            HashMap<String, Boolean> map = new HashMap<>();
            // Keys are conversation type names; the flag is the library's per-type aggregation
            // switch: false for private chats, true for push-service and system messages.
            map.put(Conversation.ConversationType.PRIVATE.getName(), false);
            map.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
            map.put(Conversation.ConversationType.SYSTEM.getName(), true);
            RongIM.getInstance().startConversationList(getActivity(), map);
        }
    }
}
