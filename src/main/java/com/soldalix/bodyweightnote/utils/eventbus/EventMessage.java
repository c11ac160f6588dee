package com.soldalix.bodyweightnote.utils.eventbus;

/**
 * Message between screens: 114 user info edited, 115 weight unit changed, 116 weights changed.
 */
public class EventMessage {
    private final int msgType;

    public EventMessage(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
