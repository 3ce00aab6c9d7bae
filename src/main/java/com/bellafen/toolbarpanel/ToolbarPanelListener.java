package com.bellafen.toolbarpanel;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Listener for the ToolbarPanelListener interactions
 */
public interface ToolbarPanelListener {

    /**
     * Called while the panel slides
     *
     * @param toolbar the toolbar widget
     * @param drawer   the drawer view
     * @param slideOffset the current slide offset
     */
    void onPanelSlide(Toolbar toolbar, View drawer, float slideOffset);

}
