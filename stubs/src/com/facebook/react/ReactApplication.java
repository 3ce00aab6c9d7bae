// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
