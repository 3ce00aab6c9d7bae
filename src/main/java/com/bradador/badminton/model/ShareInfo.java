package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * The share data the club API sends with a club or an event (title, text, picture and link of the
 * shared page), as read by the share dialogs.
 */
public class ShareInfo implements Serializable {

    private String title;
    private String content;
    private String picurl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
