/*
 * Lets the user choose bookable slots for one date, with one tab per hour. onCreate builds the
 * title bar and an indicator-backed pager. Its tabAdapter takes the hour tabs from the launching
 * intent's "starttime", "endtime" and "cur_time" extras, and each page is a CGItemFragment given
 * the intent's "cgid", "date" and that tab's hour. Selections live in the CGSelectedManager
 * singleton: the submit button checks it before opening CGSubmitActivity, and onDestroy empties
 * it. The title's right button gets a new date from DateSelectActivity, which onActivityResult
 * writes back into this activity's intent before UpdateView rebuilds the pager and date label.
 */
package com.bradador.badminton.activity.CG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.model.RoomAdapter;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class CGSelectActivity extends FragmentActivity {

	private TextView header_title;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater mInflater;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cgselect);
		// TitleBar

		initTitle();

		// tabAdapter.getViewForTab inflates tabs with mInflater, so it has to be set before any
		// adapter is attached below.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		ScrollIndicatorView indicator = (ScrollIndicatorView) findViewById(R.id.viewflowindic);

		// Draws an orange bar of height 7 under the selected tab, and the transition listener
		// switches tab text between the two color resources.
		indicator.setScrollBar(new ColorBar(this, Color.rgb(229,124,0),7));
		int selectColorId = R.color.tab_top_text_2;
		int unSelectColorId = R.color.tab_top_text_1;
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

		viewPager.setOffscreenPageLimit(1);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		tabAdapter adapter = new tabAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(adapter);
		// Opens on the tab whose hour equals "cur_time" (see prepareDates).
		viewPager.setCurrentItem(adapter.getCur_index());

		Button btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Submitting needs at least one selection in the shared manager; with none, only a
				// toast appears.
				if (CGSelectedManager.getInstance().GetSelectedCount() > 0) {
					Intent intent = new Intent(CGSelectActivity.this, CGSubmitActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(CGSelectActivity.this, getResources().getString(R.string.msg_dcg_submit_empty), Toast.LENGTH_LONG).show();
				}

			}
		});

		// Attaches a fresh adapter and also fills the date label, which onCreate does not set
		// itself.
		UpdateView();
	}

	private void initTitle(){
		Button leftbutton=(Button) this.findViewById(R.id.title_layout).findViewById(R.id.left_button);
		Button rightbutton =(Button) this.findViewById(R.id.title_layout).findViewById(R.id.right_button);
		header_title =(TextView) this.findViewById(R.id.title_layout).findViewById(R.id.header_title);

		header_title.setText(this.getResources().getString(R.string.title_activity_cgselect));
		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When selections are held, asks before leaving, because onDestroy clears the
				// shared list; with none, closes at once.
				if (CGSelectedManager.getInstance().GetSelectedCount() > 0) {
					close_dialog();
				} else {
					finish();
				}

			}});

		rightbutton.setBackgroundResource(R.drawable.head_date_selector);
		rightbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//转向选择日期
				Intent openDateIntent = new Intent(CGSelectActivity.this, DateSelectActivity.class);
				// Hands the current "date" extra to the picker; request code 0, and the result is
				// read in onActivityResult.
				openDateIntent.putExtra("date",CGSelectActivity.this.getIntent().getStringExtra("date"));
				startActivityForResult(openDateIntent, 0);

			}});
	}

	/**
	 * The message warns that going back clears the booking. Only the positive button finishes the
	 * activity; cancelling, or dismissing it via back or an outside touch, keeps the screen and
	 * its selections.
	 */
	protected void close_dialog(){
		new MaterialDialog.Builder(this)
				.title("提示")
				.cancelable(true)
				.content("返回将清除预定信息,确认关闭吗？")
				.positiveText("确认")
				.negativeText("取消")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						finish();
					}
				})
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the process-wide selection list, so selections made here are dropped when this
		// screen is destroyed.
		CGSelectedManager.getInstance().ClearList();
	}

	/**
	 * Rebuilds the pager with a new tabAdapter so every page fragment is created again from the
	 * intent's current "date". ViewPager raises an offscreen limit below 1 to 1. The label shows
	 * GlobalSystemUtils' short date followed by the weekday.
	 */
	private void UpdateView() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		ScrollIndicatorView indicator = (ScrollIndicatorView) findViewById(R.id.viewflowindic);
		viewPager.setOffscreenPageLimit(0);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		tabAdapter adapter = new tabAdapter(getSupportFragmentManager());

		indicatorViewPager.setAdapter(adapter);
		viewPager.setCurrentItem(adapter.getCur_index());

		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setText(GlobalSystemUtils.getShortDate(getIntent().getStringExtra("date")) + " " + GlobalSystemUtils.getWeek(getIntent().getStringExtra("date")));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Toggles one venue for the clicked grid cell. The hour comes from the RoomAdapter's
	 * mItemValue, and the venue fields come from the map at g_position. The lookup key is date,
	 * hour, cgid and venue id concatenated. If the key is absent, the venue is added with its name
	 * and price and the toggle is checked; otherwise it is removed and unchecked.
	 */
	private AdapterView.OnItemClickListener griditem_click= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int g_position, long id) {
			RoomAdapter grid_adapter = (RoomAdapter)parent.getAdapter();
			Object _item = parent.getAdapter().getItem(g_position);
			List<Map<String, Object>> list = (List<Map<String, Object>>)_item;

			String _cgid = ((Activity)view.getContext()).getIntent().getStringExtra("cgid");
			String _date = ((Activity)view.getContext()).getIntent().getStringExtra("date");
			String _vid = (String)list.get(g_position).get("venueid");
			String _vname = (String)list.get(g_position).get("venuename");
			String _price = (String)list.get(g_position).get("price");
			String _time = String.valueOf(grid_adapter.mItemValue);

			Boolean has_index = CGSelectedManager.getInstance().FindSelectedCG(_date + _time + _cgid  + _vid);

			ToggleButton roomitem = (ToggleButton)view.findViewById(R.id.tb_item);
			if (has_index == false) {
				CGSelectedManager.getInstance().Add_CG(_date, _time, _cgid, _vid, _vname, _price);

				roomitem.setChecked(true);
			}
			else {
				CGSelectedManager.getInstance().Remove_CG(_date, _time, _cgid, _vid);

				roomitem.setChecked(false);
			}
		}

	};

	/**
	 * One tab per whole hour in the range from starttime inclusive to endtime exclusive.
	 */
	private class tabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

		/**
		 * Position of the tab whose hour equals cur_time; stays 0 when no hour matches.
		 */
		private int cur_index;
		private int cur_time;
		private final int timeDepth;
		private int timeSize;
		private String times[];
		/**
		 * timevalues[i] is the start hour of tab i and is passed to its fragment as "time".
		 */
		private int timevalues[];

		public tabAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			timeDepth = 0;
			timeSize = 24;
			// "starttime" and "endtime" must be numeric strings, because Integer.valueOf throws
			// NumberFormatException on null or other text.
			int _starttime = Integer.valueOf(CGSelectActivity.this.getIntent().getStringExtra("starttime"));
			int _endtime = Integer.valueOf(CGSelectActivity.this.getIntent().getStringExtra("endtime"));
			String mTime = CGSelectActivity.this.getIntent().getStringExtra("cur_time");
			// A missing or empty "cur_time" becomes hour 0, so the pager opens on the first tab
			// unless an hour-0 tab exists elsewhere.
			if (mTime==null || mTime.isEmpty())
				cur_time = 0;
			else
				cur_time = Integer.valueOf(mTime);

			// Replaces the 24 set above. Equal bounds give zero tabs, and an endtime below
			// starttime makes the arrays negative-sized, which throws.
			timeSize = _endtime - _starttime;
			times = new String[timeSize];
			timevalues = new int[timeSize];

			prepareDates(_starttime, _endtime);
		}

		public int getCur_index() {
			return cur_index;
		}

		/**
		 * Example: start 8, end 11, cur_time 9 gives tabs "8:00-9:00", "9:00-10:00" and
		 * "10:00-11:00", timevalues {8, 9, 10}, and cur_index 1.
		 */
		private void prepareDates(int start, int end) {

			int index = 0;
			for (int i=start; i<end; i++) {

				times[index] = String.format("%d:00-%d:00", i, i+1);
				timevalues[index] = i;
				if (cur_time==i) cur_index = index;
				index++;
			}
		}

		@Override
		public int getCount() {
			return timeSize;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// Inflates only when there is no view to reuse; tab_top's root must be a TextView
				// for the cast below.
				convertView = mInflater.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;

			textView.setText(times[position]);
			// Padding is in pixels.
			textView.setPadding(30, 0, 30, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Each call builds a new fragment whose arguments fix the venue, the date and that
			// tab's hour.
			CGItemFragment fragment = new CGItemFragment();
			Bundle bundle = new Bundle();

			bundle.putString("cgid", CGSelectActivity.this.getIntent().getStringExtra("cgid"));
			bundle.putString("date", CGSelectActivity.this.getIntent().getStringExtra("date"));
			bundle.putInt("time", timevalues[position]);
			fragment.setArguments(bundle);

			return fragment;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//当返回的为确定时
		if(resultCode == RESULT_OK) {
			// Only an OK result is handled, so a cancelled picker keeps the date. Any exception,
			// for example from null result data, is printed and shown as a toast.
			try
			{
				String m_date = data.getExtras().getString("DATE_RESULT");
				// Writing into this activity's own intent is what lets UpdateView and later
				// getFragmentForPage calls see the new date.
				getIntent().putExtra("date", m_date);

				UpdateView();

			}
			catch (Exception e) { e.printStackTrace();
				Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show(); }
		}
	}
}
