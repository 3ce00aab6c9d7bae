// Stand-in for SoLoader (com.facebook.soloader:soloader), React Native's native-library loader: React Native is a
// host program with a plain stand-in here (com.facebook.react), so there are no native libraries to load.
// Only the member this app calls.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
