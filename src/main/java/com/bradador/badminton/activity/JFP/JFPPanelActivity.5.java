package com.bradador.badminton.activity.JFP;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bbcivil.toss.TossImageView;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.model.BothwayLoopLinked;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;

/**
 * Scoring panel that lays out player views for the match type passed in the intent, runs a coin
 * toss, and drives the score buttons from recordscore's status.
 */
public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {

	/**
	 * Reads everything from the launching intent. The "type" extra must be present, because
	 * type.equals throws on null. The member branches also need extras, so a missing Bundle fails
	 * at the first extras.get.
	 */
	private void initView() {
		mRaceid = getIntent().getStringExtra("raceid");
		Bundle extras=getIntent().getExtras();

		//toss coin effect
		mTossImageView = (TossImageView) findViewById(R.id.tiv);
		mTossImageView.setFrontDrawable(getResources().getDrawable(R.drawable.blue));
		mTossImageView.setReversetDrawable(getResources().getDrawable(R.drawable.red));

		mTossImageView.setVisibility(View.VISIBLE);
		// The first toss runs 500 ms after layout. The tap-to-retoss listener is attached only
		// inside this runnable, so taps on the coin before then do nothing.
		mTossImageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Automatic toss: one circle in 1000 ms, spinning about the X axis only. A nonzero
				// draw gives result -1 and zero gives 1.
				mTossImageView.setInterpolator(new DecelerateInterpolator())
						.setDuration(1000)
						.setCircleCount(1)
						.setXAxisDirection(-1)
						.setYAxisDirection(0)
						.setZAxisDirection(0)
						.setResult(RandomUtil.nextInt(2) != 0 ? -1 : 1).startToss();
				mTossImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Manual re-toss is longer and showier (9 circles over 4000 ms), with the
						// same zero-to-1, otherwise -1 mapping.
						mTossImageView.setInterpolator(new DecelerateInterpolator())
								.setDuration(4000)
								.setCircleCount(9)
								.setXAxisDirection(-1)
								.setYAxisDirection(0)
								.setZAxisDirection(0)
								.setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
					}
				});
			}
		}, 500);

		((LEDView) findViewById(R.id.ledview)).setVisibility(View.GONE);

		layout_main=(RelativeLayout)findViewById(R.id.main_layout);
		view_lefttop=(View)findViewById(R.id.view_lefttop);
		view_righttop=(View)findViewById(R.id.view_righttop);
		view_leftbottom=(View)findViewById(R.id.view_leftbottom);
		view_rightbottom=(View)findViewById(R.id.view_rightbottom);
		view_backtop=(View)findViewById(R.id.view_backtop);
		view_backbottom=(View)findViewById(R.id.view_backbottom);
		// The target and marker views keep their place in the layout but lose any background, so
		// they don't draw over the member views.
		view_lefttop.setBackgroundDrawable(null);
		view_righttop.setBackgroundDrawable(null);
		view_leftbottom.setBackgroundDrawable(null);
		view_rightbottom.setBackgroundDrawable(null);
		view_backtop.setBackgroundDrawable(null);
		view_backbottom.setBackgroundDrawable(null);

		View pos_lefttop=(View) findViewById(R.id.pos_lefttop);
		View pos_righttop=(View) findViewById(R.id.pos_righttop);
		View pos_leftbottom=(View) findViewById(R.id.pos_leftbottom);
		View pos_rightbottom=(View) findViewById(R.id.pos_rightbottom);
		View pos_backtop=(View) findViewById(R.id.pos_backtop);
		View pos_backbottom=(View) findViewById(R.id.pos_backbottom);
		pos_lefttop.setBackgroundDrawable(null);
		pos_righttop.setBackgroundDrawable(null);
		pos_leftbottom.setBackgroundDrawable(null);
		pos_rightbottom.setBackgroundDrawable(null);
		pos_backtop.setBackgroundDrawable(null);
		pos_backbottom.setBackgroundDrawable(null);
		
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_bottom=(RelativeLayout)findViewById(R.id.layout_bottom);
		
		container_top=(RelativeLayout)findViewById(R.id.layout_top_container);
		container_bottom=(RelativeLayout)findViewById(R.id.layout_bottom_container);
		
		// Both containers are emptied, and member views go into layout_main instead, so nothing
		// from the layout file's containers stays on screen.
		container_top.removeAllViews();
		container_bottom.removeAllViews();
		
		
		//decide bd show
		v_ball=(ImageView)findViewById(R.id.iv_ball);
		v_ball.setOnTouchListener(movingEventListener);

		//choose who to come out
		String type=getIntent().getStringExtra("type");
		// fighttype is read only for type "yj". Otherwise it stays "" rather than null, so the
		// fighttype.equals checks below are always false and never throw.
		String fighttype="";
		if(type.equals("yj")) fighttype=getIntent().getStringExtra("fighttype");

		int left_status=0;
		int right_status=0;

		// Intent values fill in the check status first. If reading fails, right_status resets to 0
		// and left_status keeps whatever was read before the failure.
		try{
			if(getIntent().hasExtra("left_check")){
				left_status=getIntent().getIntExtra("left_check", 0);
			}
			if(getIntent().hasExtra("right_check")){
				right_status=getIntent().getIntExtra("right_check", 0);
			}
		}catch(Exception e){
			right_status=0;
		}
		// -99 in the left_check/right_check fields means "not set". Any other value overrides the
		// intent extra.
		if(left_check!=-99)left_status=left_check;
		if(right_check!=-99)right_status=right_check;

		//show team color
		try{
			// Team colours are applied only when both extras exist and both are non-empty.
			// Otherwise the colour bars keep their current visibility.
			if(getIntent().hasExtra("left_color") && getIntent().hasExtra("right_color")){
				String left_color=getIntent().getStringExtra("left_color");
				String right_color=getIntent().getStringExtra("right_color");
				if(!left_color.isEmpty() && !right_color.isEmpty()){
					v_left_color.setBackgroundColor(AppUtils.getTeamColor(StringUtils.convertEmptyString(left_color)));
					v_right_color.setBackgroundColor(AppUtils.getTeamColor(StringUtils.convertEmptyString(right_color)));

					v_left_color.setVisibility(View.VISIBLE);
					v_right_color.setVisibility(View.VISIBLE);
				}
			}
		}catch(Exception e){

		}
		
		// Branches are tried in this order: single, hh, double, three. Any other type adds no
		// member views at all.
		if((type.equals("single")) || (fighttype.equals("single"))){
			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);

			setMemberCheckStatus(v_member_a,left_status);
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			// The player map is changed in place, so the check status travels with the object that
			// is later stored as the view's tag.
			SerializableMap userobject1=(SerializableMap)extras.get("userobject1");
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,right_status);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_b.setClickable(true);
			v_member_b.setOnClickListener(memberClickListener);
			SerializableMap userobject2=(SerializableMap)extras.get("userobject2");
			userobject2.getMap().put("right_check", right_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			// Each member view carries its player map in tag_first and its starting court position
			// in tag_second.
			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
		}else if((type.equals("hh")) || (fighttype.equals("hh"))){
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_two");
			// Check status is written into all four maps before linking, so whichever map ends up
			// at the head of a chain carries a status key.
			userobject1.getMap().put("left_check", left_status);
			userobject2.getMap().put("left_check", left_status);
			userobject3.getMap().put("right_check", right_status);
			userobject4.getMap().put("right_check", right_status);

			//for hh begin(left_one is first, right_one is first)
			int jfp_id=Integer.valueOf(getIntent().getStringExtra("jfp_id"));
			// jfp_id 0 links each team's two players together. The heads are left_one and
			// right_one.
			if(jfp_id==0){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				left_one.insertAfter(left_two);
				right_one.insertAfter(right_two);

				hh_left=left_one;
				hh_right=right_one;
			}else if(jfp_id==1){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				right_one.insertAfter(left_one);
				right_two.insertAfter(left_two);

				hh_left=right_one;
				hh_right=right_two;
			}else if(jfp_id==2){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				right_two.insertAfter(left_one);
				left_two.insertAfter(right_one);

				hh_left=right_two;
				hh_right=left_two;
			}

			// hh mode shows only two views, one per chain head, and does not apply the checkface
			// red border.
			LayoutInflater lf=LayoutInflater.from(this);

			v_member_a=lf.inflate(R.layout.jf_member, null);
			setMemberCheckStatus(v_member_a,left_status);
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			// userobject1 is replaced by the head's data, so the name, picture and tag shown come
			// from the chain, not from the left_one extra.
			userobject1=(SerializableMap)hh_left.getData();
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));

			v_member_b=lf.inflate(R.layout.jf_member, null);
			setMemberCheckStatus(v_member_b,right_status);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_b.setClickable(true);
			v_member_b.setOnClickListener(memberClickListener);
			// Likewise, userobject3 becomes the right chain head's data.
			userobject3=(SerializableMap)hh_right.getData();
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));

			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject3);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);

		}else if((type.equals("double")) || (fighttype.equals("double"))){
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_two");

			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);
			v_member_c=lf.inflate(R.layout.jf_member, null);
			v_member_d=lf.inflate(R.layout.jf_member, null);
			
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_c.setOnTouchListener(memberEventListener);
			v_member_d.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_b.setClickable(true);
			v_member_c.setClickable(true);
			v_member_d.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			v_member_b.setOnClickListener(memberClickListener);
			v_member_c.setOnClickListener(memberClickListener);
			v_member_d.setOnClickListener(memberClickListener);
			
			// Both players on the left get left_status and both on the right get right_status. The
			// map key matches the side.
			setMemberCheckStatus(v_member_a,left_status);
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,left_status);
			userobject2.getMap().put("left_check", left_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_c,right_status);
			userobject3.getMap().put("right_check", right_status);
			((TextView)v_member_c.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_c.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_c.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_d,right_status);
			userobject4.getMap().put("right_check", right_status);
			((TextView)v_member_d.findViewById(R.id.tv_username)).setText((String)userobject4.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_d.findViewById(R.id.iv_jf_usericon), (String)userobject4.getMap().get("facetype"), (String)userobject4.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_d.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			// Views a and b hold the left pair and c and d hold the right pair. Each view's
			// starting position comes from these tags.
			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_c.setTag(R.id.tag_first, userobject3);
			v_member_c.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_d.setTag(R.id.tag_first, userobject4);
			v_member_d.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
			layout_main.addView(v_member_c);
			layout_main.addView(v_member_d);
		}else if(type.equals("three") || fighttype.equals("three")){
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_left_three");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject5=(SerializableMap)extras.get("userobject_right_two");
			SerializableMap userobject6=(SerializableMap)extras.get("userobject_right_three");
			
			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);
			v_member_c=lf.inflate(R.layout.jf_member, null);
			v_member_d=lf.inflate(R.layout.jf_member, null);
			v_member_e=lf.inflate(R.layout.jf_member, null);
			v_member_f=lf.inflate(R.layout.jf_member, null);
			
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_c.setOnTouchListener(memberEventListener);
			v_member_d.setOnTouchListener(memberEventListener);
			v_member_e.setOnTouchListener(memberEventListener);
			v_member_f.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_b.setClickable(true);
			v_member_c.setClickable(true);
			v_member_d.setClickable(true);
			v_member_e.setClickable(true);
			v_member_f.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			v_member_b.setOnClickListener(memberClickListener);
			v_member_c.setOnClickListener(memberClickListener);
			v_member_d.setOnClickListener(memberClickListener);
			v_member_e.setOnClickListener(memberClickListener);
			v_member_f.setOnClickListener(memberClickListener);
			
			setMemberCheckStatus(v_member_a,left_status);
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,left_status);
			userobject2.getMap().put("left_check", left_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			// The third left player goes into view e, not view c. Views c and d hold the first two
			// right players.
			setMemberCheckStatus(v_member_e,left_status);
			userobject3.getMap().put("left_check", left_status);
			((TextView)v_member_e.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_e.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_e.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_c,right_status);
			userobject4.getMap().put("right_check", right_status);
			((TextView)v_member_c.findViewById(R.id.tv_username)).setText((String)userobject4.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_c.findViewById(R.id.iv_jf_usericon), (String)userobject4.getMap().get("facetype"), (String)userobject4.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_c.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			setMemberCheckStatus(v_member_d,right_status);
			userobject5.getMap().put("right_check", right_status);
			((TextView)v_member_d.findViewById(R.id.tv_username)).setText((String)userobject5.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_d.findViewById(R.id.iv_jf_usericon), (String)userobject5.getMap().get("facetype"), (String)userobject5.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_d.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			setMemberCheckStatus(v_member_f,right_status);
			userobject6.getMap().put("right_check", right_status);
			((TextView)v_member_f.findViewById(R.id.tv_username)).setText((String)userobject6.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_f.findViewById(R.id.iv_jf_usericon), (String)userobject6.getMap().get("facetype"), (String)userobject6.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_f.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			// Left players sit at LEFTTOP, RIGHTTOP and BACKTOP, and right players at LEFTBOTTOM,
			// RIGHTBOTTOM and BACKBOTTOM. So view c at LEFTBOTTOM is a right-team player.
			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_c.setTag(R.id.tag_first, userobject4);
			v_member_c.setTag(R.id.tag_second, PlacePos.LEFTBOTTOM);
			v_member_d.setTag(R.id.tag_first, userobject5);
			v_member_d.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);
			v_member_e.setTag(R.id.tag_first, userobject3);
			v_member_e.setTag(R.id.tag_second, PlacePos.BACKTOP);
			v_member_f.setTag(R.id.tag_first, userobject6);
			v_member_f.setTag(R.id.tag_second, PlacePos.BACKBOTTOM);
			
			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
			layout_main.addView(v_member_c);
			layout_main.addView(v_member_d);
			layout_main.addView(v_member_e);
			layout_main.addView(v_member_f);
		}

		// Score buttons are INVISIBLE rather than GONE, so they still hold their space in the
		// layout.
		findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.top_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps are ignored while any animation is still queued, so the score cannot change
				// mid-animation.
				if(ani_list.size()>0)return;

				// Points can be added only in START or ABORT. READY and END show a not-started
				// notice instead.
				if(recordscore.getJfstatus()==JFStatus.START || recordscore.getJfstatus()==JFStatus.ABORT){
					recordscore.top_add();
				}else{
					Snackbar.make(findViewById(android.R.id.content), "还未开始!", Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.top_less_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.bottom_add_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.bottom_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same guards as the top button: pending animations block the tap, and only START
				// or ABORT allow scoring.
				if(ani_list.size()>0)return;
				if(recordscore.getJfstatus()==JFStatus.START || recordscore.getJfstatus()==JFStatus.ABORT){
					recordscore.bottom_add();
				}else{
					Snackbar.make(findViewById(android.R.id.content), "还未开始!", Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.bottom_less_button).setVisibility(View.INVISIBLE);

		// The start button does nothing for its first 2000 ms, because its listener is attached
		// only when this runnable fires.
		findViewById(R.id.start_button).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(ani_list.size()>0)return;

						// READY opens the start dialog. START ends the match, through finish_check
						// if the forced-score rule passes and through finish_dialog(false) if not.
						// END and ABORT ignore the tap.
						if(recordscore.getJfstatus()==JFStatus.READY){
							start_dialog();
						}else if(recordscore.getJfstatus()==JFStatus.START){
							if(checkForceScoreRule()){
								finish_check();
							}else{
								finish_dialog(false);
							}
						}else if(recordscore.getJfstatus()==JFStatus.END || recordscore.getJfstatus()==JFStatus.ABORT){
						}
					}
				});
			}
		}, 2000);
	}

}
