/*
 * Loads an image into an ImageView with Glide, centre-cropped with a cross-fade, caching the
 * transformed result on disk and showing a default list icon on failure. The string overload maps
 * a type code to ImageType first.
 */
package com.bradador.badminton.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.min.R;

/**
 * Description: Util
 */
public class ImageUtils {
    public enum ImageType {
        URL, Local
    }

    public static void loadImage(Activity mContext, ImageView imageView, String type, String imgurl) {
        ImageType imageType;
        // Code "0" means Local and any other code means URL; a null type throws here.
        if (type.equals("0")) {
            imageType = ImageType.Local;
        } else {
            imageType = ImageType.URL;
        }
        loadImage(mContext, imageView, imageType, imgurl);
    }

    public static void loadImage(Activity mContext, ImageView imageView, ImageType type, String imgurl) {
        Glide.with(mContext)
                .load(imgurl)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.dcg_list_default_icon)
                .into(imageView);
    }
}
