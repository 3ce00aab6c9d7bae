/*
 * Collects a password twice and keeps both next buttons disabled until the first entry has at
 * least four characters and matches the second, then forwards the data gathered so far to
 * Reg4Activity. One TextWatcher is shared by both fields, so editing either one re-checks the
 * pair. One click listener is shared by the body button and the title bar's right button, so both
 * start the same next step.
 */
package com.bradador.badminton.activity.REG;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradador.min.R;

public class Reg3Activity extends Activity {
	
	EditText et_pwd;
	EditText et_repwd;
	
	Button mNextInButton;
	
	TextView tv_tip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_reg3);
		
			
		et_pwd = (EditText)findViewById(R.id.regpwd);
		// tw_pwd and mNextClick are field initializers, so they already exist when onCreate
		// attaches them here and in initTitle.
		et_pwd.addTextChangedListener(tw_pwd);
		
		et_repwd = (EditText)findViewById(R.id.regpwd2);
		et_repwd.addTextChangedListener(tw_pwd);
		
		tv_tip = (TextView)findViewById(R.id.tv_tips);
		tv_tip.setText("");
		
		mNextInButton = (Button) findViewById(R.id.next_in_button);
		// Both fields start empty, so the button stays disabled until the watcher first sees a
		// valid pair.
		mNextInButton.setEnabled(false);
		mNextInButton.setOnClickListener(mNextClick);
		
		initTitle();		
         
	}

	private void initTitle(){
		TextView header_title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
		header_title.setText(getResources().getString(R.string.title_activity_reg));
		
		Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
		Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
		
		leftbutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();				
			}
			
		});
		
		rightbutton.setBackgroundColor(Color.TRANSPARENT);
		rightbutton.setText(getResources().getString(R.string.action_next_in));
		rightbutton.setEnabled(false);
		rightbutton.setOnClickListener(mNextClick);
	}
	
	private TextWatcher tw_pwd = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
			
			
			// Enabled only for a length of at least 4 and equal text: "abcd"/"abcd" enables,
			// "abc"/"abc" does not, and "abcd"/"abcde" does not.
			if((et_pwd.getText().toString().length()>=4)&&(et_pwd.getText().toString().equals(et_repwd.getText().toString()))){
				mNextInButton.setEnabled(true);
				rightbutton.setEnabled(true);
			}else{
				mNextInButton.setEnabled(false);
				rightbutton.setEnabled(false);
			}
			
			// The tip depends only on equality, so "abc"/"abc" clears it even though the buttons
			// stay disabled.
			if(et_pwd.getText().toString().equals(et_repwd.getText().toString())){
				tv_tip.setText("");
			}else{
				tv_tip.setText(getResources().getString(R.string.prompt_reg_step3));
			}
		}

		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private View.OnClickListener mNextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Reg3Activity.this, com.bradador.badminton.activity.REG.Reg4Activity.class);
			
			// Copying all incoming extras first is what carries earlier fields such as username on
			// to Reg4Activity, which reads them from its own intent.
			intent.putExtras(getIntent().getExtras());//先把原来的参数继续传给下一个界面，防止丢失
			intent.putExtra("password", et_pwd.getText().toString());
			intent.putExtra("data", getIntent().getStringExtra("data"));
			intent.putExtra("phone", getIntent().getStringExtra("phone"));//添加电话号码
			
			startActivity(intent);		
		}
	};
	
}
