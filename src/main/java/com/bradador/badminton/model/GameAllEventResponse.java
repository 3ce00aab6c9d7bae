package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of the referee event endpoints (add event, call-up, player info): status 0 means success.
 * detail carries the id of the recorded event (kept in the local history) and a text to show.
 */
public class GameAllEventResponse extends BaseResponse<GameAllEventResponse.DetailBean> {

    public static class DetailBean implements Serializable {

        private int msgId;
        private String msgText;

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgText() {
            return msgText;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }
    }
}
