/*
 * Finishes registration: the user picks a gender and one of two avatars, and the submit button
 * posts everything gathered across the earlier steps to the registration endpoint. The avatar is
 * the level of the head image's drawable, moved between 0 and 1 by the left and right arrows and
 * read back when the request is built. The request is assembled with org.json, parsed again into a
 * Gson object for Ion, and sent asynchronously. On a status of 0 the returned token and a default
 * menu are saved and LoginActivity is started with the new credentials; otherwise the server's
 * message is shown.
 */
package com.bradador.badminton.activity.REG;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.LoginActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Reg4Activity extends Activity {

	ImageView mHeadImageView;
	ImageView mLeftImageView;
	ImageView mRightImageView;
	
	Button mNextInButton;
	
	int mCurrentHeadLevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_reg4);
		
		mHeadImageView = (ImageView)findViewById(R.id.iv_iconback);
		mCurrentHeadLevel = mHeadImageView.getDrawable().getLevel();
		
		mLeftImageView = (ImageView)findViewById(R.id.iv_left);
		mLeftImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left arrow lowers the level but not below 0, and the right arrow raises it
				// but not above 1, so from level 1 one left press gives 0 and a second press
				// changes nothing.
				int level = mHeadImageView.getDrawable().getLevel();
				if(level>0)
					mHeadImageView.getDrawable().setLevel(--level);					
			}
		});
		
		mRightImageView = (ImageView)findViewById(R.id.iv_right);
		mRightImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int level = mHeadImageView.getDrawable().getLevel();
				if(level<1)
					mHeadImageView.getDrawable().setLevel(++level);											
			}
		});
		
		mNextInButton = (Button)findViewById(R.id.enter_in_button);
		mNextInButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(final View v) {
				try{				
					// The payload nests as request.body and request.header; username, phone,
					// password and data come from the extras forwarded by the earlier registration
					// steps.
					JSONObject paramRoot = new JSONObject();
					JSONObject paramRequest = new JSONObject();
					JSONObject paramBody = new JSONObject();
					paramBody.put("clientInfo", NetTask.buildClientInfo(Reg4Activity.this));
					paramBody.put("username", Reg4Activity.this.getIntent().getStringExtra("username"));
					paramBody.put("phone", Reg4Activity.this.getIntent().getStringExtra("phone"));
					paramBody.put("password", Reg4Activity.this.getIntent().getStringExtra("password"));
					paramBody.put("data", Reg4Activity.this.getIntent().getStringExtra("data"));
					
					RadioGroup radiogroup = (RadioGroup)findViewById(R.id.gendergroup);
					
					// With no button checked the id is -1, findViewById returns null, and the
					// resulting exception is reported by the outer catch as a toast, so nothing is
					// sent.
					int radioButtonId = radiogroup.getCheckedRadioButtonId();			
					RadioButton rb = (RadioButton)findViewById(radioButtonId);
					// The gender sent is the checked button's visible label, not an index.
					paramBody.put("gender", rb.getText().toString());
					
					paramBody.put("facetype", "0");
					
					// Level 0 maps to the man icon and level 1 to the woman icon; any other level
					// leaves facepic out of the body.
					if(mHeadImageView.getDrawable().getLevel()==0){
						paramBody.put("facepic", "list_jfp_icon_man");
					}else if(mHeadImageView.getDrawable().getLevel()==1){
						paramBody.put("facepic", "list_jfp_icon_woman");
					}
					
					paramRequest.put("body", paramBody);				
					paramRequest.put("header", NetTask.buildHeaderInfo(Reg4Activity.this));
					paramRoot.put("request", paramRequest);					
					// Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json tree is
					// serialized and parsed again.
					JsonObject json = new JsonParser().parse(paramRoot.toString()).getAsJsonObject();
					
					Ion.with(v.getContext())
					.load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_USER_REG)
					.setHeader("Content-Type","application/json")
					.setJsonObjectBody(json)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
					    @Override
					    public void onCompleted(Exception e, JsonObject result) {
					    	// A non-null exception means the call or its JSON handling failed, and
					    	// result is not read in that case.
					    	if(e!=null){
					    		Toast.makeText(Reg4Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					    		
					    	}else{
					    		try{							
									JSONObject jsonObject = new JSONObject(result.toString());
									JSONObject res_header = jsonObject.getJSONObject("response").getJSONObject("header");
									// Only status 0 is treated as success; a response missing
									// response.header or response.body throws a JSONException,
									// handled below.
									if(res_header.getInt("status")==0){									
										JSONObject res_body = jsonObject.getJSONObject("response").getJSONObject("body");

										// The token is stored under the username from this
										// activity's intent, the same value then passed to
										// LoginActivity.
										SharedPreUtils.getInstance().putUserToken(Reg4Activity.this.getIntent().getStringExtra("username"), res_body.getString("usertoken"));
										SharedPreUtils.getInstance().putUserMenu("{\"menu\": [\"5\",\"7\",\"6\",\"3\",\"4\"]}");
										
										Intent intent = new Intent(Reg4Activity.this, LoginActivity.class);
										intent.putExtra("username", Reg4Activity.this.getIntent().getStringExtra("username"));
										intent.putExtra("password", Reg4Activity.this.getIntent().getStringExtra("password"));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							        	startActivity(intent);	
								    }else{
										Toast.makeText(Reg4Activity.this, res_header.getString("message"), Toast.LENGTH_LONG).show();								
								    }						
					    		}catch(JSONException ee){
					    			ee.printStackTrace();
					    			Toast.makeText(Reg4Activity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
					    		}
					    	}
					    }
					});
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(Reg4Activity.this, e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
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
		
		// The title bar's right button is hidden because submission goes only through the body
		// button.
		rightbutton.setVisibility(View.INVISIBLE);
	}
}
