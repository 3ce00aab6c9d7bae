package com.bradador.badminton.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's androidx fragments (tab pages of the agency, account book, video,
 * wushu and venue screens). Subclasses build their views in the standard onCreateView and, like
 * BaseActivity's screens, may handle their clicks in onClick.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Subclasses that set themselves as a click listener handle the clicks here.
     */
    @Override
    public void onClick(View v) {
    }
}
