package com.bradador.badminton.activity.JFP;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages of the referee's fight list (JFPListActivity): each page names its tab,
 * has a tag the FragmentManager finds it by, and reloads its data on request.
 */
public abstract class JFPBaseFragment extends Fragment {

    /**
     * Tag the page is kept under, e.g. "tag.JFPGoingFragment".
     */
    public abstract String getSelfTag();

    /**
     * Title of the page's tab.
     */
    public abstract CharSequence getTitle(Resources r);

    /**
     * Reloads the page's data.
     */
    public abstract void updateData();

    /**
     * A child view of the page's view; null when the view is missing.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
