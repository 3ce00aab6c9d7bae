/*
 * Models a detail reply and its nested marker and score records, each class implementing
 * Serializable so the whole tree can pass through Java serialization. That works only while every
 * nested object and list it holds is serializable too. All data sits in public fields that callers
 * read and write directly.
 */
package com.bradador.badminton.model;

import com.google.gson.annotations.SerializedName;
import com.bradador.badminton.utils.FastJsonUtil;

import java.io.Serializable;
import java.util.List;

public class WSTypeCDetailResp implements Serializable {

    @Override
    public String toString() {
        // Renders the object through FastJsonUtil.toJson, so logging or string concatenation
        // yields JSON text instead of the default class-and-hash form.
        return FastJsonUtil.toJson(this);
    }

    public int status;
    public String message;
    public long server_time;
    public DetailBean detail;

    public static class DetailBean implements Serializable {

        @SerializedName("optionMarkers")
        public ProjectDetailBean projectDetailBean;

        @SerializedName("client")
        public ScoreBean scoreBean;

        public static class ProjectDetailBean implements Serializable {

            public String totalMarker;
            public String actionMarker;
            public String joinMarker;
            public List<MarkersBean> markers;

            public static class MarkersBean implements Serializable {

                public int opNum;
                public String coding;
                public String score;
                public int opPlate;
                /**
                 * Starts at 0 and false for any object built by the no-argument constructor, until
                 * set.
                 */
                public int opChecked = 0;
                public boolean onSelect = false;

                @Override
                public String toString() {
                    return FastJsonUtil.toJson(this);
                }
            }
        }


        public static class ScoreBean implements Serializable {

            public long clientTimestamp;
            public long raceId;
            public long lineId;
            public double score;
            public List<OneOptionsBean> oneOptions;

            public static class OneOptionsBean implements Serializable {

                public int opNum;
                public int opChecked;
                public String opName;
            }
        }
    }
}
