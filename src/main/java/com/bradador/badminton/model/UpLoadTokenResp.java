package com.bradador.badminton.model;

/**
 * Reply of the Qiniu upload-token request: code 1 means success; uptoken authorises the upload and
 * file_name is the key to store it under.
 */
public class UpLoadTokenResp extends CommomResp {

    private String uptoken;
    private String file_name;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
