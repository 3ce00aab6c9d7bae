/*
 * Runs the same booking selection flow with a fixed pair of tabs, "场地" (courts) and "包间" (private
 * rooms), instead of hour tabs. onCreate sets up the title bar and a NoScrollViewPager joined to
 * an indicator. MyAdapter gives each tab a CGItemNewFragment holding the intent's "cgid" and
 * "date", hour 18, and a "type" equal to its position. Here the title's right button submits,
 * opening CGSubmitActivity only when the CGSelectedManager singleton holds a selection, and
 * onDestroy clears that singleton. A returned date is written into the intent and applied by
 * UpdateView.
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
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.model.NoScrollViewPager;
import com.bradador.badminton.model.RoomAdapter;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class CGSelectNewActivity extends FragmentActivity {

	private TextView header_title;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cgselectnew);

		// TitleBar
		initTitle();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		NoScrollViewPager viewPager =  (NoScrollViewPager)findViewById(R.id.select_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.fragment_select_indicator);

		// Draws a blue bar of height 10 under the selected tab, and the listener switches tab text
		// between the two color resources.
		indicator.setScrollBar(new ColorBar(this, Color.rgb(0,138, 219), 10 ));
		int selectColorId = R.color.tab_top_text_2;
		int unSelectColorId = R.color.tab_top_text_1;
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

		viewPager.setOffscreenPageLimit(1);
		// Ties the indicator to the pager so that tapping a tab moves to its page.
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(adapter);
	}

	private void initTitle(){
		Button leftbutton=(Button) this.findViewById(R.id.title_layout).findViewById(R.id.left_button);
		Button rightbutton =(Button) this.findViewById(R.id.title_layout).findViewById(R.id.right_button);
		header_title =(TextView) this.findViewById(R.id.title_layout).findViewById(R.id.header_title);

		header_title.setText(this.getResources().getString(R.string.title_activity_cgselect));
		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When selections are held, confirms before leaving, because onDestroy clears the
				// shared list.
				if (CGSelectedManager.getInstance().GetSelectedCount() > 0) {
					close_dialog();
				} else {
					finish();
				}

			}});

		rightbutton.setBackgroundResource(R.drawable.head_enter_selector);
		rightbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as the submit action and needs at least one selection in the shared
				// manager; otherwise it shows a toast.
				if (CGSelectedManager.getInstance().GetSelectedCount() > 0) {
					Intent intent = new Intent(CGSelectNewActivity.this, CGSubmitActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(CGSelectNewActivity.this, getResources().getString(R.string.msg_dcg_submit_empty), Toast.LENGTH_LONG).show();
				}

			}});

	}

	/**
	 * The message warns that going back clears the booking. Only the positive button finishes the
	 * activity; cancelling or dismissing keeps the screen open.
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
		// Drops every selection held in the process-wide manager once this screen is destroyed.
		CGSelectedManager.getInstance().ClearList();
	}

	/**
	 * Repeats onCreate's pager setup with a new MyAdapter so both fragments are recreated with the
	 * intent's current "date", then shows the short date and weekday. Within this class it is
	 * reached only from onActivityResult.
	 */
	private void UpdateView() {

		NoScrollViewPager viewPager =  (NoScrollViewPager)findViewById(R.id.select_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.fragment_select_indicator);

		indicator.setScrollBar(new ColorBar(this, Color.rgb(0,138, 219), 10 ));
		int selectColorId = R.color.tab_top_text_2;
		int unSelectColorId = R.color.tab_top_text_1;
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

		viewPager.setOffscreenPageLimit(1);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(adapter);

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
	 * Toggles one venue for the clicked grid cell. The key checked is date, hour (the
	 * RoomAdapter's mItemValue), cgid and venue id concatenated. If the key is absent, the venue
	 * is added with its name and price and the toggle is checked; otherwise it is removed and
	 * unchecked.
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

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		/**
		 * Sets the tab count to 2 through getCount; a position indexes both this array and the
		 * "type" switch.
		 */
		private String[] tabNames = { "场地" , "包间"};
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			// The application context supplies the inflater, so tab views do not hold this
			// activity.
			inflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// convertView may be null here; it is then replaced below by a freshly inflated
			// TextView.
			TextView textView = (TextView) convertView;
			if (convertView == null) {
				textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
			}

			textView.setText(tabNames[position]);

			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			CGItemNewFragment fragment = null;
			Bundle bundle = new Bundle();

			fragment = new CGItemNewFragment();
			bundle.putString("cgid", getIntent().getStringExtra("cgid"));
			bundle.putString("date", getIntent().getStringExtra("date"));
			// Both pages get hour 18; only "type" tells them apart.
			bundle.putInt("time", 18);

			// Only positions 0 and 1 occur, since getCount is 2, and each maps to the same "type"
			// value.
			switch (position) {
				case 0:
					bundle.putInt("type", 0);
					break;
				case 1:
					bundle.putInt("type", 1);
					break;

			}

			fragment.setArguments(bundle);
			return fragment;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//当返回的为确定时
		if(resultCode == RESULT_OK) {
			// Only an OK result is handled. The returned "DATE_RESULT" goes into this activity's
			// intent for UpdateView and new fragments to read. Any exception, such as null data,
			// is printed and toasted.
			try
			{
				String m_date = data.getExtras().getString("DATE_RESULT");
				getIntent().putExtra("date", m_date);

				UpdateView();

			}
			catch (Exception e) { e.printStackTrace();
				Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show(); }
		}
	}
}
