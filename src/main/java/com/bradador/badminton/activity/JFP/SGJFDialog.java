/*
 * Shows a modal score-editing dialog for one match, described by a map of fields, then posts the
 * entered per-game scores to the server. showSGJF inflates the layout and reveals the singles or
 * doubles header according to "fighttype", filling it through build_single or build_double.
 * build_item then adds one input row per game and prefills any saved scores. On confirm, the rows
 * are read back in the order build_item created them, turned into score maps and handed with the
 * match and player ids to upload_gamescore, which wraps them in the request envelope and reports
 * the server's answer through Snackbars.
 */
package com.bradador.badminton.activity.JFP;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SGJFDialog {
	/**
	 * itemData must hold "fighttype" as the String "1" (singles) or "2" (doubles); any other value
	 * leaves both headers hidden but still builds score rows. Any exception while building or
	 * showing the dialog is reported as a long Toast.
	 */
	public static void showSGJF(final Context mContext, final Map<String, Object> itemData) {
		try {
			LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
			final View codeEntryView = mLayoutInflater.inflate(R.layout.dialog_sgjf,
					null);
			codeEntryView.setFocusable(true);
			codeEntryView.setFocusableInTouchMode(true);
			// Both headers start hidden so only the one matching fighttype becomes visible below.
			codeEntryView.findViewById(R.id.single_item).setVisibility(View.GONE);
			codeEntryView.findViewById(R.id.double_item).setVisibility(View.GONE);
			if (itemData.get("fighttype").equals("1")) {
				codeEntryView.findViewById(R.id.single_item).setVisibility(View.VISIBLE);
				build_single(mContext, codeEntryView, itemData);
			} else if (itemData.get("fighttype").equals("2")) {
				codeEntryView.findViewById(R.id.double_item).setVisibility(View.VISIBLE);
				build_double(mContext, codeEntryView, itemData);
			}
			build_item(mContext, codeEntryView, itemData);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
					android.R.style.Theme_Material_Light_Dialog_Alert);
			builder.setView(codeEntryView);
			builder.setTitle("修改比分");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The dialog is dismissed before the rows are checked, so the early
							// return on a half-filled row below closes it without uploading and
							// without keeping the typed scores.
							dialog.dismiss();
							try {
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								// Parsed exactly as in build_item so this loop visits the same
								// number of rows it created; a missing or non-numeric partcount
								// falls back to 1.
								int partcount = 1;
								try {
									if (itemData.containsKey("partcount"))
										partcount = Integer.valueOf(itemData.get(
												"partcount").toString());
								} catch (Exception e) {
								}
								for (int i = 0; i < partcount; i++) {
									LinearLayout layout_jf = (LinearLayout) codeEntryView
											.findViewById(R.id.itemContent);
									View itemview = layout_jf.getChildAt(i);
									EditText et_left = (EditText) itemview
											.findViewById(R.id.et_left);
									EditText et_right = (EditText) itemview
											.findViewById(R.id.et_right);
									// Each entry starts from a copy of the whole match map, so it
									// carries the match fields plus score1, score2 and a 1-based
									// partnum.
									Map<String, Object> data = new HashMap<String, Object>(
											itemData);
									// Rows with both scores go into the list, rows with neither
									// are skipped, and a row with only one score stops the whole
									// save with a prompt. Example: rows (21,15), (18,21),
									// (empty,empty) give two entries with partnum 1 and 2.
									if (et_left.getText().length() > 0
											&& et_right.getText().length() > 0) {
										data.put("score1", et_left.getText()
												.toString());
										data.put("score2", et_right.getText()
												.toString());
										data.put("partnum", i + 1);
										list.add(data);
									} else if (et_left.getText().length() > 0
											|| et_right.getText().length() > 0) {
										Snackbar.make(((AppCompatActivity) mContext).findViewById(android.R.id.content),
												"请输入双方分数", Snackbar.LENGTH_SHORT).show();
										return;
									}
								}
								// Nothing is sent when every row is empty.
								if (list.size() > 0) {
									String user1 = "", user2 = "";
									if (itemData.get("fighttype").equals("1")) {
										user1 = itemData.get("userid").toString();
										user2 = itemData.get("touserid")
												.toString();
									} else if (itemData.get("fighttype").equals(
											"2")) {
										// Doubles sides are sent as comma-joined id pairs, e.g.
										// userid1 "7" and userid2 "9" become "7,9".
										user1 = itemData.get("userid1")
												.toString()
												+ ","
												+ itemData.get("userid2")
														.toString();
										user2 = itemData.get("touserid1")
												.toString()
												+ ","
												+ itemData.get("touserid2")
														.toString();
									}
									upload_gamescore(mContext, itemData.get(
											"fightid").toString(), user1, user2,
											list);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
			AlertDialog ad = builder.create();
			// Touching outside the dialog does not close it.
			ad.setCanceledOnTouchOutside(false);
			ad.show();
		} catch (Exception e) {
			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Adds partcount rows to itemContent in order, labelling the first three as games one to
	 * three; later rows keep the layout's own label text. Saved scores in "scorelist", an org.json
	 * JSONArray of objects with score1 and score2, fill rows by index; a failure on any entry
	 * stops the prefill there while earlier rows keep their values.
	 */
	private static void build_item(final Context mContext, final View mView,
			final Map<String, Object> itemData) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int partcount = 1;
		try {
			if (itemData.containsKey("partcount"))
				partcount = Integer.valueOf(itemData.get("partcount").toString());
		} catch (Exception e) {
		}
		LinearLayout layout_jf = (LinearLayout) mView
				.findViewById(R.id.itemContent);
		for (int i = 0; i < partcount; i++) {
			View itemView = inflater.inflate(R.layout.sgjf_item, null);
			TextView tv_part = (TextView) itemView.findViewById(R.id.tv_part);
			if (i == 0)
				tv_part.setText("第一局");
			else if (i == 1)
				tv_part.setText("第二局");
			else if (i == 2)
				tv_part.setText("第三局");
			layout_jf.addView(itemView, i);
		}

		try {
			if (itemData.containsKey("scorelist")) {
				JSONArray jsonArray = (JSONArray) itemData.get("scorelist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonScore = (JSONObject) jsonArray.opt(i);
					View itemview = layout_jf.getChildAt(i);
					EditText et_left = (EditText) itemview
							.findViewById(R.id.et_left);
					EditText et_right = (EditText) itemview
							.findViewById(R.id.et_right);
					et_left.setText(jsonScore.getString("score1"));
					et_right.setText(jsonScore.getString("score2"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the singles header. A facetype of "0" means the picture field names a drawable in this
	 * package, looked up by name and loaded only when found (id above 0), otherwise the ImageView
	 * keeps its layout image. Any other facetype loads the field's string through Glide, showing
	 * the default icon if that load fails.
	 */
	private static void build_single(final Context mContext, final View mView,
			final Map<String, Object> itemData) {
		ImageView imga = (ImageView) mView.findViewById(R.id.img);
		ImageView imgb = (ImageView) mView.findViewById(R.id.imgb);
		TextView tv_user_a = (TextView) mView.findViewById(R.id.tv_user_a);
		TextView tv_user_b = (TextView) mView.findViewById(R.id.tv_user_b);
		tv_user_a.setText(String.valueOf(itemData.get("username")));
		tv_user_b.setText(String.valueOf(itemData.get("tousername")));
        if(itemData.get("userfacetype").equals("0")) { // 默认头像
			int img_id = mContext.getResources()
            .getIdentifier(String.valueOf(itemData.get("userpic")),
                    "drawable", mContext.getPackageName());
			if(img_id>0)
				   Glide.with(mContext)
			        .load(img_id)
			        .centerCrop()
			        .crossFade()
			        .diskCacheStrategy(DiskCacheStrategy.RESULT)
					.error(R.drawable.dcg_list_default_icon)
			        .into(imga);
        }else
        	   Glide.with(mContext)
               .load(String.valueOf(itemData.get("userpic")))
               .centerCrop()
               .crossFade()
               .diskCacheStrategy(DiskCacheStrategy.RESULT)
   			.error(R.drawable.dcg_list_default_icon)
               .into(imga);
        
        if(itemData.get("touserfacetype").equals("0")) { // 默认头像
			int img_id = mContext.getResources()
            .getIdentifier(String.valueOf(itemData.get("touserpic")),
                    "drawable", mContext.getPackageName());
			if(img_id>0)
				   Glide.with(mContext)
			        .load(img_id)
			        .centerCrop()
			        .crossFade()
			        .diskCacheStrategy(DiskCacheStrategy.RESULT)
			        .error(R.drawable.dcg_list_default_icon)
			        .into(imgb);			
        }else
        	   Glide.with(mContext)
               .load(String.valueOf(itemData.get("touserpic")))
               .centerCrop()
               .crossFade()
               .diskCacheStrategy(DiskCacheStrategy.RESULT)
               .error(R.drawable.dcg_list_default_icon)
               .into(imgb);			
	}

	/**
	 * Fills the doubles header: four names, and four avatars handed to ImageUtils.loadImage with
	 * each player's facetype and picture, with the context cast to Activity.
	 */
	private static void build_double(final Context mContext, final View mView,
			final Map<String, Object> itemData) {
		ImageView im_left_one = (ImageView) mView
				.findViewById(R.id.iv_left_one);
		ImageView im_left_two = (ImageView) mView
				.findViewById(R.id.iv_left_two);
		ImageView im_right_one = (ImageView) mView
				.findViewById(R.id.iv_right_one);
		ImageView im_right_two = (ImageView) mView
				.findViewById(R.id.iv_right_two);
		TextView tv_left_one = (TextView) mView.findViewById(R.id.tv_left_one);
		TextView tv_left_two = (TextView) mView.findViewById(R.id.tv_left_two);
		TextView tv_right_one = (TextView) mView
				.findViewById(R.id.tv_right_one);
		TextView tv_right_two = (TextView) mView
				.findViewById(R.id.tv_right_two);
		tv_left_one.setText(String.valueOf(itemData.get("username1")));
		tv_left_two.setText(String.valueOf(itemData.get("username2")));
		tv_right_one.setText(String.valueOf(itemData.get("tousername1")));
		tv_right_two.setText(String.valueOf(itemData.get("tousername2")));
		
        ImageUtils.loadImage((Activity) mContext, im_left_one,  (String)itemData.get("userfacetype1"), (String)itemData.get("userpic1"));				
        ImageUtils.loadImage((Activity) mContext, im_left_two,  (String)itemData.get("userfacetype2"), (String)itemData.get("userpic2"));
        ImageUtils.loadImage((Activity) mContext, im_right_one,  (String)itemData.get("touserfacetype1"), (String)itemData.get("touserpic1"));		
        ImageUtils.loadImage((Activity) mContext, im_right_two,  (String)itemData.get("touserfacetype2"), (String)itemData.get("touserpic2"));
	}

	/**
	 * The caller must pass an AppCompatActivity; tabselect is read from that activity's intent, so
	 * the request depends on which screen opened the dialog.
	 */
	private static void upload_gamescore(final Context mContext, String fightid,
			String user1, String user2, List<Map<String, Object>> itemData) {
		final AppCompatActivity mActivity = (AppCompatActivity) mContext;
		// Non-cancelable indeterminate progress dialog, dismissed in the callback's error branch,
		// in the finally block after parsing, or in the outer catch.
		final MaterialDialog progressDialog = new MaterialDialog.Builder(mActivity)
				.title(R.string.uploadgamescore_loading).cancelable(false)
				.content(R.string.msg_waiting)
				.progress(true, 0).progressIndeterminateStyle(true).show();
		try {
			progressDialog.setCancelable(false);
			progressDialog.show();
			mActivity.getIntent().getExtras();
			// Request envelope is {request:{header, body}}; body holds client info, token,
			// tabselect, fightid, the two side ids and the score list.
			JSONObject param = new JSONObject();
			JSONObject request = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("clientInfo", NetTask.buildClientInfo(mActivity));
			body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
			body.put("tabselect", mActivity.getIntent().getStringExtra("tabselect"));
			body.put("fightid", fightid);
			body.put("userid", user1);
			body.put("touserid", user2);
			JSONArray arr = new JSONArray();
			for (Map<String, Object> item : itemData) {
				JSONObject arr_item = new JSONObject();
				// Each game becomes {partnum, score} with score as "left:right"; e.g. row 2 with
				// 21 and 15 gives partnum "2" and score "21:15".
				arr_item.put("partnum", item.get("partnum").toString());
				arr_item.put(
						"score",
						item.get("score1").toString() + ":"
								+ item.get("score2").toString());
				arr.put(arr_item);
			}
			body.put("list", arr);
			request.put("body", body);
			request.put("header", NetTask.buildHeaderInfo(mActivity));
			param.put("request", request);
			// Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json tree is serialised
			// and reparsed.
			JsonObject paramObject = new JsonParser().parse(param.toString())
					.getAsJsonObject();
			FutureCallback<JsonObject> mCallback = new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject json) {
					if (e != null) {
						progressDialog.dismiss();
						Snackbar.make(mActivity.findViewById(android.R.id.content),
								e.getMessage(), Snackbar.LENGTH_SHORT).show();
					} else {
						try {
							// Converted back to org.json to read response.header.status: 0 is
							// success, 2 goes to the token-error handler with the server message,
							// and anything else shows the message.
							JSONObject result = new JSONObject(json.toString());
							JSONObject res_header = result.getJSONObject(
									"response").getJSONObject("header");
							if (res_header.getInt("status") == 0) {
								JSONObject res_body = result.getJSONObject(
										"response").getJSONObject("body");
								// Only a JFPListActivity host is told to reload its list; other
								// hosts just see the confirmation.
								if (mActivity instanceof JFPListActivity) ((JFPListActivity) mActivity).updateData();
								Snackbar.make(mActivity.findViewById(android.R.id.content),
										"保存成功", Snackbar.LENGTH_SHORT).show();
							} else if (res_header.getInt("status") == 2) { // token
																			// error
								GlobalSystemUtils.UserTokenError(mActivity,
										res_header.getString("message"));
							} else {
								Snackbar.make(mActivity.findViewById(android.R.id.content),
										res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
							}
						} catch (Exception ee) {
							ee.printStackTrace();
							Snackbar.make(mActivity.findViewById(android.R.id.content),
									ee.getMessage(), Snackbar.LENGTH_SHORT).show();
						} finally {
							progressDialog.dismiss();
						}
					}
				}
			};
			// POSTs to the JFP submit endpoint and returns at once; the outcome is handled only in
			// mCallback.
			Ion.with(mActivity)
					.load(GlobalSystemUtils.INTERFACE_URL + "/api/"
							+ NetTask.NT_JFP_SUBMIT)
					.setHeader("Content-Type", "application/json")
					.setJsonObjectBody(paramObject).asJsonObject()
					.setCallback(mCallback);
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Snackbar.make(mActivity.findViewById(android.R.id.content),
					e.getMessage(), Snackbar.LENGTH_SHORT).show();
		}
	}

}
