package com.bradador.badminton.model;

/**
 * Reply of club event type 7001 (create an event): the new event and its share data.
 */
public class CreateGameResp extends CodeDataResponse<CreateGameResp.DataBean> {

    public static class DataBean extends ShareInfo {

        private String eventsid;

        public String getEventsid() {
            return eventsid;
        }

        public void setEventsid(String eventsid) {
            this.eventsid = eventsid;
        }
    }
}
