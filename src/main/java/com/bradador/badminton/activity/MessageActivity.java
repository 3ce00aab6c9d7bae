/*
 * Shows the signed-in user's messages as a paged list loaded from the server with Ion, and lets
 * the user answer pending messages through dialogs. getAppData posts a request for page
 * CurrentPage + 1 with 20 rows per page; refresh_list appends the returned rows to mList and
 * advances CurrentPage, and MyAdapter draws mList under a header that shows the total count.
 * Pull-to-refresh resets the page, clears the list and bumps mRequestGen so late replies are
 * dropped, while load-more just asks for the next page. Tapping a pending row opens a dialog,
 * either at once (type "2") or after fetching details (types "3" and "4"), and any answer goes
 * through MessageManager.message_process, whose reply marks matching rows handled.
 */
package com.bradador.badminton.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.MessageManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {
	/**
	 * Drives both pull-to-refresh (onRefresh) and load-more (onLoad), and both paths end in
	 * getAppData; its spinner and footer are reset in that request's callback.
	 */
	private RefreshLayout refreshlayout;
	private ListView listView;
	/**
	 * List header inflated in initView. getAppData rewrites its title with the server's count, and
	 * because it occupies list position 0, tap positions are one higher than mList indexes.
	 */
	private View headerView;

	/**
	 * One map per message with the String fields id, title, time, flag, type, recordid and
	 * fightid, as filled by refresh_list. MyAdapter and the click handler both read it, and the
	 * answer callbacks set flag to "1" in place.
	 */
	private List<Map<String, Object>> mList;
	/**
	 * Reads mList directly rather than holding a copy, so each change to mList is followed by
	 * notifyDataSetChanged to redraw the rows.
	 */
	private MyAdapter listadapter;
	/**
	 * Blocking progress dialog shared by jfData and resultData; the field holds only the most
	 * recently shown one, and each request's callback dismisses whatever the field holds at that
	 * time.
	 */
	private MaterialDialog progressDialog;
	/**
	 * Number of pages loaded so far; each request asks for CurrentPage + 1. For example, after two
	 * successful loads CurrentPage is 2, so the next load-more sends page_num 3.
	 */
	private int CurrentPage;
	/**
	 * Bumped on pull-to-refresh; responses to requests sent before the bump are ignored.
	 */
	private int mRequestGen;

	/**
	 * Appends one page of rows to mList and never clears it, so callers that start over must clear
	 * the list first. Every field is read with getString, so an item missing any key throws. No
	 * item of that page is added to mList then, and CurrentPage is not advanced.
	 */
	private void refresh_list(Context context, JSONObject body) {
		try {
			JSONArray jsonArray = body.getJSONArray("list");
			List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// opt returns the raw element, so an element that is not a JSON object fails the
				// cast; that is caught below like a missing key.
				JSONObject message = (JSONObject) jsonArray.opt(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", message.getString("id"));
				map.put("title", message.getString("title"));
				map.put("time", message.getString("time"));
				map.put("flag", message.getString("flag"));
				map.put("type", message.getString("type"));
				map.put("recordid", message.getString("recordid"));
				map.put("fightid", message.getString("fightid"));
				page.add(map);
			}
			// Rows are collected in page first and added only after the whole loop succeeds, which
			// is why a failed item leaves mList untouched.
			mList.addAll(page);
			// The counter advances even when the list is empty, so a page that returns no rows
			// still moves the next request on by one page.
			CurrentPage++;
			listadapter.notifyDataSetChanged();
		} catch(Exception e) {
			e.printStackTrace();
			// Parse errors reach the user as a toast with the exception message; the list keeps
			// what it had before.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		CurrentPage = 0;
		// initView must run before getAppData: the request callback uses refreshlayout,
		// headerView, mList and listadapter, which initView creates.
		initTitle();
		initView();
		getAppData();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets up the shared title bar: the left button closes this screen, and the right button is
	 * hidden with INVISIBLE, which keeps its space in the layout.
	 */
	private void initTitle() {
		TextView header_title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
		header_title.setText(getResources().getString(R.string.title_activity_message));
		Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
		Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);

		leftbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightbutton.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		LayoutInflater lif = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		refreshlayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
		// Load-more leaves CurrentPage alone; getAppData takes the next page number from it, and
		// refresh_list advances it only after a page parses.
		refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				getAppData();
			}
		});

		refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reset order matters: clearing the counter and bumping the generation before
				// the new request means any reply still in flight is ignored, and the new request
				// asks for page 1.
				CurrentPage = 0;
				mRequestGen++;
				mList.clear();
				listadapter.notifyDataSetChanged();
				getAppData();
			}
		});

		listView = (ListView) findViewById(R.id.mylistview);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1 skips the list header
				try {
					// A tap on the header gives position 0 and index -1, so get throws; the empty
					// catch below swallows that, and the tap does nothing.
					String type = (String) mList.get(position - 1).get("type");
					String flag = (String) mList.get(position - 1).get("flag");
					// Only rows whose flag is still "0" open a dialog. Type "2" opens the answer
					// dialog at once, while types "3" and "4" first fetch details from the server.
					if (type.equals("1")) {

					} else if (type.equals("2")) {  //约战邀约
						if (flag.equals("0")) {
							yz_dialog((String) mList.get(position - 1).get("title"), (String) mList.get(position - 1).get("id"));
						}
					} else if (type.equals("3")) { //积分确认
						if (flag.equals("0")) {
							jfData((String) mList.get(position - 1).get("title"), (String) mList.get(position - 1).get("fightid"), (String) mList.get(position - 1).get("id"));
						}
					} else if (type.equals("4")) { //比赛结果确认
						if (flag.equals("0")) {
							resultData((String) mList.get(position - 1).get("title"), (String) mList.get(position - 1).get("recordid"), (String) mList.get(position - 1).get("id"));
						}
					}
				} catch (Exception e) {
				}
			}
		});
		// The header is added before setAdapter, which older platform versions require; the
		// ListView then wraps the adapter, so MyAdapter positions stay 0-based over mList.
		headerView = lif.inflate(R.layout.listview_header, listView, false);
		listView.addHeaderView(headerView);
		TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
		headtext.setText(getResources().getString(R.string.title_user_message_listheader));

		// mList and listadapter are created after the listeners are set, which works because those
		// listeners only fire after initView returns.
		mList = new ArrayList<Map<String, Object>>();
		listadapter = new MyAdapter(MessageActivity.this);
		listView.setAdapter(listadapter);
	}

	/**
	 * Returns true without adding any items, so the options menu has nothing to show.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads one page of messages and hands a successful reply to refresh_list. The body sent is
	 * {"request":{"body":{clientInfo, usertoken, page_num, page_size},"header":...}}, and the
	 * reply is read as response.header (status, count, message) and response.body (list).
	 */
	public void getAppData() {
		try {
			JSONObject param = new JSONObject();
			JSONObject request = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("clientInfo", NetTask.buildClientInfo(this));
			body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
			// Server pages count from 1 while CurrentPage counts loaded pages, hence the + 1.
			body.put("page_num", CurrentPage + 1);
			body.put("page_size", 20);
			request.put("body", body);
			request.put("header", NetTask.buildHeaderInfo(this));
			param.put("request", request);

			// The request is built with org.json, but Ion's setJsonObjectBody takes a Gson
			// JsonObject, so the text is parsed again into Gson form.
			JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
			// Captures the generation at send time so the callback can tell whether a
			// pull-to-refresh happened while this request was in flight.
			final int requestGen = mRequestGen;
			Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_USER_MESSAGE).setHeader("Content-Type", "application/json").setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject json) {
					// Example: a load-more sent with generation 0 is still pending when the user
					// pulls to refresh, which bumps the generation to 1; its reply sees 0 != 1 and
					// returns without touching the list, the header or the spinner, which the new
					// request's callback stops instead.
					if (requestGen != mRequestGen) {
						return;
					}
					// The request has ended either way: stop the pull-down spinner and the load-more
					// footer, so the next pull can load again.
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					if (e != null) {
						Toast.makeText(MessageActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} else {
						try {
							JSONObject result = new JSONObject(json.toString());
							JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
							// On this endpoint a status of 0 means success; the jfData and
							// resultData endpoints use 1 instead.
							if (res_header.getInt("status") == 0) {
								JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
								TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
								// The header shows the server's total count in parentheses, for
								// example the list title followed by "(12)", rather than the
								// number of rows loaded so far.
								headtext.setText(getResources().getString(R.string.title_user_message_listheader) + "(" + res_header.getString("count") + ")");
								refresh_list(MessageActivity.this, res_body);
							} else {
								Toast.makeText(MessageActivity.this, res_header.getString("message"), Toast.LENGTH_LONG).show();
							}
						} catch(Exception ee) {
							ee.printStackTrace();
							Toast.makeText(MessageActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		} catch(Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the answer dialog for a type "2" message: the positive button sends "1" and the
	 * negative button sends "0" to message_process for this message id. Cancelable, so tapping
	 * outside or pressing back closes it without sending anything.
	 */
	protected void yz_dialog(String msg, final String id) {
		new MaterialDialog.Builder(this).title("提示").cancelable(true).content(msg).positiveText("接受").negativeText("拒绝").onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				MessageManager.getInstance().message_process(MessageActivity.this,id, "1",new MessageManager.OnMessageManagerListener() {
					@Override
					public void onDataResult(Context context, JSONObject resultJson) {
						try {
							// Marks every row whose id equals the id in the reply, and redraws so
							// the row is struck through and no longer opens a dialog when tapped.
							// A reply without an "id" key throws and is shown as a toast.
							for (Map<String, Object> item : mList) {
								if(item.get("id").equals(resultJson.getString("id"))) {
									item.put("flag", "1");
								}
							}
							listadapter.notifyDataSetChanged();
						} catch(Exception e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}).onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				// The negative answer sends "0", but the reply still sets flag to "1": either
				// answer marks the message as handled.
				MessageManager.getInstance().message_process(MessageActivity.this, id,"0",new MessageManager.OnMessageManagerListener() {
					@Override
					public void onDataResult(Context context, JSONObject resultJson) {
						try {
							for (Map<String, Object> item : mList) {
								if(item.get("id").equals(resultJson.getString("id"))) {
									item.put("flag", "1");
								}
							}
							listadapter.notifyDataSetChanged();
						} catch(Exception e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}).show();
	}

	/**
	 * Shows the details of a type "3" message and sends the user's answer. content is the JSON
	 * text of one object carrying user names and avatars; type "1" fills the two-player layout and
	 * "2" the four-player layout with the second players' keys ending in 2. Only JSONException is
	 * caught here; other exceptions reach the caller, which is jfData's callback, whose own catch
	 * turns them into a toast.
	 */
	protected void jf_dialog(String type, String content, String msg, final String id) {
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			// Parsed before any layout is inflated, so malformed content fails before any view is
			// built.
			JSONObject result = new JSONObject(content);
			View codeEntryView = null;
			if (type.equals("1")) {
				codeEntryView = inflater.inflate(R.layout.dialog_jf, null);
				ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
				ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);
				TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
				TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
				tv_user_a.setText(result.getString("username"));
				tv_user_b.setText(result.getString("tousername"));
				// Avatar rule used for every player below: a face type of "0" means the pic value
				// is the name of a drawable in this app, and any other face type means the value
				// is handed to Glide as a path to load.
				if (result.getString("userfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
					// getIdentifier returns 0 when no drawable has that name, so an unknown name
					// loads nothing and the image view keeps whatever the layout gives it.
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imga);
					}
				} else {
					// Glide shows face_null while loading and dcg_list_default_icon if the load
					// fails; DiskCacheStrategy.RESULT caches the transformed image rather than the
					// source.
					Glide.with(this).load(result.getString("userpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imga);
				}
				if (result.getString("touserfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imgb);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imgb);
				}
			} else if (type.equals("2")) {
				// Four-player layout: the left side holds the user fields and the right side the
				// touser fields, each with a first and second player.
				codeEntryView = inflater.inflate(R.layout.dialog_jf_double, null);

				ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
				ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
				ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
				ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);
				TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
				TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
				TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
				TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);

				tv_left_one.setText(result.getString("username"));
				tv_left_two.setText(result.getString("username2"));
				tv_right_one.setText(result.getString("tousername"));
				tv_right_two.setText(result.getString("tousername2"));

				if (result.getString("userfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_one);
					}
				} else {
					Glide.with(this).load(result.getString("userpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_one);
				}

				if (result.getString("userfacetype2").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic2"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_two);
					}
				} else {
					Glide.with(this).load(result.getString("userpic2")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_two);
				}

				if (result.getString("touserfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_one);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_one);
				}

				if (result.getString("touserfacetype2").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic2"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_two);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic2")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_two);
				}
			}

			// The dialog wraps the inflated view with the server-supplied message as its text;
			// both buttons dismiss it first and then send the answer.
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setView(codeEntryView);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Confirm sends "1" for this message id; as in yz_dialog, the reply marks the
					// matching rows handled.
					MessageManager.getInstance().message_process(MessageActivity.this,id, "1",new MessageManager.OnMessageManagerListener() {
						@Override
						public void onDataResult(Context context, JSONObject resultJson) {
							try {
								for (Map<String, Object> item : mList) {
									if(item.get("id").equals(resultJson.getString("id"))) {
										item.put("flag", "1");
									}
								}
								listadapter.notifyDataSetChanged();
							} catch(Exception e) {
								Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});

			// Cancel sends "0", yet the reply still sets flag "1", so the row counts as handled
			// either way.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MessageManager.getInstance().message_process(MessageActivity.this, id,"0",new MessageManager.OnMessageManagerListener() {
						@Override
						public void onDataResult(Context context, JSONObject resultJson) {
							try {
								for (Map<String, Object> item : mList) {
									if(item.get("id").equals(resultJson.getString("id"))) {
										item.put("flag", "1");
									}
								}
								listadapter.notifyDataSetChanged();
							} catch(Exception e) {
								Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});

			AlertDialog ad = builder.create();
			// Touches outside the dialog do not close it, so the user closes it through one of the
			// buttons or the back key.
			ad.setCanceledOnTouchOutside(false);
			ad.show();
		} catch(JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same flow as jf_dialog, with the score added to the layout. Type "1" uses the two-player
	 * layout and "2" the four-player layout. Any exception is caught and shown as a toast.
	 */
	protected void result_dialog(String type, String content, String msg, final String id) {
		try {

			LayoutInflater inflater = LayoutInflater.from(this);
			View codeEntryView = null;
			// Unlike jf_dialog, content is parsed inside each branch, so a type other than "1" or
			// "2" never parses it.
			if (type.equals("1")) {
				codeEntryView = inflater.inflate(R.layout.dialog_yz_result, null);
				JSONObject result = new JSONObject(content);
				TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
				// The score text is shown exactly as the server sent it.
				tv_bf.setText(result.getString("score"));

				ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
				ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);
				TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
				TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
				tv_user_a.setText(result.getString("username"));
				tv_user_b.setText(result.getString("tousername"));

				if (result.getString("userfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imga);
					}
				} else {
					Glide.with(this).load(result.getString("userpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imga);
				}

				if (result.getString("touserfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imgb);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(imgb);
				}
			} else if (type.equals("2")) {
				codeEntryView = inflater.inflate(R.layout.dialog_yz_double_result, null);
				JSONObject result = new JSONObject(content);
				TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
				tv_bf.setText(result.getString("score"));

				ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
				ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
				ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
				ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);
				TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
				TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
				TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
				TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);

				tv_left_one.setText(result.getString("username"));
				tv_left_two.setText(result.getString("username2"));
				tv_right_one.setText(result.getString("tousername"));
				tv_right_two.setText(result.getString("tousername2"));

				if (result.getString("userfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_one);
					}
				} else {
					Glide.with(this).load(result.getString("userpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_one);
				}

				if (result.getString("userfacetype2").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("userpic2"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_two);
					}
				} else {
					Glide.with(this).load(result.getString("userpic2")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_left_two);
				}

				if (result.getString("touserfacetype").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_one);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_one);
				}

				if (result.getString("touserfacetype2").equals("0")) {
					int img_id = this.getResources().getIdentifier(result.getString("touserpic2"), "drawable", this.getPackageName());
					if (img_id > 0) {
						Glide.with(this).load(img_id).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_two);
					}
				} else {
					Glide.with(this).load(result.getString("touserpic2")).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(im_right_two);
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setView(codeEntryView);
			builder.setTitle("提示");
			builder.setMessage(msg);
			// Accept sends "1" for this message id, and the reply marks matching rows handled.
			builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MessageManager.getInstance().message_process(MessageActivity.this, id,"1",new MessageManager.OnMessageManagerListener() {
						@Override
						public void onDataResult(Context context, JSONObject resultJson) {
							try {
								for (Map<String, Object> item : mList) {
									if(item.get("id").equals(resultJson.getString("id"))) {
										item.put("flag", "1");
									}
								}
								listadapter.notifyDataSetChanged();
							} catch(Exception e) {
								Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});

			// Reject sends "0", and its reply likewise sets flag "1" on the matching rows.
			builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MessageManager.getInstance().message_process(MessageActivity.this,id, "0",new MessageManager.OnMessageManagerListener() {
						@Override
						public void onDataResult(Context context, JSONObject resultJson) {
							try {
								for (Map<String, Object> item : mList) {
									if(item.get("id").equals(resultJson.getString("id"))) {
										item.put("flag", "1");
									}
								}

								listadapter.notifyDataSetChanged();
							} catch(Exception e) {
								Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});

			AlertDialog ad = builder.create();
			ad.setCanceledOnTouchOutside(false);
			ad.show();
		} catch(Exception e1) {
			e1.printStackTrace();
			Toast.makeText(this, e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the details for a type "3" message by fightid, then opens jf_dialog with them,
	 * passing the row title as the dialog message and the row id as the message to answer. A
	 * non-cancelable progress dialog covers the screen until the reply arrives.
	 */
	public void jfData(final String title, String fightid, final String id) {
		try {
			progressDialog = new MaterialDialog.Builder(this).title(R.string.main_page_loading).cancelable(false).content(R.string.msg_waiting).progress(true, 0).progressIndeterminateStyle(true).show();
			JSONObject param = new JSONObject();
			// A failure while filling param is only printed; the request is still sent with
			// whatever fields were set.
			try {
				param.put("type", 133);
				param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
				param.put("fightid", fightid);
				param.put("requestid", "145285698");
				param.put("sign", "145285698");
			} catch(Exception e) {
				e.printStackTrace();
			}
			JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
			// Posts a flat JSON object to INTERFACE_PATH, a different endpoint from the one
			// getAppData uses under /api/.
			Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH).setHeader("Content-Type", "application/json").setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject json) {
					if (e != null) {
						progressDialog.dismiss();
						Toast.makeText(MessageActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} else {
						try {
							JSONObject result = new JSONObject(json.toString());
							// Success here is status 1; otherwise the server's errmsg is shown.
							// fighttype picks the dialog layout, and the first element of contents
							// becomes the JSON text jf_dialog parses.
							if (result.getInt("status") == 1) {
								jf_dialog(result.getString("fighttype"), result.getJSONArray("contents").opt(0).toString(), title,id);
							} else {
								Toast.makeText(MessageActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
							}
						} catch(Exception ee) {
							ee.printStackTrace();
							Toast.makeText(MessageActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
						}
						// The progress dialog is dismissed after jf_dialog has been shown, on
						// success and failure alike, so the two dialogs never leave the user with
						// neither on screen.
						progressDialog.dismiss();
					}
				}
			});
		} catch(Exception e1) {
			e1.printStackTrace();
			progressDialog.dismiss();
			Toast.makeText(this, e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the details for a type "4" message by recordid and opens result_dialog with them;
	 * the flow matches jfData except for the request type and reading the details from the "info"
	 * string instead of the contents array.
	 */
	public void resultData(final String title, String recordid, final String id) {
		try {
			progressDialog = new MaterialDialog.Builder(this).title(R.string.main_page_loading).cancelable(false).content(R.string.msg_waiting).progress(true, 0).progressIndeterminateStyle(true).show();
			JSONObject param = new JSONObject();
			try {
				// The request type number selects the server operation; the fields that follow
				// have the same roles as in jfData.
				param.put("type", 131);
				param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
				param.put("recordid", recordid);
				param.put("requestid", "145285698");
				param.put("sign", "145285698");
			} catch(Exception e) {
				e.printStackTrace();
			}
			JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
			Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH).setHeader("Content-Type", "application/json").setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject json) {
					if (e != null) {
						progressDialog.dismiss();
						Toast.makeText(MessageActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					} else {
						try {
							JSONObject result = new JSONObject(json.toString());
							if (result.getInt("status") == 1) {
								// info must be the JSON text of one object, since result_dialog
								// parses it with new JSONObject.
								result_dialog(result.getString("fighttype"), result.getString("info"), title, id);
							} else {
								Toast.makeText(MessageActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
							}
						} catch(Exception ee) {
							ee.printStackTrace();
							Toast.makeText(MessageActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
						}
						// Dismissed here for every reply that is not a transport error, whether
						// the dialog opened or a toast was shown.
						progressDialog.dismiss();
					}
				}
			});
		} catch(Exception e1) {
			e1.printStackTrace();
			progressDialog.dismiss();
			Toast.makeText(this, e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Holds one row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView content;
		public TextView time;
		public ImageView ischild;
	}

	/**
	 * Draws mList one row per message. Its positions are 0-based over mList, because the ListView
	 * adds the header outside this adapter.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts only messages; the header row is added by the ListView on top of this count.
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			// The item id is simply the position.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.list_message_item, parent, false);
					holder.content = (TextView) convertView.findViewById(R.id.tv_content);
					holder.time = (TextView) convertView.findViewById(R.id.tv_time);
					holder.ischild = (ImageView) convertView.findViewById(R.id.item_child_arr);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				String type = (String) mList.get(position).get("type");
				String flag = (String) mList.get(position).get("flag");

				// Types "2" to "4" show the arrow, which marks the kinds of messages that can open
				// a dialog; type "1" hides it with INVISIBLE so the row layout keeps its width.
				if (type.equals("1")) {
					holder.ischild.setVisibility(View.INVISIBLE);
				} else if (type.equals("2")) {
					holder.ischild.setVisibility(View.VISIBLE);
				} else if (type.equals("3")) {
					holder.ischild.setVisibility(View.VISIBLE);
				} else if (type.equals("4")) {
					holder.ischild.setVisibility(View.VISIBLE);
				}

				// handled messages are shown struck through
				if (flag.equals("0")) {
					// Reset on every bind: otherwise a recycled row that once showed a handled
					// message would keep its strike-through. Setting the flags to 0 also clears
					// anti-aliasing, which the handled case turns back on.
					holder.content.getPaint().setFlags(0);
				} else if (flag.equals("1")) {
					holder.content.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}

				holder.content.setText((String) mList.get(position).get("title"));
				holder.time.setText((String) mList.get(position).get("time"));

			} catch(Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
