// Stand-in for the unserved Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar download): only the
// members this app calls. The streaming engine (native code) is not bundled, so there is nothing to initialise.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private StreamingEnv() {
    }

    public static void init(Context context) {
    }
}
