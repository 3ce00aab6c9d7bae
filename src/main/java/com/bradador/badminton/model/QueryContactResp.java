/*
 * Types the 8014 payload as a list of contact rows that also carry the user's selection, so a
 * screen can toggle checked on each row and collect the ones left true.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8014 (frequent contacts); checked is local selection state.
 */
public class QueryContactResp extends CodeDataResponse<List<QueryContactResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String pic;
        private String sex;
        private String mobile;
        /**
         * A missing key leaves checked false, so every contact starts unselected; as a
         * non-transient field it travels with the row when serialized.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
