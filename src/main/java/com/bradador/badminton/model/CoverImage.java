/*
 * Pairs a Bitmap with an isCoverd flag. Both fields are package-private as well as exposed through
 * accessors, so code in the same package can also set them directly.
 */
package com.bradador.badminton.model;

import android.graphics.Bitmap;

public class CoverImage {
    Bitmap mBitmap;
    boolean isCoverd;

    public CoverImage(Bitmap value,boolean iscover){
        mBitmap=value;
        isCoverd=iscover;
    }
    public Bitmap getBitmap() {
        return mBitmap;
    }
    public void setBitmap(Bitmap value) {
        mBitmap = value;
    }

    public boolean isCoverd() {
        return isCoverd;
    }

    public void setCoverd(boolean coverd) {
        isCoverd = coverd;
    }
}
