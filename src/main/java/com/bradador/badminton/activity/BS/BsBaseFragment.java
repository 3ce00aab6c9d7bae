package com.bradador.badminton.activity.BS;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the race pages shown in a BSViewPagerAdapter (race lists, rosters, groups, timeline):
 * a page gives its tab title, a tag, and whether its list can still scroll, and reloads its data
 * in updateData().
 */
public abstract class BsBaseFragment extends Fragment {

    /** Reloads what the page shows; pages without data of their own keep this no-op. */
    public void updateData() {
    }

    /** The tab title; a page that sets none shows its tag. */
    public CharSequence getTitle(Resources resources) {
        return getSelfTag();
    }

    public abstract String getSelfTag();

    public abstract boolean canScrollVertically(int direction);

    /** A child view of the page's view; null when the view or the id is missing. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
