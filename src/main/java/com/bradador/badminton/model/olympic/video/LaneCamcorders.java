/*
 * Serializable wrapper for a list of recording groups. Each group has a title, its own maximum
 * length and a list of recordings, and each recording carries an id, position text, a description
 * and a URL. Both nested types are inner, not static, classes. Every LaneCamcorder therefore holds
 * a hidden reference to an enclosing LaneCamcorders, and every LaneCamcorderItem holds one to an
 * enclosing LaneCamcorder. Creating one directly needs an outer instance, as in outer.new
 * LaneCamcorder().
 */
package com.bradador.badminton.model.olympic.video;

import java.io.Serializable;
import java.util.List;

/**
 * 场地录像列表
 */
public class LaneCamcorders implements Serializable {

    /**
     * items：项目列表对象
     */
    private List<LaneCamcorder> items;

    /**
     * Returns the stored list reference, which is null until setItems is called.
     */
    public List<LaneCamcorder> getItems() {
        return items;
    }

    public void setItems(List<LaneCamcorder> items) {
        this.items = items;
    }

    /**
     * Because this is an inner class, serializing an instance also writes its enclosing
     * LaneCamcorders through the hidden outer reference. Code that builds one needs an outer
     * instance to call new on.
     */
    public class LaneCamcorder implements Serializable {

        /**
         * 录像最大秒数
         */
        private int videoMaxLengthSeconds;
        /**
         * itemTitle：项目名
         */
        private String itemTitle;
        /**
         * players：录像列表对象
         */
        private List<LaneCamcorderItem> players;

        /**
         * Each group carries its own maximum length, separate from the field of the same name in
         * LaneCamcorderSetting.
         */
        public int getVideoMaxLengthSeconds() {
            return videoMaxLengthSeconds;
        }

        public void setVideoMaxLengthSeconds(int videoMaxLengthSeconds) {
            this.videoMaxLengthSeconds = videoMaxLengthSeconds;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public List<LaneCamcorderItem> getPlayers() {
            return players;
        }

        public void setPlayers(List<LaneCamcorderItem> players) {
            this.players = players;
        }

        /**
         * Also an inner class, so each item is tied to a LaneCamcorder instance, which in turn is
         * tied to a LaneCamcorders.
         */
        public class LaneCamcorderItem implements Serializable {

            /**
             * laneCamcorderId ：录像id
             */
            private Long laneCamcorderId;

            /**
             * poolNoDetail ： 顺位
             */
            private String poolNoDetail;

            /**
             * playerDescription ：对阵双方描述
             */
            private String playerDescription;

            /**
             * camcorderUrl ：录像Url
             */
            private String camcorderUrl;

            /**
             * A boxed Long, so it is null until set.
             */
            public Long getLaneCamcorderId() {
                return laneCamcorderId;
            }

            public void setLaneCamcorderId(Long laneCamcorderId) {
                this.laneCamcorderId = laneCamcorderId;
            }

            public String getPoolNoDetail() {
                return poolNoDetail;
            }

            public void setPoolNoDetail(String poolNoDetail) {
                this.poolNoDetail = poolNoDetail;
            }

            public String getPlayerDescription() {
                return playerDescription;
            }

            public void setPlayerDescription(String playerDescription) {
                this.playerDescription = playerDescription;
            }

            public String getCamcorderUrl() {
                return camcorderUrl;
            }

            public void setCamcorderUrl(String camcorderUrl) {
                this.camcorderUrl = camcorderUrl;
            }
        }
    }
}
