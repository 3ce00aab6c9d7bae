package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club event type 7006: the players signed up for an event, as pairs (group_user_list)
 * and still unpaired (nogroup_user_list). It is the reply SignedMemebrResp also parses; a player
 * here is SignedMemebrResp's player (UserListBean extends it). The pairing screens use this shape
 * because they edit the pairs themselves, with null for an empty seat, and keep the lists in
 * GlobalSystemUtils.
 */
public class MatchResp extends CodeDataResponse<MatchResp.DataBean> {

    public static class DataBean {

        /**
         * One list per pair; each pair holds two players.
         */
        private List<List<UserListBean>> group_user_list;
        private List<UserListBean> nogroup_user_list;

        public List<List<UserListBean>> getGroup_user_list() {
            return group_user_list;
        }

        public void setGroup_user_list(List<List<UserListBean>> group_user_list) {
            this.group_user_list = group_user_list;
        }

        public List<UserListBean> getNogroup_user_list() {
            return nogroup_user_list;
        }

        public void setNogroup_user_list(List<UserListBean> nogroup_user_list) {
            this.nogroup_user_list = nogroup_user_list;
        }
    }

    /**
     * A signed-up player (id, userid, username, pic, facepic, sex...). The fields and getters are
     * SignedMemebrResp's; that class nests its player inside a non-static DataBean, so the
     * constructor supplies a throwaway enclosing instance, which Gson's no-argument construction
     * also goes through.
     */
    public static class UserListBean extends SignedMemebrResp.DataBean.UserListBean {

        public UserListBean() {
            new SignedMemebrResp().new DataBean().super();
        }
    }
}
