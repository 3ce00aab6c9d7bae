package com.bradador.badminton.model;

/**
 * EventBus event posted by WebSocketUtil for every push message (op 5). contextName is the raw
 * JSON text of the message; receivers parse it as WSWebSocketMsg.
 */
public class WSSocketMsgBean {

    private final String contextName;

    public WSSocketMsgBean(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }
}
