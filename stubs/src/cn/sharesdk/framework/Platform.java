// Stand-in for the unserved ShareSDK (cn.sharesdk, Mob's own repository): only the members this app calls.
// A share target (WeChat, QQ, Weibo, ...) and the parameters of one share.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    public static class ShareParams {
        private String text;
        private int shareType;
        private String extInfo;

        public ShareParams(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }
    }
}
