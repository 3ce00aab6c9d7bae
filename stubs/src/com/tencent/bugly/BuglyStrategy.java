// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade): the real SDK reports crashes to Tencent's
// servers, which can't be had here. Only the members this app calls.
// The settings a Bugly.init call reports with.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;
    private String appVersion;

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
