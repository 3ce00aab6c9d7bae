package com.bradador.badminton.fragment.venues;

import com.bradador.badminton.activity.CG.DCGListActivity;

/**
 * The venue list tab of VenuesMainActivity. The app's venue list page already exists as
 * activity.CG.DCGListActivity (a fragment despite its name: search, area picker, paged list of
 * venues from the venue/list call, each opening the venue's page); this tab is that page.
 */
public class VenuesListFragment extends DCGListActivity {
    private boolean loaded;

    @Override
    public void onStart() {
        super.onStart();
        // The page loads when its host calls updateData (MainActivity does on a tab change); this host has no tab
        // change for it, so the list loads when the tab first shows.
        if (!loaded) {
            loaded = true;
            updateData();
        }
    }
}
