package com.bradador.badminton.model;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the legacy tab pages (MainActivity and the list screens written as fragments). A page
 * builds itself in onCreateView(Bundle) with setContentView(int) and findViewById(int), the way an
 * activity does. MainActivity calls updateData() when the page's tab is selected, so a page can
 * reload what it shows only when it is looked at.
 */
public class BaseFragment extends Fragment {

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private Context applicationContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    /**
     * Builds the page: call setContentView here.
     */
    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * A view of the page's content, or null before setContentView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Called by the host when the page's tab becomes the selected one; pages that show server
     * data reload it here.
     */
    public void updateData() {
    }
}
