/*
 * Shows the refund detail screen: it only inflates activity_refund_detail on top of BaseActivity,
 * with no data loading or click handling here.
 */
package com.bradador.badminton.activity.organization;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class AgencyRefundDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		//退款详情页面
	}
}
