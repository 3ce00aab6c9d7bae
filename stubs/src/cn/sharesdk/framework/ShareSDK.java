// Stand-in for the unserved ShareSDK (cn.sharesdk, Mob's own repository): only the members this app calls.
// No share platform is bundled, so there is nothing to start or stop.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "stand-in: no share platforms are bundled");
    }

    public static void stopSDK(Context context) {
    }
}
