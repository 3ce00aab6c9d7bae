/*
 * Lets the user fill the four player slots of a doubles match, two per side, then asks the server
 * to create the match and opens the scoreboard. Tapping a slot records it in curItem and opens
 * UserListActivity for a result. onActivityResult places the chosen user or users through the
 * addUser overloads. Each slot's TextView stores the user id under tag_first and the user map
 * under tag_second. check_isstart and the start button both read those tags, and getFightID sends
 * them to the server before launching JFPPanelActivity with the returned fight id.
 */
package com.bradador.badminton.activity.JFP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SnackbarUtils;
import com.bradador.min.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 双打页面
 */
public class JFPDoubleFragment extends Fragment {
	/**
	 * Slot containers; onCreateView tags each with its UserSelectedItem so the shared click
	 * listener can tell which slot was tapped.
	 */
	private LinearLayout fl_left_one;
	private LinearLayout fl_left_two;
	private LinearLayout fl_right_one;
	private LinearLayout fl_right_two;
	/**
	 * Name views that also hold the selection state: tag_first is the user id string and
	 * tag_second is the full user map, both set only by the addUser overloads.
	 */
	private TextView tv_left_one;
	private TextView tv_left_two;
	private TextView tv_right_one;
	private TextView tv_right_two;
	/**
	 * Cleared of all child views each time a user is placed in a slot.
	 */
	private RelativeLayout fl_panel;
	private Button btn_startgame;

	/**
	 * User maps looked up by index in addUser(int) and searched by their "userid" entry when a
	 * scan result arrives.
	 */
	private List<Map<String, Object>> mList;
	private LayoutInflater myinflater;
	/**
	 * Slot the pending pick is for: set on tap, read when the result returns, and saved across
	 * recreation because the result can arrive after the fragment is rebuilt.
	 */
	private UserSelectedItem curItem = null;

	/**
	 * 当前操作的位置
	 */
	enum UserSelectedItem {
		/**
		 * Enum constants are Serializable, which lets onSaveInstanceState put curItem straight
		 * into the Bundle.
		 */
		LEFT_ONE, LEFT_TWO, RIGHT_ONE, RIGHT_TWO
	}

	/**
	 * Inflates the layout, wires the start button and the four slot listeners, and keeps
	 * references to the views the other methods read; no slot is filled here.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.jfpdouble_fragment, container, false);

		myinflater = inflater;

		btn_startgame = (Button) rootView.findViewById(R.id.startgame_button);
		btn_startgame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String exclude_left_one = "";
				String exclude_left_two = "";
				String exclude_right_one = "";
				String exclude_right_two = "";

				if (tv_left_one.getTag(R.id.tag_first) != null) {
					exclude_left_one = (String) tv_left_one.getTag(R.id.tag_first);
				}
				if (tv_left_two.getTag(R.id.tag_first) != null) {
					exclude_left_two = (String) tv_left_two.getTag(R.id.tag_first);
				}
				if (tv_right_one.getTag(R.id.tag_first) != null) {
					exclude_right_one = (String) tv_right_one.getTag(R.id.tag_first);
				}
				if (tv_right_two.getTag(R.id.tag_first) != null) {
					exclude_right_two = (String) tv_right_two.getTag(R.id.tag_first);
				}

				// Starts only when every slot holds a non-empty id; e.g. three players chosen and
				// the fourth slot untagged leaves its string "", so the error toast shows instead.
				if (exclude_left_one.length() > 0 && exclude_left_two.length() > 0 && exclude_right_one.length() > 0 && exclude_right_two.length() > 0) {
					// Disabling before the request blocks a second tap from creating a second
					// match; getFightID re-enables it when the request finishes or fails.
					btn_startgame.setEnabled(false);
					getFightID(false);
				} else {
					Toast.makeText(rootView.getContext(), getResources().getString(R.string.msg_jfp_starterror), Toast.LENGTH_LONG).show();
				}
			}
		});

		fl_left_one = (LinearLayout) rootView.findViewById(R.id.fl_left_one);
		fl_left_two = (LinearLayout) rootView.findViewById(R.id.fl_left_two);
		fl_right_one = (LinearLayout) rootView.findViewById(R.id.fl_right_one);
		fl_right_two = (LinearLayout) rootView.findViewById(R.id.fl_right_two);

		// These tags are read back as curItem in btn_listener, so each container must carry one.
		fl_left_one.setTag(UserSelectedItem.LEFT_ONE);
		fl_left_two.setTag(UserSelectedItem.LEFT_TWO);
		fl_right_one.setTag(UserSelectedItem.RIGHT_ONE);
		fl_right_two.setTag(UserSelectedItem.RIGHT_TWO);

		fl_left_one.setOnClickListener(btn_listener);
		fl_left_two.setOnClickListener(btn_listener);
		fl_right_one.setOnClickListener(btn_listener);
		fl_right_two.setOnClickListener(btn_listener);

		tv_left_one = (TextView) rootView.findViewById(R.id.tv_left_one);
		tv_left_two = (TextView) rootView.findViewById(R.id.tv_left_two);
		tv_right_one = (TextView) rootView.findViewById(R.id.tv_right_one);
		tv_right_two = (TextView) rootView.findViewById(R.id.tv_right_two);

		fl_panel = (RelativeLayout) rootView.findViewById(R.id.fl_panel);

		return rootView;
	}

	/**
	 * Shared by all four slots: remembers the tapped slot and opens the user list, passing the ids
	 * already placed so they can be excluded.
	 */
	private View.OnClickListener btn_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Blocks repeat taps while the intent is built; clickability comes back at the end of
			// this same call because startActivityForResult returns without waiting.
			v.setClickable(false);

			curItem = (UserSelectedItem) v.getTag();

			Intent intent = new Intent(getActivity(), UserListActivity.class);

			String exclude_left_one = "";
			String exclude_left_two = "";
			String exclude_right_one = "";
			String exclude_right_two = "";

			if (tv_left_one.getTag(R.id.tag_first) != null) {
				exclude_left_one = (String) tv_left_one.getTag(R.id.tag_first);
			}
			if (tv_left_two.getTag(R.id.tag_first) != null) {
				exclude_left_two = (String) tv_left_two.getTag(R.id.tag_first);
			}
			if (tv_right_one.getTag(R.id.tag_first) != null) {
				exclude_right_one = (String) tv_right_one.getTag(R.id.tag_first);
			}
			if (tv_right_two.getTag(R.id.tag_first) != null) {
				exclude_right_two = (String) tv_right_two.getTag(R.id.tag_first);
			}

			// Both slots of a side send the same location, so the list only knows the side, not
			// which of its two slots was tapped.
			if (curItem == UserSelectedItem.LEFT_ONE || curItem == UserSelectedItem.LEFT_TWO) {
				intent.putExtra("location", "left");
			} else if (curItem == UserSelectedItem.RIGHT_ONE || curItem == UserSelectedItem.RIGHT_TWO) {
				intent.putExtra("location", "right");
			}

			// Race id and optional item are forwarded unchanged from the intent that opened the
			// host activity.
			intent.putExtra("raceid", getActivity().getIntent().getStringExtra("raceid"));
			intent.putExtra("type", "selectuser");
			if (getActivity().getIntent().hasExtra("item")) {
				intent.putExtra("item", getActivity().getIntent().getStringExtra("item"));
			}
			// Empty slots send "", so the list always receives all four exclude keys.
			intent.putExtra("exclude_1", exclude_left_one);
			intent.putExtra("exclude_2", exclude_left_two);
			intent.putExtra("exclude_3", exclude_right_one);
			intent.putExtra("exclude_4", exclude_right_two);
			// Request code 2 selects the user-list branch of onActivityResult.
			startActivityForResult(intent, 2);
			v.setClickable(true);
		}
	};

	/**
	 * Places users returned from the user list (code 2) or a scan (code 0); cancelled results are
	 * ignored, and any exception in either branch is caught and shown as a toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK) {

			try {
				if (requestCode == 0) {
					// The scan text is Base64, decoded as UTF-8 and compared with each user's
					// "userid"; the first match goes into curItem's slot and the method returns,
					// otherwise the scan-error toast shows.
					String str = intent.getExtras().getString("SCAN_RESULT");

					try {
						str = new String(Base64.decode(str, Base64.DEFAULT), "utf-8");

						for (Map<String, Object> user : mList) {
							String userid = (String) user.get("userid");
							if (userid.equals(str)) {
								addUser(mList.indexOf(user));
								return;
							}
						}

						Toast.makeText(getActivity(), getResources().getString(R.string.msg_jfp_scanerror), Toast.LENGTH_LONG).show();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				} else if (requestCode == 2) {
					Bundle b = intent.getExtras();

					// 处理双选 只处理第一项和第二项
					if (b.containsKey("userindex")) {
						SerializableMap sm = (SerializableMap) b.get("userindex");
						Map<String, Object> user_index = sm.getMap();

						// num counts entries in the map's key iteration order: the first fills the
						// ONE slot of curItem's side, the second the TWO slot, and any further
						// entries are read but ignored. E.g. a tap on RIGHT_TWO that returns two
						// users still fills RIGHT_ONE first.
						int num = 0;
						for (String key : user_index.keySet()) {
							// Each value is a list position whose map travels under "userobject"
							// plus that number, e.g. value 5 reads extra "userobject5".
							Integer userpos = Integer.valueOf(user_index.get(key).toString());
							SerializableMap sm_user = (SerializableMap) b.get("userobject" + userpos);

							if (curItem == UserSelectedItem.LEFT_ONE || curItem == UserSelectedItem.LEFT_TWO) {
								if (num == 0) {
									addUser(sm_user.getMap(), UserSelectedItem.LEFT_ONE);
								} else if (num == 1) {
									addUser(sm_user.getMap(), UserSelectedItem.LEFT_TWO);
								}
							} else if (curItem == UserSelectedItem.RIGHT_ONE || curItem == UserSelectedItem.RIGHT_TWO) {
								if (num == 0) {
									addUser(sm_user.getMap(), UserSelectedItem.RIGHT_ONE);
								} else if (num == 1) {
									addUser(sm_user.getMap(), UserSelectedItem.RIGHT_TWO);
								}
							}

							num++;
						}
					} else {
						// 处理单选
						SerializableMap sm = (SerializableMap) b.get("userobject");
						addUser(sm.getMap());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Restores the slot that was tapped, so a result arriving after recreation still lands in the
	 * right slot.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getSerializable("curItem") != null)
			curItem = (UserSelectedItem) savedInstanceState.getSerializable("curItem");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("curItem", curItem);
	}

	/**
	 * Field rather than local so the async callback can dismiss it.
	 */
	private MaterialDialog progressDialog;

	/**
	 * Builds the new-fight request from the four slot ids and posts it; on success with closed
	 * false it opens the scoreboard with the returned fight id, while closed true only shows
	 * "保存成功" and finishes the activity when that message is dismissed.
	 */
	public void getFightID(final boolean closed) {
		try {
			btn_startgame.setEnabled(false);

			// Non-cancelable so the user cannot act while the request runs; dismissed on transport
			// error, in the callback's finally block, or in the outer catch.
			progressDialog = new MaterialDialog.Builder(getActivity()).title(R.string.msg_loading).cancelable(false).content(R.string.msg_waiting).progress(true, 0).progressIndeterminateStyle(true).show();

			JSONObject body = new JSONObject();
			JSONObject request = new JSONObject();
			JSONObject all = new JSONObject();
			body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
			body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
			body.put("tabselect", getActivity().getIntent().getStringExtra("tabselect"));
			body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));

			String exclude_left_one = "";
			String exclude_left_two = "";
			String exclude_right_one = "";
			String exclude_right_two = "";

			if (tv_left_one.getTag(R.id.tag_first) != null) {
				exclude_left_one = (String) tv_left_one.getTag(R.id.tag_first);
			}
			if (tv_left_two.getTag(R.id.tag_first) != null) {
				exclude_left_two = (String) tv_left_two.getTag(R.id.tag_first);
			}
			if (tv_right_one.getTag(R.id.tag_first) != null) {
				exclude_right_one = (String) tv_right_one.getTag(R.id.tag_first);
			}
			if (tv_right_two.getTag(R.id.tag_first) != null) {
				exclude_right_two = (String) tv_right_two.getTag(R.id.tag_first);
			}
			// Each side is sent as two ids joined by a comma; e.g. left ids u1 and u2 give
			// "u1,u2". An empty slot would still yield "," or "u1,".
			body.put("userid", exclude_left_one + "," + exclude_left_two);
			body.put("touserid", exclude_right_one + "," + exclude_right_two);

			request.put("body", body);
			request.put("header", NetTask.buildHeaderInfo(getActivity()));
			// Resulting envelope is {"request":{"body":{...},"header":{...}}}.
			all.put("request", request);

			// The org.json tree is re-parsed into a Gson JsonObject because Ion's
			// setJsonObjectBody takes the Gson type.
			JsonObject json = new JsonParser().parse(all.toString()).getAsJsonObject();

			Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_NEWFIGHT).setHeader("Content-Type", "application/json").setJsonObjectBody(json).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject result) {
					// Transport failure: returns early, so the cleanup must be repeated here
					// rather than left to the finally block below.
					if (e != null) {
						progressDialog.dismiss();
						btn_startgame.setEnabled(true);
						Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
						return;
					}

					try {
						JSONObject tmp = new JSONObject(result.toString());

						// Status 0 is success, 2 hands the message to the token-error handler, and
						// any other value shows the server message in a snackbar.
						JSONObject res_header = tmp.getJSONObject("response").getJSONObject("header");
						if (res_header.getInt("status") == 0) {
							if (closed) {
								Snackbar.make(getActivity().findViewById(android.R.id.content), "保存成功", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
									@Override
									public void onDismissed(Snackbar snackbar, int event) {
										super.onDismissed(snackbar, event);

										// Only swipe, timeout or a replacing snackbar finish the
										// activity; other dismissal events leave it open.
										if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE || event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT || event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
											if (closed) {
												// 关闭页面
												getActivity().finish();
											}
										}
									}
								}).show();
							} else {
								JSONObject res_body = tmp.getJSONObject("response").getJSONObject("body");

								String exclude_left_one = "";
								String exclude_left_two = "";
								String exclude_right_one = "";
								String exclude_right_two = "";

								// Ids are read again from the tags at response time, so they
								// reflect the slots as they are when the reply arrives.
								if (tv_left_one.getTag(R.id.tag_first) != null) {
									exclude_left_one = (String) tv_left_one.getTag(R.id.tag_first);
								}
								if (tv_left_two.getTag(R.id.tag_first) != null) {
									exclude_left_two = (String) tv_left_two.getTag(R.id.tag_first);
								}
								if (tv_right_one.getTag(R.id.tag_first) != null) {
									exclude_right_one = (String) tv_right_one.getTag(R.id.tag_first);
								}
								if (tv_right_two.getTag(R.id.tag_first) != null) {
									exclude_right_two = (String) tv_right_two.getTag(R.id.tag_first);
								}

								// The scoreboard receives the four ids, the four user maps and the
								// fight id from the response body.
								Intent intent = new Intent(getActivity(), JFPPanelActivity.class);
								intent.putExtra("type", "yj");
								intent.putExtra("tabselect", getActivity().getIntent().getStringExtra("tabselect"));
								intent.putExtra("fighttype", "double");
								intent.putExtra("title", "记分牌(双打)");
								intent.putExtra("userid_left_one", exclude_left_one);
								intent.putExtra("userid_left_two", exclude_left_two);
								intent.putExtra("userid_right_one", exclude_right_one);
								intent.putExtra("userid_right_two", exclude_right_two);
								Bundle bundle = new Bundle();
								SerializableMap tmpmap1 = new SerializableMap();
								// The tag_second map is wrapped in SerializableMap so it can be
								// carried in the Bundle.
								tmpmap1.setMap((Map<String, Object>) tv_left_one.getTag(R.id.tag_second));
								bundle.putSerializable("userobject_left_one", tmpmap1);
								SerializableMap tmpmap2 = new SerializableMap();
								tmpmap2.setMap((Map<String, Object>) tv_left_two.getTag(R.id.tag_second));
								bundle.putSerializable("userobject_left_two", tmpmap2);
								SerializableMap tmpmap3 = new SerializableMap();
								tmpmap3.setMap((Map<String, Object>) tv_right_one.getTag(R.id.tag_second));
								bundle.putSerializable("userobject_right_one", tmpmap3);
								SerializableMap tmpmap4 = new SerializableMap();
								tmpmap4.setMap((Map<String, Object>) tv_right_two.getTag(R.id.tag_second));
								bundle.putSerializable("userobject_right_two", tmpmap4);
								intent.putExtras(bundle);
								intent.putExtra("jfp_id", res_body.getString("fightid"));

								startActivity(intent);

								// The host activity finishes after the launch, so going back from
								// the scoreboard does not return to slot selection.
								getActivity().finish();
							}
						} else if (res_header.getInt("status") == 2) {
							GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
						} else {
							Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT);
							// White message text for the server error snackbar.
							SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
							snackbar.show();
						}
					} catch (Exception ee) {
						ee.printStackTrace();
						Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
					} finally {
						progressDialog.dismiss();
						btn_startgame.setEnabled(true);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

			progressDialog.dismiss();
			btn_startgame.setEnabled(true);
		}
	}

	/**
	 * Fills curItem's slot from the user at that index in mList; curItem must name a slot,
	 * otherwise tv_username stays null.
	 */
	private void addUser(int position) {
		ImageView iv_img = null;
		TextView tv_username = null;

		if (curItem == UserSelectedItem.LEFT_ONE) {
			iv_img = (ImageView) fl_left_one.findViewById(R.id.iv_left_one);
			tv_username = tv_left_one;
		}
		if (curItem == UserSelectedItem.LEFT_TWO) {
			iv_img = (ImageView) fl_left_two.findViewById(R.id.iv_left_two);
			tv_username = tv_left_two;
		}
		if (curItem == UserSelectedItem.RIGHT_ONE) {
			iv_img = (ImageView) fl_right_one.findViewById(R.id.iv_right_one);
			tv_username = tv_right_one;
		}
		if (curItem == UserSelectedItem.RIGHT_TWO) {
			iv_img = (ImageView) fl_right_two.findViewById(R.id.iv_right_two);
			tv_username = tv_right_two;
		}

		// Avatar source and picture come from the "facetype" and "facepic" entries of the user
		// map.
		ImageUtils.loadImage(getActivity(), iv_img, (String) mList.get(position).get("facetype"), (String) mList.get(position).get("facepic"));
		tv_username.setText((String) mList.get(position).get("username"));

		// 保存选择的用户数据
		tv_username.setTag(R.id.tag_first, mList.get(position).get("userid"));
		tv_username.setTag(R.id.tag_second, mList.get(position));

		// Runs after the tags are set, so check_isstart sees the new selection.
		fl_panel.removeAllViews();

		check_isstart();
	}

	/**
	 * Same as the index overload but takes the user map directly; used for a single pick from the
	 * user list.
	 */
	private void addUser(Map<String, Object> userObject) {
		ImageView iv_img = null;
		TextView tv_username = null;

		if (curItem == UserSelectedItem.LEFT_ONE) {
			iv_img = (ImageView) fl_left_one.findViewById(R.id.iv_left_one);
			tv_username = tv_left_one;
		}
		if (curItem == UserSelectedItem.LEFT_TWO) {
			iv_img = (ImageView) fl_left_two.findViewById(R.id.iv_left_two);
			tv_username = tv_left_two;
		}
		if (curItem == UserSelectedItem.RIGHT_ONE) {
			iv_img = (ImageView) fl_right_one.findViewById(R.id.iv_right_one);
			tv_username = tv_right_one;
		}
		if (curItem == UserSelectedItem.RIGHT_TWO) {
			iv_img = (ImageView) fl_right_two.findViewById(R.id.iv_right_two);
			tv_username = tv_right_two;
		}

		ImageUtils.loadImage(getActivity(), iv_img, (String) userObject.get("facetype"), (String) userObject.get("facepic"));
		tv_username.setText((String) userObject.get("username"));

		// 保存选择的用户数据
		tv_username.setTag(R.id.tag_first, userObject.get("userid"));
		tv_username.setTag(R.id.tag_second, userObject);

		fl_panel.removeAllViews();

		check_isstart();
	}

	/**
	 * Takes the target slot explicitly instead of using curItem, so one multi-select result can
	 * fill both slots of a side.
	 */
	private void addUser(Map<String, Object> userObject, UserSelectedItem selectitem) {
		ImageView iv_img = null;
		TextView tv_username = null;

		if (selectitem == UserSelectedItem.LEFT_ONE) {
			iv_img = (ImageView) fl_left_one.findViewById(R.id.iv_left_one);
			tv_username = tv_left_one;
		}
		if (selectitem == UserSelectedItem.LEFT_TWO) {
			iv_img = (ImageView) fl_left_two.findViewById(R.id.iv_left_two);
			tv_username = tv_left_two;
		}
		if (selectitem == UserSelectedItem.RIGHT_ONE) {
			iv_img = (ImageView) fl_right_one.findViewById(R.id.iv_right_one);
			tv_username = tv_right_one;
		}
		if (selectitem == UserSelectedItem.RIGHT_TWO) {
			iv_img = (ImageView) fl_right_two.findViewById(R.id.iv_right_two);
			tv_username = tv_right_two;
		}

		ImageUtils.loadImage(getActivity(), iv_img, (String) userObject.get("facetype"), (String) userObject.get("facepic"));
		tv_username.setText((String) userObject.get("username"));

		// 保存选择的用户数据
		tv_username.setTag(R.id.tag_first, userObject.get("userid"));
		tv_username.setTag(R.id.tag_second, userObject);

		fl_panel.removeAllViews();

		check_isstart();
	}

	/**
	 * Enables the start button once all four slots hold non-empty ids; it never disables it, so
	 * the button keeps whatever state it had until a slot set is complete.
	 */
	private void check_isstart() {
		String exclude_left_one = "";
		String exclude_left_two = "";
		String exclude_right_one = "";
		String exclude_right_two = "";

		if (tv_left_one.getTag(R.id.tag_first) != null) {
			exclude_left_one = (String) tv_left_one.getTag(R.id.tag_first);
		}
		if (tv_left_two.getTag(R.id.tag_first) != null) {
			exclude_left_two = (String) tv_left_two.getTag(R.id.tag_first);
		}
		if (tv_right_one.getTag(R.id.tag_first) != null) {
			exclude_right_one = (String) tv_right_one.getTag(R.id.tag_first);
		}
		if (tv_right_two.getTag(R.id.tag_first) != null) {
			exclude_right_two = (String) tv_right_two.getTag(R.id.tag_first);
		}

		if (exclude_left_one.length() > 0 && exclude_left_two.length() > 0 && exclude_right_one.length() > 0 && exclude_right_two.length() > 0) {
			btn_startgame.setEnabled(true);
		}
	}

}
