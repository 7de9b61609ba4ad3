/*
 * Stand-in for RongCloud's Conversation: only its conversation types, named as the conversation
 * list expects them.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), PUSH_SERVICE("push_service"), SYSTEM("system");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
