/*
 * Hosts two tab pages in one container, a venues list and a training class list, and switches
 * between them by hiding and showing fragments rather than replacing them. onCreate binds the
 * views and runs initView. initView first picks up any fragments the fragment manager restored
 * after recreation, then selects tab 0. Clicks on the two tab layouts call setTabSelection with 0
 * or 1, and the back layout finishes the activity. The two fragment fields are the shared state:
 * null means that page has not been added yet.
 */
package com.bradador.badminton.activity.venues;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.fragment.venues.TrainingClassFragment;
import com.bradador.badminton.fragment.venues.VenuesListFragment;
import com.bradador.min.R;

public class VenuesMainActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.venues_layout)
    LinearLayout venuesLayout;
    @BindView(R.id.train_layout)
    LinearLayout trainLayout;
    @BindView(R.id.venues_frag)
    FrameLayout venuesFrag;

    private Context context;
    private FragmentManager fragmentManager;
    private VenuesListFragment venuesListFragment;
    private TrainingClassFragment trainingClassFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_main);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        titleText.setText("场馆");
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager has already restored the fragments, so reuse them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Without this pickup the fields would stay null, and setTabSelection would add a
            // second copy on top of the restored one in the same container.
            if (fragment instanceof VenuesListFragment) {
                venuesListFragment = (VenuesListFragment) fragment;
            } else if (fragment instanceof TrainingClassFragment) {
                trainingClassFragment = (TrainingClassFragment) fragment;
            }
        }
        setTabSelection(0);
    }

    @OnClick({R.id.title_left_layout, R.id.venues_layout, R.id.train_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.venues_layout:
                setTabSelection(0);
                break;
            case R.id.train_layout:
                setTabSelection(1);
                break;
        }
    }

    /**
     * Each call starts one transaction that hides both pages and resets both tab backgrounds to
     * the unselected color, then highlights and reveals only the chosen page. A page is created
     * and added the first time it is chosen and only shown after that, so its state survives tab
     * switches. An index other than 0 or 1 leaves both pages hidden and no tab highlighted.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        venuesLayout.setBackgroundColor(ContextCompat.getColor(VenuesMainActivity.this, R.color.blue_3a));
        trainLayout.setBackgroundColor(ContextCompat.getColor(VenuesMainActivity.this, R.color.blue_3a));

        switch (index) {
            case 0:
                venuesLayout.setBackgroundColor(ContextCompat.getColor(VenuesMainActivity.this, R.color.blue_31));
                if (venuesListFragment == null) {
                    venuesListFragment = new VenuesListFragment();
                    transaction.add(R.id.venues_frag, venuesListFragment);
                } else {
                    transaction.show(venuesListFragment);
                }
                break;
            case 1:
                trainLayout.setBackgroundColor(ContextCompat.getColor(VenuesMainActivity.this, R.color.blue_31));
                if (trainingClassFragment == null) {
                    trainingClassFragment = new TrainingClassFragment();
                    transaction.add(R.id.venues_frag, trainingClassFragment);
                } else {
                    transaction.show(trainingClassFragment);
                }
                break;
        }
        // The hide, add and show steps take effect together at this commit, so the switch appears
        // as a single change.
        transaction.commit();
    }

    /**
     * Null fields are skipped because a page that was never added cannot be hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (venuesListFragment != null) {
            transaction.hide(venuesListFragment);
        }
        if (trainingClassFragment != null) {
            transaction.hide(trainingClassFragment);
        }
    }
}
