/*
 * Shows a pull-to-refresh, paged list of race members and lets the user delete an entry or pick a
 * player from it. A refresh, started by onResume, updateData or a pull, reaches
 * onBGARefreshLayoutBeginRefreshing, which calls loadNewData to reset paging and clear the list
 * before getData runs; a load-more calls getData without the reset. getData posts a JSON envelope
 * with Ion, and its callback checks the response header status and passes the body to
 * refresh_list, which appends entries to mList, the list the adapter also shows. The host sets
 * status, and for some races teamid, through updateStatus and updateMember; without them getData
 * returns without sending a request. Trash taps go to delData, and item taps hand a player name to
 * JFPFindActivity.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.BS.BSDetailActivity;
import com.bradador.badminton.activity.BS.BsBaseFragment;
import com.bradador.badminton.activity.BS.MemberListAdapter;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SnackbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindMemberFragmentTwo extends BsBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "tag.FindMemberListViewFragment2";
    private View mView;
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;
    private Bundle bunddata;
    /**
     * The same list object is handed to MemberListAdapter, so adding or removing maps here changes
     * what the adapter shows once it is notified.
     */
    public List<Map<String, Object>> mList;
    MemberListAdapter adapter = null;
    /**
     * The last page number requested. getData increments it before each request, and it is
     * decremented again when the request fails or the server refuses it.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Computed from each successful response; while true, load-more shows a message instead of
     * requesting another page.
     */
    boolean isLastPage = false;
    /**
     * Read from the fragment arguments. A value of 0 leaves the teamnum field out of the request.
     */
    private int teamnum = 0;

    /**
     * Both start at 0 and are set only by updateMember and updateStatus; getData will not send a
     * request while status is 0 or below.
     */
    private int teamid = 0, status = 0;

    public FindMemberFragmentTwo() {
    }

    /**
     * Appends one map per element of the body's "list" array, and never clears mList first;
     * loadNewData does the clearing. Every map gets the fragment's current status plus auserid,
     * userid and num. A num of 1 adds one player's name and face fields. A num of 2 adds a second
     * player, storing username2, facetype2 and facepic2 under the keys ending in 1. Any other num
     * gets only the ids.
     */
    private void refresh_list(Context context, JSONObject body) {
        try {
            JSONArray jsonArray = body.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("status", status);
                map.put("auserid", jsonObject2.getString("auserid"));
                map.put("userid", jsonObject2.getString("userid"));
                map.put("num", jsonObject2.getInt("num"));

                if (jsonObject2.getInt("num") == 1) {
                    map.put("username", jsonObject2.getString("username"));
                    map.put("facetype", jsonObject2.getString("facetype"));
                    map.put("facepic", jsonObject2.getString("facepic"));
                } else if (jsonObject2.getInt("num") == 2) {
                    map.put("username", jsonObject2.getString("username"));
                    map.put("facetype", jsonObject2.getString("facetype"));
                    map.put("facepic", jsonObject2.getString("facepic"));

                    map.put("username1", jsonObject2.getString("username2"));
                    map.put("facetype1", jsonObject2.getString("facetype2"));
                    map.put("facepic1", jsonObject2.getString("facepic2"));
                }

                // A missing key throws before this add, ending the loop, so maps added for earlier
                // elements stay in the list.
                mList.add(map);
            }
            adapter.notifyDataSetChanged();

            // This is checked after the append, so a load-more page with no new entries still
            // hides the no-data layout when earlier pages filled the list.
            if (mList.size() > 0) {
                mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
            } else {
                display_nodata();
            }
        } catch (Exception e) {
            Snackbar.make(mView, e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        } finally {
            // Runs on success and on error alike, so neither the refresh indicator nor the
            // load-more indicator stays spinning.
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FindMemberFragmentTwo.
     */
    public static FindMemberFragmentTwo newInstance(int teamnumcode) {
        // The team number goes into the arguments Bundle and is read back in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putInt("teamnum", teamnumcode);

        FindMemberFragmentTwo fragment = new FindMemberFragmentTwo();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bunddata = savedInstanceState;
        teamnum = getArguments().getInt("teamnum");
        mView = inflater.inflate(R.layout.fragment_bs_member_list, container, false);

        // The list is created before the adapter so that both hold the same instance.
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findView(mView, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Mode 0 is passed to the adapter when the host is JFPFindActivity and mode 1 for any
        // other host.
        if (getActivity() instanceof JFPFindActivity) {
            adapter = new MemberListAdapter(getActivity(), mList, 0);
        } else {
            adapter = new MemberListAdapter(getActivity(), mList, 1);
        }

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MemberListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> data, int leftOrRight) {
                // Taps do something only when the host is JFPFindActivity. leftOrRight chooses the
                // player: 0 picks username, and 1 picks username1, which exists only when num is
                // 2.
                if (getActivity() instanceof JFPFindActivity) {
                    JFPFindActivity jfpfindActivity = (JFPFindActivity) getActivity();
                    // num was stored as an Integer in refresh_list, so its toString form parses
                    // back to the same value.
                    if (Integer.valueOf(data.get("num").toString()) == 1) {
                        if (leftOrRight == 0) {
                            jfpfindActivity.setUser(data.get("username").toString());
                        }
                    } else if (Integer.valueOf(data.get("num").toString()) == 2) {
                        if (leftOrRight == 0) {
                            jfpfindActivity.setUser(data.get("username").toString());
                        } else if (leftOrRight == 1) {
                            jfpfindActivity.setUser(data.get("username1").toString());
                        }
                    }
                }
            }

        });

        // The adapter passes userid, auserid and the row's own map; that map is what delData
        // removes on success.
        adapter.setOnItemTrashListener(new MemberListAdapter.OnRecyclerViewItemTrashListener() {
            @Override
            public void onItemTrash(View view, String userid, String auserid, Map<String, Object> data) {
                delData(userid, auserid, data);
            }
        });

        initRefreshLayout();
        return mView;
    }

    /**
     * The counter is reset to 0, so getData's pre-increment asks for page 1. The list is cleared
     * and the adapter notified before the request, so old rows go away even if the request fails.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;

        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    /**
     * CurrentPage is not reset, so getData asks for the page after the last one loaded.
     */
    public void loadMoreData() {
        getData(mView);
    }

    @Override
    public void updateData() {
        // beginRefreshing leads to the delegate callback and so to loadNewData. The null check
        // covers calls made before onCreateView has run initRefreshLayout.
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void updateMember(int id) {
        this.teamid = id;
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the fragment resumes.
        if (mRefreshLayout != null) {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public CharSequence getTitle(Resources res) {
        return "比赛选手";
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the view exists, since mRecyclerView is still null then.
        if (mRecyclerView != null)
            return mRecyclerView.canScrollVertically(direction);
        else
            return false;
    }

    /**
     * Registers this fragment as the layout's delegate, so pull-to-refresh and load-more gestures
     * reach the two onBGARefreshLayout callbacks below.
     */
    private void initRefreshLayout() {
        CurrentPage = 0;

        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);

        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // With no network no request is made, and the indicator is ended here because getData
        // never runs to end it.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Returns true only when a page load has started; false tells the layout that no load-more is
     * in progress. The last-page case is checked before the network, so it shows even when
     * offline, with an action that scrolls back to the top.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            return true;
        } else if (isLastPage) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    })
                    .show();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Builds the request envelope, with body and header inside "request", and posts it to the
     * member-list endpoint. It returns early, ending both indicators, when status is not positive,
     * or when the intent's bssz extra is "3" or "4" and no teamid has been set.
     */
    public void getData(final View view) {
        try {
            if (status <= 0) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
                return;
            } else {
                if (getActivity().getIntent().getStringExtra("bssz").equals("4") || getActivity().getIntent().getStringExtra("bssz").equals("3")) {
                    if (teamid <= 0) {
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                        return;
                    }
                }
            }

            JSONObject obj = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            // The page counter goes up before the request is sent, so the first request after
            // loadNewData resets it to 0 asks for page_num 1. A network error or a refusal moves
            // the counter back.
            body.put("page_num", ++CurrentPage);
            body.put("page_size", PageSize);
            body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            // teamnum and teamid are sent as strings, and only when positive.
            if (teamnum > 0)
                body.put("teamnum", String.valueOf(teamnum));
            if (teamid > 0)
                body.put("teamid", String.valueOf(teamid));

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            obj.put("request", request);

            // The org.json envelope is reparsed into a Gson JsonObject because Ion's
            // setJsonObjectBody takes the Gson type.
            JsonParser jsonParser = new JsonParser();
            JsonObject param = jsonParser.parse(obj.toString()).getAsJsonObject();
            // Ion.with(this) binds the request to this fragment, not to the activity as delData
            // does.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_LISTDETAIL)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(param)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e != null) {
                                // Undoes the pre-increment so the next load-more asks for the same
                                // page again.
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                JSONObject res_header = jsonObject.getJSONObject("response").getJSONObject("header");
                                if (res_header.getInt("status") == 0) {
                                    JSONObject res_body = jsonObject.getJSONObject("response").getJSONObject("body");
                                    refresh_list(getActivity(), res_body);

                                    // Last page when the header's total is below PageSize and the
                                    // pages read so far reach count. For example, page 3 with
                                    // total 15 and count 55 gives 15 < 20 and 60 >= 55, so true.
                                    // Page 2 with total 20 and count 40 fails the first test, so
                                    // load-more stays enabled and a later empty page ends it.
                                    isLastPage = (res_header.getInt("total") < PageSize) && (CurrentPage * PageSize >= res_header.getInt("count"));

                                    // Any host other than JFPFindActivity is cast to
                                    // BSDetailActivity and given the signnum from the header.
                                    if (!(getActivity() instanceof JFPFindActivity)) {
                                        ((BSDetailActivity) getActivity()).updateMemberCount(res_header.getInt("signnum"), teamnum);
                                    }
                                } else if (res_header.getInt("status") == 2) {
                                    // Status 2 is handed to GlobalSystemUtils.UserTokenError with
                                    // the server message. The page counter is not moved back here.
                                    GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                } else {
                                    // For any other status the no-data layout is shown and the
                                    // counter steps back, so the same page is asked for next time.
                                    display_nodata();
                                    CurrentPage--;

                                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT);
                                    SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                    snackbar.show();
                                }

                            } catch (Exception ee) {
                                ee.printStackTrace();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } finally {
                                // Ends both indicators after the success, token-error, refusal and
                                // parse-error paths; the transport-error path ends them itself
                                // before it returns.
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                            }
                        }
                    });

        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts raceid, auserid, and userid under the key "id" to the delete endpoint. On status 0 the
     * row is removed locally, with no reload and no change to the page counter.
     */
    public void delData(final String userid, final String auserid, final Map<String, Object> data) {
        try {
            JSONObject obj = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            body.put("auserid", auserid);
            body.put("id", userid);

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            obj.put("request", request);

            JsonParser jsonParser = new JsonParser();
            JsonObject param = jsonParser.parse(obj.toString()).getAsJsonObject();

            // The result is read in the callback once the response arrives.
            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_DELETE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(param)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                JSONObject res_header = jsonObject.getJSONObject("response").getJSONObject("header");
                                if (res_header.getInt("status") == 0) {
                                    // List.remove(Object) uses HashMap equality, so it removes the
                                    // first map in mList whose contents equal the tapped row's
                                    // map.
                                    mList.remove(data);
                                    adapter.notifyDataSetChanged();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "删除成功", Snackbar.LENGTH_SHORT).show();

                                    // As after a page load, the member count of a BSDetailActivity
                                    // host is refreshed from signnum.
                                    if (!(getActivity() instanceof JFPFindActivity)) {
                                        ((BSDetailActivity) getActivity()).updateMemberCount(res_header.getInt("signnum"), teamnum);
                                    }
                                } else if (res_header.getInt("status") == 2) {
                                    GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                } else {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception ee) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Only ever shows the layout; refresh_list hides it again once the list has entries.
     */
    public void display_nodata() {
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }

}
