// Stand-in for the unserved AndroidAutoSize library (me.jessyan:autosize): only the members this app calls.
// Marker: an activity implementing it opts out of AutoSize's density adaptation (which is not bundled anyway).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
