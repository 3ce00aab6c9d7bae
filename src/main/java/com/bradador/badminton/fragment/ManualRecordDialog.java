/*
 * A dialog for typing per-game scores for a match between two sides, which hands the entered
 * scores to a listener. onCreateDialog reads a serialized score-list row and a race type from the
 * arguments, wires the views, draws each side's players, and requests the stored scores for the
 * row's match and race ids. When that request succeeds, the response becomes a
 * ManualRecordBundleModel that sizes a RecyclerView with one row per game. Each row's text
 * watchers parse input into left_scores and right_scores, keyed by 1-based game number. Confirm
 * validates both maps, passes a list of scoreOne/scoreTwo maps to the RecordListener, then
 * dismisses.
 */
package com.bradador.badminton.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.ManualRecordBundleModel;
import com.bradador.badminton.model.QueryScoreResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonRecordUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonResUtils;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：手动输入记录
 */
public class ManualRecordDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Also the argument key under which the serialized row bean is stored, besides being the log
     * tag.
     */
    public static final String TAG = ManualRecordDialog.class.getSimpleName();
    public static final String MATH_ID = "math_id";
    public static final String RACE_ID = "race_id";
    private View mTag;
    private LinearLayout mLeftContainer;
    private LinearLayout mRightContainer;
    private RecyclerView mBoutsList;
    private Button mConfirm;
    private Button mCancel;
    /**
     * Stay -1 when the arguments lack the TAG key, in which case the score query is sent with -1
     * ids.
     */
    private int math_id = -1;
    private int race_id = -1;
    /**
     * Null when arguments are missing or lack the TAG key; init then skips drawing players.
     */
    private GameScoreListResponse.DetailBean.RowsBean bean;
    /**
     * Read from the arguments under RaceType's simple name; it picks the default avatar and each
     * game row's title.
     */
    private RaceType type;
    //每一局的比分信息
    private Map<Object, Object> left_scores = new HashMap<>();
    /**
     * Same shape as left_scores, for the second side: key is the 1-based game number as a boxed
     * Integer, value is the parsed int score. checkSubData and getSubData look keys up as Integer,
     * so keys must stay Integer.
     */
    private Map<Object, Object> right_scores = new HashMap<>();
    /**
     * Null until the score query succeeds; the adapter reports zero rows while it is null.
     */
    private ManualRecordBundleModel data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(),R.style.Chaoyu_Theme_FullScreenDialog);
        //获取布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_manual_record, null, false);
        // Arguments are read before init, because init tests bean and sends math_id and race_id. A
        // null Bundle or a bad cast is caught and logged, leaving the defaults in place.
        try{
            Bundle args = getArguments();
            if(args.containsKey(TAG)){
               bean = (GameScoreListResponse.DetailBean.RowsBean)args.getSerializable(TAG);
               type = (RaceType) args.getSerializable(RaceType.class.getSimpleName());
               math_id = bean.getMatchId();
               race_id = bean.getRaceId();
            }
        }catch (Exception e){
            Log.e(TAG,"获取参数失败！",e);
        }
        //查找控件
        findVew(view);
        //初始化视图
        init();
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on each resume to four fifths of the screen width. For example, a 1080
        // px wide screen gives 1080/5*4 = 864 px; the height wraps its content.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        float width = ScreenUtils.getScreenWidth(getContext());
        params.width = (int)(width /5*4);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Must run before init, which sets listeners on the buttons found here; mTag is looked up with
     * an id from butterknife's R class rather than the app's.
     */
    private void findVew(View view) {
        mTag = view.findViewById(butterknife.R.id.icon);
        mLeftContainer = view.findViewById(R.id.left_container);
        mRightContainer = view.findViewById(R.id.right_container);
        mBoutsList = view.findViewById(R.id.srv_bouts);
        mCancel = view.findViewById(R.id.cancel_btn);
        mConfirm = view.findViewById(R.id.agree_btn);
    }

    /**
     * Players are drawn from the argument bean straight away, and the network query later redraws
     * them and builds the game rows.
     */
    private void init() {
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        //绑定队员信息
        if(bean != null){
            inflateMember();
        }
        //获取比分
        getScorecardQuery(math_id,race_id);
    }

    /**
     * 绑定队员信息
     */
    private void inflateMember() {
        try{
            LayoutInflater inflate = LayoutInflater.from(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each player entry gets 4 px on the left and right
            // regardless of screen density.
            lp.setMargins(4,0,4,0);
            // More than three players on a side collapse into one entry showing the team name with
            // the default avatar. Three or fewer get one entry each. For example, two players give
            // two entries, and four give a single team entry. removeAllViews comes first because
            // this method runs twice: from init and again after the query.
            if(bean.getPlayerOnes() != null){
                //当数量超过3个时只显示团队名
                if(bean.getPlayerOnes().size()>3){
                    mLeftContainer.removeAllViews();
                    View item = inflate.inflate(R.layout.dialog_manual_single_player, null, false);
                    TextView view = item.findViewById(R.id.name);
                    CircleImageView avatar = item.findViewById(R.id.avatar);
                    avatar.setImageResource(CommonResUtils.getDefaultAvatar(type));
                    view.setText(StringUtils.convertEmptyString(bean.getTeamOneName()));
                    //add view
                    mLeftContainer.addView(item);
                }else{
                    //队员列表
                    mLeftContainer.removeAllViews();
                    for(GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean item:bean.getPlayerOnes()){
                        View member_layout = inflate.inflate(R.layout.dialog_manual_single_player, null, false);
                        CircleImageView image = member_layout.findViewById(R.id.avatar);
                        TextView view = member_layout.findViewById(R.id.name);
                        //设置默认头像
                        image.setImageResource(CommonResUtils.getDefaultAvatar(type));
                        //设置头像
                        if(item.getAvatar() != null && !item.getAvatar().isEmpty()){
                            // The default avatar is set first so a player with no avatar URL still
                            // shows one; Glide then loads the URL, with default_icon_man as
                            // placeholder and error image.
                            CustomUtils.getGlide(getActivity(), StringUtils.convertEmptyString(item.getAvatar()), image, R.drawable.default_icon_man,R.drawable.default_icon_man);
                        }
                        //设置名字
                        view.setText(StringUtils.convertEmptyString(item.getName()));
                        //add view
                        mLeftContainer.addView(member_layout,lp);
                    }
                }
            }
            // Same layout rules as the first side, using the second team's name and players.
            if(bean.getPlayerTwos() != null){
                //当数量超过3个时只显示团队名
                if(bean.getPlayerTwos().size()>3){
                    mRightContainer.removeAllViews();
                    View item = inflate.inflate(R.layout.dialog_manual_single_player, null, false);
                    TextView view = item.findViewById(R.id.name);
                    CircleImageView avatar = item.findViewById(R.id.avatar);
                    avatar.setImageResource(CommonResUtils.getDefaultAvatar(type));
                    view.setText(StringUtils.convertEmptyString(bean.getTeamTwoName()));
                    //add view
                    mRightContainer.addView(item);
                }else{
                    //队员列表
                    mRightContainer.removeAllViews();
                    for(GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean item:bean.getPlayerTwos()){
                        View member_layout = inflate.inflate(R.layout.dialog_manual_single_player, null, false);
                        CircleImageView image = member_layout.findViewById(R.id.avatar);
                        TextView view = member_layout.findViewById(R.id.name);
                        //设置默认头像
                        image.setImageResource(CommonResUtils.getDefaultAvatar(type));
                        //设置头像
                        if(item.getAvatar() != null && !item.getAvatar().isEmpty()){
                            CustomUtils.getGlide(getActivity(), StringUtils.convertEmptyString(item.getAvatar()), image, R.drawable.default_icon_man,R.drawable.default_icon_man);
                        }
                        //设置名字
                        view.setText(StringUtils.convertEmptyString(item.getName()));
                        //add view
                        mRightContainer.addView(member_layout,lp);
                    }
                }
            }
           // Only reached when both sides are drawn without an exception; any failure above skips
           // this and just logs.
           mTag.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Log.e(TAG,"load player error,please check data!",e);
        }
    }

    /**
     * Builds a new adapter on each successful query; its row count comes from data.bouts_num.
     */
    private void resetBoutsData(){
        mBoutsList.setHasFixedSize(true);
        mBoutsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBoutsList.setItemAnimator(new DefaultItemAnimator());
        BoutsAdapter adapter = new BoutsAdapter();
        mBoutsList.setAdapter(adapter);
    }

    /**
     * True only when both maps are non-empty, the same size, and each key from 1 up to that size
     * has a non-null value in both. Example: left {1:21, 2:18} with right {1:15, 2:21} passes,
     * while right {1:15} fails on size. The number of games checked is the map size, not
     * data.bouts_num.
     */
    private boolean checkSubData(){
        if(left_scores == null || right_scores == null || left_scores.isEmpty() || right_scores.isEmpty()){
            return false;
        }
        if(left_scores.size() != right_scores.size()) return  false;
        for(int i=0;i<left_scores.size();i++){
            // The int i+1 is autoboxed to Integer, matching the keys that saveLeftScore stores.
            if(!left_scores.containsKey((i+1))){
                return false;
            }
            if(left_scores.get(i+1) == null){
               return false;
            }
            if(!right_scores.containsKey((i+1)) || right_scores.get(i+1) == null){
                return false;
            }
        }
        return true;
    }

    /**
     * Walks games 1 to data.bouts_num and keeps those scored on both sides, in game order, as maps
     * with scoreOne and scoreTwo. Returns null when validation fails, when nothing is collected,
     * or when an exception is thrown (for example, data still null).
     */
    private List<Map<String,Object>> getSubData(){
        if(!checkSubData()){
            return  null;
        }
        List<Map<String,Object>> list = null;
        try{
            list = new ArrayList<>();
            for(int i=0;i<data.bouts_num;i++){
                Map<String,Object> item = new HashMap<>();
                if(left_scores.containsKey((i+1)) && right_scores.containsKey((i+1))){
                    item.put("scoreOne",left_scores.get(i+1));
                    item.put("scoreTwo",right_scores.get(i+1));
                    list.add(item);
                }
            }
            if(list.size()<=0){
                list = null;
            }
        }catch(Exception e){
           Log.e(TAG,"get submit data error!please check the hasmap",e);
           list = null;
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // Confirm does nothing until a listener is set. Otherwise it validates first, shows a
        // toast on incomplete scores, and dismisses only after the listener has the data.
        if(view == mConfirm){
            if(this.recordListener != null){
                if(!checkSubData()){
                    ToastUtils.showToast(getContext(),"请补全比分");
                    return;
                }
                this.recordListener.onRecordConfirm(getSubData());
                dismissAllowingStateLoss();
            }
        }
        if(view == mCancel){
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * 获取赛事信息
     * @param math_id
     * @param race_id
     */
    private void getScorecardQuery(int math_id,int race_id) {
        // The request sends the ids under matchId and raceId to the URL built from
        // GlobalSystemUtils constants.
        Map<String, Object> param = new HashMap<>();
        param.put("matchId",math_id);
        param.put("raceId",race_id);
        String API = GlobalSystemUtils.MATCH_URL+GlobalSystemUtils.GET_QUERY_SCORE;
        OkHttpRequestManager.getInstance().call(API, param, QueryScoreResponse.class, new IRequestTCallBack<QueryScoreResponse>() {
            @Override
            public void onSuccess(QueryScoreResponse response) {
                // Status 0 is the only success; otherwise data stays null, no game rows appear,
                // and confirm keeps failing validation.
                if(response == null || response.getStatus() != 0){
                    ToastUtils.showToast(getContext(),"获取比赛信息失败！");
                    return;
                }
                // inflateMember still reads bean, not the response; with a null bean its exception
                // is caught and logged inside it.
                data = new ManualRecordBundleModel(response);
                //队员信息
                inflateMember();
                //每一局的比分输入框
                resetBoutsData();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(getContext(),"获取比赛信息失败！");
            }
        });
    }

    /**
     * Raw adapter whose rows are BoutsHolder instances, one per game; the count is zero while data
     * is null.
     */
    class BoutsAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BoutsHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_manual_bouts, null,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if(viewHolder instanceof BoutsHolder){
                BoutsHolder holder = (BoutsHolder)viewHolder;
                holder.onBind(i);
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            try{
                // A null data throws here and the catch leaves the count at 0.
                count = data.bouts_num;
            }catch (Exception e){
                //数据未加载时返回0
            }
            return count;
        }
    }

    /**
     * One game row with a score field for each side. The watchers are kept as fields so a recycled
     * row can detach the ones bound to its previous game.
     */
    class BoutsHolder extends RecyclerView.ViewHolder{

        private TextView bouts;
        private EditText left_score;
        private EditText right_score;
        private TextWatcher leftWatcher;
        private TextWatcher rightWatcher;

        public BoutsHolder(@NonNull View itemView) {
            super(itemView);
            left_score = itemView.findViewById(R.id.et_score_left);
            right_score = itemView.findViewById(R.id.et_score_rihgt);
            bouts = itemView.findViewById(R.id.tv_bouts);
        }

        /**
         * key is index+1, so row 0 writes game 1 into the maps.
         */
        void onBind(final int index){
            //设置标题
            bouts.setText(CommonRecordUtils.gameOverScoreDisplay(index,type));

            //add listener
            final int key = index+1;

            // Without removing the old watcher, a recycled row would keep writing edits into its
            // previous game's key as well as the new one.
            if(leftWatcher != null) left_score.removeTextChangedListener(leftWatcher);
            leftWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    saveLeftScore(key,editable.toString());
                }
            };
            // The watchers are attached before setText below, so filling in stored scores also
            // triggers a save through afterTextChanged.
            left_score.addTextChangedListener(leftWatcher);

            if(rightWatcher != null) right_score.removeTextChangedListener(rightWatcher);
            rightWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    saveRightScore(key,editable.toString());
                }
            };
            right_score.addTextChangedListener(rightWatcher);

            try{
                left_score.clearFocus();
                right_score.clearFocus();
                // Stored scores are turned into text, and only non-empty text is written into the
                // fields.
                ManualRecordBundleModel.BoutsInfo item = data.boutsInfos.get(index);
                String lscore = item.score1+"";
                String rscore = item.score2+"";
                lscore = StringUtils.convertEmptyString(lscore);
                rscore  = StringUtils.convertEmptyString(rscore);
                if(!lscore.isEmpty()){
                    left_score.setText(lscore);
                }
                if(!rscore.isEmpty()){
                    right_score.setText(rscore);
                }
                // Saves whatever each field now shows, so the maps match the fields even when
                // setText was skipped or left the text unchanged. Empty text fails to parse and
                // removes the key.
                saveLeftScore(key,left_score.getText().toString());
                saveRightScore(key,right_score.getText().toString());
            }catch (Exception e){
                Log.e(TAG,"bind data error!please check holder data ",e);
            }
        }

        /**
         * Parses the text and stores it under key, returning early when the same value is already
         * stored. Any parse failure (empty, non-numeric, or beyond int range) removes the key, so
         * checkSubData fails until the field is fixed. Example: "21" stores 1→21, and "" then
         * removes key 1.
         */
        void saveLeftScore(int key,String value){
            try{
                int score = Integer.parseInt(value);
                if(left_scores.containsKey(key) && left_scores.get(key) instanceof Integer){
                    int old = (int)left_scores.get(key);
                    if(old == score) return;
                }
                left_scores.put(key,score);
            }catch (Exception e){
               if(left_scores.containsKey(key)){
                   left_scores.remove(key);
               }
               Log.e(TAG,"put arg into map(left) error!key == "+key+" / value =="+value,e);
            }
        }

        /**
         * Mirror of saveLeftScore for the second side's map.
         */
        void saveRightScore(int key,String value){
            try{
                int score = Integer.parseInt(value);
                if(right_scores.containsKey(key) && right_scores.get(key) instanceof Integer){
                    int old = (int)right_scores.get(key);
                    if(old == score) return;
                }
                right_scores.put(key,score);
            }catch (Exception e){
                if(right_scores.containsKey(key)){
                    right_scores.remove(key);
                }
                Log.e(TAG,"put arg into map(right) error!key == "+key+" / value =="+value,e);
            }
        }
    }

    /**
     * 设置监听
     */
    public interface RecordListener{
        public void onRecordConfirm(List<Map<String,Object>> item);
    }
    /**
     * Null until addOnRecordListener is called; while null, the confirm button is ignored.
     */
    private RecordListener recordListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnRecordListener(RecordListener listener){
        this.recordListener = listener;
    }
}
