package com.bradador.badminton.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Toolbar helpers.
 */
public class ToolbarUtils {

    /**
     * Centres the toolbar's title: the title view is stretched over the toolbar and its text
     * centred. Call after setTitle; a toolbar with an empty title is left as it is.
     */
    public static void centerToolbarTitle(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        CharSequence title = toolbar.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        ArrayList<View> views = new ArrayList<View>(1);
        toolbar.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof TextView && view.getParent() == toolbar) {
                TextView titleView = (TextView) view;
                titleView.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams params = titleView.getLayoutParams();
                if (params instanceof Toolbar.LayoutParams) {
                    ((Toolbar.LayoutParams) params).gravity = Gravity.CENTER;
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleView.setLayoutParams(params);
                toolbar.requestLayout();
                return;
            }
        }
    }
}
