/*
 * Shows the agency subscribe screen by inflating activity_agency_subscribe over BaseActivity;
 * nothing is bound, loaded or listened to here.
 */
package com.bradador.badminton.activity.organization;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class AgencySubscribeActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_subscribe);
	}
}
