/*
 * Loads a race's pairing data from the server and lets the user edit it: unpaired players appear
 * in a horizontal list and groups of paired players in a vertical list. getAllGroupData posts the
 * request, and refresh_list fills mList and mNoGroupList from the reply. Dragging an unpaired
 * player onto a slot goes through proResultData, and long-pressing a filled slot empties it; both
 * keep the two lists in step. Each change is also recorded per group in mResultList.
 * onActivityResult applies a picked player to the slot held in cur_groupid, cur_pos and cur_view,
 * and only when cur_view is non-null.
 */
package com.bradador.badminton.activity.BS;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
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

public class GroupFragment extends BsBaseFragment {
	/**
	 * One map per group, with "groupid" as a string and "user1", "user2", … holding player maps.
	 * An empty slot holds a placeholder whose userid is "0".
	 */
	public List<Map<String, Object>> mList;
	/**
	 * Players not yet placed in a group, each a map of string userid, username, facetype and
	 * facepic.
	 */
	public List<Map<String, Object>> mNoGroupList;
	/**
	 * Pending pair changes, one map per touched group, with an integer groupid and integer player
	 * ids under "user1"/"user2". Emptying a slot deletes its key here rather than storing 0.
	 */
	public List<Map<String, Object>> mResultList;
	private MaterialDialog progressDialog;
	private RecyclerView mRecyclerView;
	private RecyclerView mNoGroupRecyclerView;
	NoGroupListAdapter noadapter = null;
	GroupListAdapter adapter = null;
	private String title = "比赛选手";
	/**
	 * Set by setMember and sent with the next request only when it is above 0.
	 */
	private int teamid = 0;
	private View mView = null;
	/**
	 * Slot awaiting a picker result in onActivityResult, as group id, slot number 1 or 2, and the
	 * row view to redraw. All three are reset after use.
	 */
	private String cur_groupid = "";
	private int cur_pos = 0;
	private View cur_view = null;


	private void refresh_list(Context context, JSONObject result) {
		try {

			// The unpaired list is replaced only when the server sends at least one entry. An
			// empty array leaves the previous entries and their count in place.
			JSONArray jarr = result.getJSONArray("nogroup");
			if (jarr.length() > 0) {
				mNoGroupList.clear();
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jos = (JSONObject) jarr.opt(i);
					Map<String, Object> map1 = new HashMap();
					map1.put("userid", jos.getString("userid"));
					map1.put("username", jos.getString("username"));
					map1.put("facetype", jos.getString("facetype"));
					map1.put("facepic", jos.getString("facepic"));
					mNoGroupList.add(map1);
				}

				noadapter.notifyDataSetChanged();
			}
			TextView tvNoGroupTitle = (TextView) mView
					.findViewById(R.id.tv_nogrouptitle);
			tvNoGroupTitle.setText("待配对选手(" + mNoGroupList.size() + ")");

			// Only the first element of "group" is read. Its "users" array holds the groups.
			JSONArray jasrgrp = result.getJSONArray("group");
			JSONArray jasrusers = ((JSONObject) jasrgrp.opt(0))
					.getJSONArray("users");
			// The list is cleared before parsing, so a parse error part way through leaves it
			// holding only the groups read so far.
			mList.clear();
			for (int i = 0; i < jasrusers.length(); i++) {
				JSONObject jos = (JSONObject) jasrusers.opt(i);
				Map<String, Object> map = new HashMap();
				map.put("groupid", jos.getString("groupid"));
				JSONArray jasrs = jos.getJSONArray("user");
				// Each entry of a group's "user" array becomes "user1", "user2", … in array order.
				for (int j = 0; j < jasrs.length(); j++) {
					jos = (JSONObject) jasrs.opt(j);

					Map<String, Object> map1 = new HashMap();
					if (jos.has("userid")) {
						map1.put("userid", jos.getString("userid"));
						map1.put("username", jos.getString("username"));
						map1.put("facetype", jos.getString("facetype"));
						map1.put("facepic", jos.getString("facepic"));
					} else {
						map1.put("userid", "0");
						map1.put("username", "");
						map1.put("facetype", "0");
						map1.put("facepic", "face_null");
					}
					map.put("user" + (j + 1), map1);
				}
				mList.add(map);
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			Snackbar.make(getActivity().findViewById(android.R.id.content),
					e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
		}
	}

	/**
	 * The number is kept in the arguments so getSelfTag can build a tag per instance.
	 */
	public static GroupFragment newInstance(long number) {
		Bundle bdl = new Bundle();
		bdl.putLong("teamnum", number);
		GroupFragment f = new GroupFragment();
		f.setArguments(bdl);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bs_member_group_list,
				container, false);
		mView = view;

		mResultList = new ArrayList<Map<String, Object>>();
		mNoGroupList = new ArrayList<Map<String, Object>>();
		mNoGroupRecyclerView = (RecyclerView) view
				.findViewById(R.id.nogrouplistview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mNoGroupRecyclerView.setLayoutManager(linearLayoutManager);
		noadapter = new NoGroupListAdapter(getActivity(), mNoGroupList);
		mNoGroupRecyclerView.setAdapter(noadapter);
		noadapter
				.setOnItemLongClickListener(new NoGroupListAdapter.OnRecyclerViewItemLongClickListener() {
					@Override
					public boolean onItemLongClick(View view, Map<String, Object> item) {
						// The dragged player's userid travels as plain text in the ClipData for
						// the group list's drop listener to read.
						ClipData.Item itemdata = new ClipData.Item(item.get(
								"userid").toString());
						ClipData data = new ClipData(item.get("userid")
								.toString(), new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN },
								itemdata);
						return view.startDrag(data,
								new View.DragShadowBuilder(view), null, 0);
					}
				});

		mList = new ArrayList<Map<String, Object>>();
		mRecyclerView = (RecyclerView) findView(view, R.id.mylistview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new GroupListAdapter(getActivity(), mList);
		mRecyclerView.setAdapter(adapter);
		// The adapter reports the target group id, the slot position and the dragged userid.
		adapter.setOnItemDropListener(new GroupListAdapter.OnRecyclerViewItemDropListener() {
			@Override
			public boolean onItemDrop(View view, int groupid, int pos, int userid) {
				// proResultData returns false when the userid is not in the unpaired list, and in
				// that case nothing below changes.
				boolean ret = proResultData(view, groupid, pos, userid);
				if (ret) {
					// Looked up before removeNoGroupUser, because getUser only searches the
					// unpaired list.
					Map<String, Object> rmNogroupItem = getUser(userid);

					for (Map<String, Object> item : mList) {
						if (Integer.valueOf(item.get("groupid").toString()) == groupid) {
							@SuppressWarnings("unchecked")
							Map<String, Object> ritem = (Map<String, Object>) item
									.get("user" + pos);
							// The dropped player replaces the slot's occupant, and a real occupant
							// (not "0") goes back to the unpaired list. Example: dropping player 7
							// on slot 2 of group 3, which holds player 5, puts 7 there, returns 5
							// to the unpaired list and removes 7 from it.
							item.put("user" + pos, rmNogroupItem);
							if (!ritem.get("userid").equals("0")) {
								addNoGroupUser(ritem);
							}
							break;
						}
					}

					removeNoGroupUser(rmNogroupItem);
				}
				return ret;
			}
		});

		adapter.setOnItemLongClickListener(new GroupListAdapter.OnRecyclerViewItemLongClickListener() {
			@Override
			public boolean onItemLongClick(View view, Map<String, Object> item,
					String groupid, int pos) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) item
						.get("user" + pos);
				// Only a slot with a real player (userid above 0) is emptied. Placeholders are
				// ignored, but the press is still reported as handled.
				if (Integer.valueOf(map.get("userid").toString()) > 0) {
					boolean hasRet = false;
					// If this group already has a pending entry, the slot's key is dropped from
					// it.
					for (Map<String, Object> ct : mResultList) {
						if (Integer.valueOf(ct.get("groupid").toString()).intValue() == Integer
								.valueOf(groupid).intValue()) {
							ct.remove("user" + pos);
							hasRet = true;
							break;
						}
					}

					// Otherwise a new entry stores only the partner's current id. Example:
					// long-pressing slot 1 of group 3, whose user2 is player 5, adds {groupid:3,
					// user2:5}.
					if (!hasRet) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("groupid", Integer.valueOf(groupid));
						if (pos == 1) {
							map1.put(
									"user2",
									Integer.valueOf(((Map<String, Object>) item
											.get("user2")).get("userid")
											.toString()));
						} else if (pos == 2) {
							map1.put(
									"user1",
									Integer.valueOf(((Map<String, Object>) item
											.get("user1")).get("userid")
											.toString()));
						}
						mResultList.add(map1);
					}

					Map<String, Object> ritem = (Map<String, Object>) item
							.get("user" + pos);
					// A copy goes to the unpaired list because the matching slot map in mList is
					// overwritten with placeholder values below. Without the copy the unpaired
					// entry would be blanked as well.
					Map<String, Object> citem = new HashMap<String, Object>();
					citem.putAll(ritem);
					addNoGroupUser(citem);

					for (Map<String, Object> g : mList) {
						if (Integer.valueOf(g.get("groupid").toString()).intValue() != Integer
								.valueOf(groupid).intValue()) {
							continue;
						}
						@SuppressWarnings("unchecked")
						Map<String, Object> uitem = (Map<String, Object>) g
								.get("user" + pos);
						uitem.put("userid", "0");
						uitem.put("username", "");
						uitem.put("facepic", "face_null");
						uitem.put("facetype", "0");
						break;
					}

					adapter.notifyDataSetChanged();

				}
				return true;
			}
		});

		// Every time the view is created, a fresh load from the server starts.
		updateData();

		return view;
	}
	
	@Override
	  public void onActivityResult(int requestCode, int resultCode, Intent intent) { 
	    super.onActivityResult(requestCode, resultCode, intent); 
	    if (resultCode != Activity.RESULT_CANCELED) {

			if (resultCode == Activity.RESULT_OK) {
				try{
				switch (requestCode) {
				// Request code 0 only shows the scan-error message and returns, leaving the lists
				// unchanged. A Base64 or decoding failure goes to the catch below instead.
				case 0:
					String scanResult = intent.getExtras().getString("SCAN_RESULT");
					byte[] discodedByte =  Base64.decode(scanResult, Base64.DEFAULT);
					String strCode=new String(discodedByte,"utf-8");
					
					Toast.makeText(getActivity(),getResources().getString(R.string.msg_jfp_scanerror),Toast.LENGTH_LONG).show();
					return;
				case 1:
					// The picked player arrives as a SerializableMap under "userobject".
					SerializableMap sm_user1 = (SerializableMap) intent
							.getExtras().get("userobject");
					@SuppressWarnings("unchecked")
					Map<String, Object> useritem = sm_user1.getMap();

					if (cur_view != null) {
						boolean hasRet = false;
						// Records the pick in mResultList the same way proResultData does for a
						// drop, updating or creating the group's entry.
						for (Map<String, Object> ct : mResultList) {
							if (Integer.valueOf(ct.get("groupid").toString()).intValue() == Integer
									.valueOf(cur_groupid).intValue()) {
								ct.put("user" + cur_pos,
										Integer.valueOf(useritem.get("userid")
												.toString()));
								hasRet = true;
								break;
							}
						}

						if (!hasRet) {
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("groupid", Integer.valueOf(cur_groupid));
							map1.put("user" + cur_pos,
									Integer.valueOf(useritem.get("userid")
											.toString()));
							mResultList.add(map1);
						}

						// The row view is redrawn directly. mList is then updated as well, so the
						// change survives when the adapter rebinds.
						if (cur_pos == 1) {
							ImageView iv_userlogo = (ImageView) cur_view
									.findViewById(R.id.img);
							TextView tv_user = (TextView) cur_view
									.findViewById(R.id.tv_user_a);
							tv_user.setText(useritem.get("username").toString());
							ImageUtils.loadImage(getActivity(), iv_userlogo, useritem.get("facetype").toString(), useritem.get("facepic").toString());
						} else if (cur_pos == 2) {
							ImageView iv_userlogo = (ImageView) cur_view
									.findViewById(R.id.imgb);
							TextView tv_user = (TextView) cur_view
									.findViewById(R.id.tv_user_b);
							tv_user.setText(useritem.get("username").toString());
							ImageUtils.loadImage(getActivity(), iv_userlogo, useritem.get("facetype").toString(), useritem.get("facepic").toString());
						}

						for (Map<String, Object> item : mList) {
							if (Integer.valueOf(item.get("groupid").toString()).intValue() != Integer
									.valueOf(cur_groupid).intValue()) {
								continue;
							}

							item.put("user" + cur_pos, useritem);

							break;
						}

						// Cleared so a later result is not applied to the same slot.
						cur_groupid = "";
						cur_pos = 0;
						cur_view = null;
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
				Toast.makeText(getActivity(), ex.getLocalizedMessage(),Toast.LENGTH_LONG).show();
			}
		}
	  } 
	}

	/**
	 * True while any unpaired player remains.
	 */
	public boolean hasUser() {
		try {
			return mNoGroupList.size() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Removes the first map equal to item and refreshes the count in the title. A null item
	 * (getUser found nothing) leaves the list unchanged.
	 */
	public boolean removeNoGroupUser(Map<String, Object> item) {
		try {
			mNoGroupList.remove(item);
			noadapter.notifyDataSetChanged();
			TextView tvNoGroupTitle = (TextView) mView
					.findViewById(R.id.tv_nogrouptitle);
			tvNoGroupTitle.setText("待配对选手(" + mNoGroupList.size() + ")");
			hasUser();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Rejects a player whose numeric userid is already listed and returns false, so one player
	 * never appears twice. A non-numeric userid throws, which is caught and also returns false.
	 */
	public boolean addNoGroupUser(Map<String, Object> item) {
		try {
			boolean isHas = false;
			for (Map<String, Object> ct : mNoGroupList) {
				if (Integer.valueOf(ct.get("userid").toString()).intValue() == Integer
						.valueOf(item.get("userid").toString()).intValue()) {
					isHas = true;
					break;
				}
			}
			if (isHas) {
				return false;
			}
			mNoGroupList.add(item);
			noadapter.notifyDataSetChanged();
			TextView tvNoGroupTitle = (TextView) mView
					.findViewById(R.id.tv_nogrouptitle);
			tvNoGroupTitle.setText("待配对选手(" + mNoGroupList.size() + ")");
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the same map instance held in the unpaired list, so removing it by equality
	 * afterwards works. Returns null when the id is absent.
	 */
	public Map<String, Object> getUser(int userid) {

		for (Map<String, Object> ct : mNoGroupList) {
			if (Integer.valueOf(ct.get("userid").toString()) == userid) {
				return ct;
			}
		}

		return null;
	}

	/**
	 * Records a drop in mResultList and redraws the target row, and returns false without changes
	 * when userid is not an unpaired player.
	 */
	public boolean proResultData(View view, int groupid, int pos, int userid) {

		Map<String, Object> useritem = null;
		boolean isHas = false;
		for (Map<String, Object> ct : mNoGroupList) {
			if (Integer.valueOf(ct.get("userid").toString()) == userid) {
				isHas = true;
				useritem = ct;
				break;
			}
		}

		if (!isHas) {
			return false;
		}

		boolean hasRet = false;
		// An existing pending entry for the group just gets its slot set.
		for (Map<String, Object> ct : mResultList) {
			if (Integer.valueOf(ct.get("groupid").toString()) == groupid) {
				ct.put("user" + pos, userid);
				hasRet = true;
				break;
			}
		}

		// A new entry also copies the partner's id from mList, so it describes the whole pair.
		// Example: dropping 7 on slot 1 of group 3, whose user2 is 5, adds {groupid:3, user1:7,
		// user2:5}. The partner may be the placeholder 0.
		if (!hasRet) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("groupid", groupid);
			map.put("user" + pos, userid);
			for (Map<String, Object> item : mList) {
				if (Integer.valueOf(item.get("groupid").toString()) != groupid) {
					continue;
				}

				if (pos == 1) {
					map.put("user2", Integer.valueOf(((Map<String, Object>) item.get("user2")).get("userid").toString()));
				} else if (pos == 2) {
					map.put("user1", Integer.valueOf(((Map<String, Object>) item.get("user1")).get("userid").toString()));
				}
				break;
			}
			mResultList.add(map);
		}

		// Slot 1 uses views img and tv_user_a, and slot 2 uses imgb and tv_user_b.
		if (pos == 1) {
			ImageView iv_userlogo = (ImageView) view.findViewById(R.id.img);
			TextView tv_user = (TextView) view.findViewById(R.id.tv_user_a);
			tv_user.setText(useritem.get("username").toString());
			ImageUtils.loadImage(getActivity(), iv_userlogo, useritem.get("facetype").toString(), useritem.get("facepic").toString());
		} else if (pos == 2) {
			ImageView iv_userlogo = (ImageView) view.findViewById(R.id.imgb);
			TextView tv_user = (TextView) view.findViewById(R.id.tv_user_b);
			tv_user.setText(useritem.get("username").toString());
			ImageUtils.loadImage(getActivity(), iv_userlogo, useritem.get("facetype").toString(), useritem.get("facepic").toString());
		}

		return true;

	}

	/**
	 * Builds {request:{header, body:{clientInfo, usertoken, raceid, teamid?}}} with org.json, then
	 * re-parses it into a Gson JsonObject because Ion's JSON body takes that type.
	 */
	public void getAllGroupData() {
		try {
			// The dialog cannot be cancelled by the user, so each callback path below dismisses
			// it.
			progressDialog = new MaterialDialog.Builder(this.getActivity())
					.title(R.string.msg_loading).cancelable(false)
					.content(R.string.msg_waiting).progress(true, 0)
					.progressIndeterminateStyle(true).show();

			JSONObject jo = new JSONObject();

			JSONObject jo_request = new JSONObject();
			JSONObject jo_body = new JSONObject();

			jo_body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
			jo_body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
			Intent it = this.getActivity().getIntent();
			// The race id comes from the hosting activity's intent extras.
			jo_body.put("raceid", it.getStringExtra("raceid"));
			if (teamid > 0) {
				jo_body.put("teamid", teamid);
			}

			jo_request.put("body", jo_body);
			jo_request.put("header",
					NetTask.buildHeaderInfo(getActivity()));

			jo.put("request", jo_request);
			JsonObject json = new JsonParser().parse(jo.toString())
					.getAsJsonObject();

			Ion.with(this)
					.load(GlobalSystemUtils.INTERFACE_URL
							+ "/api/" + NetTask.NT_CLUB_RACE_GROUP_LIST)
					.setHeader("Content-Type", "application/json")
					.setJsonObjectBody(json).asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result) {
							if (e != null) {
								progressDialog.dismiss();
								Snackbar.make(getActivity()
												.findViewById(android.R.id.content), e.getMessage(),
										Snackbar.LENGTH_SHORT).show();
								return;
							}
							try {
								JSONObject jo = new JSONObject(result.toString());
								int retcode = jo.getJSONObject("response")
										.getJSONObject("header").getInt("status");

								// Status 0 carries the data, status 2 goes to the token-error
								// handling, and any other status shows the server's message.
								if (retcode == 0) {
									jo = jo.getJSONObject("response").getJSONObject("body");
									refresh_list(getActivity(), jo);
								} else if (retcode == 2) {
									GlobalSystemUtils.UserTokenError(getActivity(), jo
											.getJSONObject("response")
											.getJSONObject("header")
											.getString("message"));
								} else {
									Snackbar.make(
											getActivity().findViewById(
													android.R.id.content),
											jo.getJSONObject("response")
													.getJSONObject("header")
													.getString("message"), Snackbar.LENGTH_SHORT).show();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								Snackbar.make(getActivity()
												.findViewById(android.R.id.content), ex.getMessage(),
										Snackbar.LENGTH_SHORT).show();
							} finally {
								progressDialog.dismiss();
							}
						}
					});

		} catch (Exception ex) {
			Snackbar.make(getActivity()
					.findViewById(android.R.id.content), ex.getMessage(), Snackbar.LENGTH_SHORT).show();
			progressDialog.dismiss();
		}
	}

	/**
	 * True if any group has a placeholder in user1 or user2. Other slot keys are not checked, and
	 * any error returns false.
	 */
	public boolean hasNull() {
		try {

			for (Map<String, Object> ct : mList) {
				if (ct.containsKey("user1")
						&& Map.class.cast(ct.get("user1")).get("userid")
						.equals("0")) {
					return true;
				}
				if (ct.containsKey("user2")
						&& Map.class.cast(ct.get("user2")).get("userid")
						.equals("0")) {
					return true;
				}
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Finds the first group where exactly one of the two slots is empty and returns the other
	 * player's name. Groups with both slots empty or both filled are skipped, and "" is returned
	 * when no group matches.
	 */
	public String getNullGroupMemberName() {
		try {

			for (Map<String, Object> ct : mList) {
				if (ct.containsKey("user1") && ct.containsKey("user2")) {
					Map<String, Object> user1 = (Map<String, Object>) ct
							.get("user1");
					Map<String, Object> user2 = (Map<String, Object>) ct
							.get("user2");
					if (user1.get("userid").equals("0")
							&& !user2.get("userid").equals("0")) {
						return user2.get("username").toString();
					} else if (user2.get("userid").equals("0")
							&& !user1.get("userid").equals("0")) {
						return user1.get("username").toString();
					}
				}
			}
			return "";
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	public void loadNewData() {
		getAllGroupData();
	}

	@Override
	public void updateData() {
		try {
			loadNewData();
		} catch (Exception ex) {
			Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Takes the title and team id from a team object. teamid only takes effect on the next
	 * getAllGroupData call. If teamid is missing, the title may already have changed.
	 */
	public void setMember(JSONObject result) {
		try {

			title = result.getString("teamname");
			teamid = result.getInt("teamid");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public CharSequence getTitle(Resources resources) {
		return title;
	}

	/**
	 * Relies on the arguments set by newInstance for the team number.
	 */
	@Override
	public String getSelfTag() {
		return "tag.GroupListViewFragment"
				+ String.valueOf(getArguments().getLong("teamnum"));
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return !(mRecyclerView == null || !mRecyclerView
				.canScrollVertically(direction));
	}

}
