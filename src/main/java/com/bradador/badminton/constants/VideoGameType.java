/*
 * Names the two sport kinds for video recording, each carrying the lowercase string returned by
 * getValue.
 */
package com.bradador.badminton.constants;

import java.io.Serializable;

/**
 * 视频录像运动种类
 */
public enum VideoGameType implements Serializable {

    ART("art"),

    OLYMPIC("olympic");

    private String value;

    VideoGameType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
