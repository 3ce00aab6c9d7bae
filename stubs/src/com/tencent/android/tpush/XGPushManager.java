// Stand-in for the unserved Tencent XG push SDK (com.tencent.android.tpush): only the members this app calls.
// Nothing is ever registered with XG here, so there is nothing to unregister.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private XGPushManager() {
    }

    public static void unregisterPush(Context context) {
    }
}
