/*
 * Lets the user substitute volleyball players for the team on side pos. It inflates a court layout
 * with six slot containers and three libero containers per side, and places a VMember on each slot
 * whose position matches a player. It also shows that team's non-libero players in a selectable
 * grid. A grid tap sets select, a court-slot tap sets target and a libero tap sets free, and every
 * tap calls handlerPlayer. handlerPlayer performs the swap once a target exists with exactly one
 * of select or free, and records it in data, num and hasChangePlayer. On dismiss those values are
 * posted as a sticky MessageEvent. show must run before onViewCreated, because the view it
 * inflates is attached there.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerFreeUtils;
import com.bradador.scoreboardV2.commons.widget.VAutoColumnGrid;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.model.IMatchLimit;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VolleyChoosePlayerDialog extends BaseLayerDialog {
    private View left;
    private View right;
    /**
     * Maps each of the twelve court slot positions, six per side, to its container; addPlayers
     * looks containers up here by slot position.
     */
    private HashMap<PlacePos, LinearLayout> outPlayerContainers;
    /**
     * Up to three libero containers per side, filled in order; each holds at most one member.
     */
    private List<LinearLayout> leftFreeContainer;
    private List<LinearLayout> rightFreeContainer;
    /**
     * Kept in a fixed index order so resetBaseLayoutByPlayerNums can hide slots by index;
     * findViewById clears and refills these lists on every show.
     */
    private List<View> leftContainers = new ArrayList<>();
    private List<View> rightContainers = new ArrayList<>();
    private TextView leftTeam;
    private TextView rightTeam;
    /**
     * Every court-slot member and libero member built by addPlayers, for both sides; lock
     * clearing, dimming and duplicate removal iterate over it.
     */
    private List<VMember> mVMembers;
    private ConstraintLayout view;
    private PlacePos pos;
    private Context context;
    private VAutoColumnGrid choosePlayersGrid;
    private LinearLayout.LayoutParams params;
    /**
     * The grid player currently chosen to come on, or null; a tap that deselects sets it back to
     * null.
     */
    private volatile VMember select;// 给选中的可上场队员手动加锁
    /**
     * The court slot currently chosen to be replaced, or null.
     */
    private volatile VMember target;// 给轮到的上场队员手动加锁
    /**
     * The libero currently chosen, or null; select and free are each cleared when the other is
     * picked.
     */
    private volatile VMember free;// 给轮到的自由人手动加锁
    /**
     * Becomes true after the first completed swap and is never reset to false by this dialog.
     */
    private boolean hasChangePlayer = false;
    /**
     * Counts completed swaps; it rises by one each time handlerPlayer assigns a player to a slot.
     */
    private int num = 0;
    /**
     * Maps each occupied court slot to the playerId shown in it. It is created once per dialog
     * instance and show does not clear it.
     */
    private Map<PlacePos, Integer> data;

    /**
     * data is created here rather than in show, so onDismiss always finds it non-null.
     */
    public VolleyChoosePlayerDialog() {
        api = APIType.API_RACE;
        this.data = new HashMap<>();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mClose2 and mClose come from the base dialog; this layer shows the second close control
        // and hides the first.
        super.onViewCreated(view, savedInstanceState);
        LinearLayout linearLayout = view.findViewById(R.id.ll_container);
        mClose2.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);


        // The content built by show is attached only if show already ran; otherwise the container
        // stays empty.
        if (linearLayout != null && this.view != null && params != null) {
            linearLayout.addView(this.view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps are both ignored, so the dialog is closed only through its
        // own controls.
        getDialog().setCancelable(false);//设置返回键无效
        getDialog().setCanceledOnTouchOutside(false); // 外部点击不取消
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, so the event is posted even when no swap happened;
        // hasChangePlayer and num then stay false and 0.
        super.onDismiss(dialog);
        // 更新队伍数据
        if (data != null) {
            // Posted as sticky so that a subscriber registering after the dialog closes still
            // receives the last update.
            MessageEvent event = new MessageEvent(Constants.MSG_UPDATE_MEMBER, hasChangePlayer, num);
            event.data = data;
            event.position = pos;
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * Call order matters. findViewById must come first because every later step uses the
     * containers. addChoosePlayers must precede addPlayers, which removes players already on court
     * from the grid.
     */
    public void show(AppCompatActivity context, MatchInfo match, @Nullable PlacePos pos) {
        super.show(context, PURE, match);
        this.context = context;
        this.match = match;
        this.pos = pos;
        // The layout params are created only once per instance, but the court view is inflated
        // anew on every call.
        if (params == null) {
            this.params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_layerr_choose_player, null, false);
        findViewById();
        // Only the side named by pos is shown; for any other value both side views become GONE.
        left.setVisibility(pos == PlacePos.LEFT ? View.VISIBLE : View.GONE);
        right.setVisibility(pos == PlacePos.RIGHT ? View.VISIBLE : View.GONE);
        resetBaseLayoutByPlayerNums();
        addChoosePlayers();
        addPlayers();
    }

    /**
     * Does nothing; only the PlacePos overload builds the dialog content.
     */
    @Override
    public void show(AppCompatActivity context, MatchInfo match, PlayerInfo player) {

    }

    private void findViewById() {
        left = this.view.findViewById(R.id.left);
        right = this.view.findViewById(R.id.right);
        leftTeam = this.view.findViewById(R.id.tv_left_team);
        rightTeam = this.view.findViewById(R.id.tv_right_team);
        choosePlayersGrid = this.view.findViewById(R.id.vcg_players);
        // These maps and lists are rebuilt so that a second show never points at views from a
        // previously inflated layout.
        outPlayerContainers = new HashMap<>();
        leftFreeContainer = new ArrayList<>();
        rightFreeContainer = new ArrayList<>();
        leftContainers.clear();
        rightContainers.clear();

        /**
         * 查找左边场上的控件
         * */
        LinearLayout leftFront1Container = this.view.findViewById(R.id.left_front_1);
        LinearLayout leftFront2Container = this.view.findViewById(R.id.left_front_2);
        LinearLayout leftFront3Container = this.view.findViewById(R.id.left_front_3);
        LinearLayout leftMiddle3Container = this.view.findViewById(R.id.left_middle_3);
        LinearLayout leftMiddle2Container = this.view.findViewById(R.id.left_middle_2);
        LinearLayout leftMiddle1Container = this.view.findViewById(R.id.left_middle_1);

        // 保存，为之后加入场上选手做准备

        outPlayerContainers.put(PlacePos.LEFT_FRONT_ONE, leftFront1Container);
        outPlayerContainers.put(PlacePos.LEFT_FRONT_TWO, leftFront2Container);
        outPlayerContainers.put(PlacePos.LEFT_FRONT_THREE, leftFront3Container);
        outPlayerContainers.put(PlacePos.LEFT_MIDDLE_ONE, leftMiddle1Container);
        outPlayerContainers.put(PlacePos.LEFT_MIDDLE_TWO, leftMiddle2Container);
        outPlayerContainers.put(PlacePos.LEFT_MIDDLE_THREE, leftMiddle3Container);


        // 获取自由人容器
        LinearLayout leftFree1Container = this.view.findViewById(R.id.left_free_1);
        LinearLayout leftFree2Container = this.view.findViewById(R.id.left_free_2);
        LinearLayout leftFree3Container = this.view.findViewById(R.id.left_free_3);
        leftFreeContainer.add(leftFree1Container);
        leftFreeContainer.add(leftFree2Container);
        leftFreeContainer.add(leftFree3Container);

        /**
         * 查找右边场上的控件
         * */
        LinearLayout rightFront1Container = this.view.findViewById(R.id.right_front_1);
        LinearLayout rightFront2Container = this.view.findViewById(R.id.right_front_2);
        LinearLayout rightFront3Container = this.view.findViewById(R.id.right_front_3);
        LinearLayout rightMiddle1Container = this.view.findViewById(R.id.right_middle_1);
        LinearLayout rightMiddle2Container = this.view.findViewById(R.id.right_middle_2);
        LinearLayout rightMiddle3Container = this.view.findViewById(R.id.right_middle_3);

        // 保存，为之后加入场上选手做准备
        outPlayerContainers.put(PlacePos.RIGHT_FRONT_ONE, rightFront1Container);
        outPlayerContainers.put(PlacePos.RIGHT_FRONT_TWO, rightFront2Container);
        outPlayerContainers.put(PlacePos.RIGHT_FRONT_THREE, rightFront3Container);
        outPlayerContainers.put(PlacePos.RIGHT_MIDDLE_ONE, rightMiddle1Container);
        outPlayerContainers.put(PlacePos.RIGHT_MIDDLE_TWO, rightMiddle2Container);
        outPlayerContainers.put(PlacePos.RIGHT_MIDDLE_THREE, rightMiddle3Container);


        // 获取自由人容器
        LinearLayout rightFree1Container = this.view.findViewById(R.id.right_free_1);
        LinearLayout rightFree2Container = this.view.findViewById(R.id.right_free_2);
        LinearLayout rightFree3Container = this.view.findViewById(R.id.right_free_3);
        rightFreeContainer.add(rightFree1Container);
        rightFreeContainer.add(rightFree2Container);
        rightFreeContainer.add(rightFree3Container);

        // The left order is front 1, 2, 3, then middle 3, 2, 1, so index 0 is front 1 and the last
        // two entries are middle 1 and middle 2.
        leftContainers.add(leftFront1Container);
        leftContainers.add(leftFront2Container);
        leftContainers.add(leftFront3Container);
        leftContainers.add(leftMiddle3Container);
        leftContainers.add(leftMiddle2Container);
        leftContainers.add(leftMiddle1Container);

        // The right order is front 1, 2, 3, then middle 1, 2, 3, so the last two entries are
        // middle 3 and middle 2. This mirrors the left side for hiding by index.
        rightContainers.add(rightFront1Container);
        rightContainers.add(rightFront2Container);
        rightContainers.add(rightFront3Container);
        rightContainers.add(rightMiddle1Container);
        rightContainers.add(rightMiddle2Container);
        rightContainers.add(rightMiddle3Container);
    }


    /***
     *  用于排球赛
     *  根据上场选手人数调整出场布局
     *  只有当单方人数小于6人时才调整
     *
     * */

    public void resetBaseLayoutByPlayerNums() {

        try {
            // fightTypeNum is the number of players per side. Values 3, 4 and 5 hide slots, and
            // any other value leaves all six visible.
            int num = this.match.getConfig().getFightTypeNum();
            Log.e(TAG, "resetBaseLayoutByPlayerNums: " + num);
            // With 3 per side, index 0 and the last two are hidden. That leaves left front 2,
            // front 3 and middle 3, and right front 2, front 3 and middle 1, which are exactly the
            // first three entries of the slot arrays in addPlayers.
            if (num == 3) {
                this.leftContainers.get(0).setVisibility(View.GONE);
                this.leftContainers.get(this.leftContainers.size() - 1).setVisibility(View.GONE);
                this.leftContainers.get(this.leftContainers.size() - 2).setVisibility(View.GONE);

                this.rightContainers.get(0).setVisibility(View.GONE);
                this.rightContainers.get(this.rightContainers.size() - 1).setVisibility(View.GONE);
                this.rightContainers.get(this.rightContainers.size() - 2).setVisibility(View.GONE);
            } else if (num == 4) {
                this.leftContainers.get(0).setVisibility(View.GONE);
                this.leftContainers.get(this.leftContainers.size() - 1).setVisibility(View.GONE);

                this.rightContainers.get(0).setVisibility(View.GONE);
                this.rightContainers.get(this.rightContainers.size() - 1).setVisibility(View.GONE);
            } else if (num == 5) {
                this.leftContainers.get(this.leftContainers.size() - 1).setVisibility(View.GONE);
                this.rightContainers.get(this.rightContainers.size() - 1).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, such as a missing config, is logged and the layout keeps all six slots
            // visible.
            Log.e(TAG, "resetBaseLayoutByPlayerNums: " + e.toString());
        }
    }

    /***
     *  用于添加选人控件
     * */
    private void addChoosePlayers() {
        try {
            if (match == null) return;
            IMateInfo mateInfo;
            // 加入当前队伍队员信息
            mateInfo = CommonPlayerPosUtils.getMateByPos(this.match, this.pos);
            if (mateInfo == null) return;
            List<PlayerInfo> playerInfos = new ArrayList<>();
            // 筛选非自由人队员
            for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
                PlayerInfo playerInfo = mateInfo.getPlayers().get(i);
                // Liberos are left out of the grid because they are placed in the libero
                // containers by addPlayers instead.
                if (playerInfo.getRole() == Constants.VOLLEY_PLAYER_FREE) continue;
                playerInfos.add(playerInfo);
            }
            // With no eligible players the grid is empty and no member listener is attached, so
            // grid taps do nothing.
            if (playerInfos.size() < 1) return;
            // 加载组件
            choosePlayersGrid.setData(playerInfos, true);
            // 选择队员
            choosePlayersGrid.addMemberListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    if (!(v instanceof VMember)) return;// 如果不是运动员，过
                    VMember member = (VMember)v;

                    // 手动进行单选
                    if (select != null && select != member) {
                        select.setSelected(false);
                    }
                    Log.e(TAG, "onClick: choose");
                    // 切换选中状态
                    member.setSelected(!member.isSelected());
                    // 点击之后，如果本身选中，将给赋值，反之，为空
                    select = member.isSelected() ? member : null;

                    // 清除自由人状态
                    if (free != null) {
                        free.setSelected(false);
                        free = null;
                    }

                    // Every member the selected player may not take is dimmed and disabled. A missing,
                    // LEFT or RIGHT lock allows all members; any other lock allows only the member
                    // whose placepos equals it. Deselecting restores every member.
                    for (VMember vMember: mVMembers) {
                        boolean matched = true;
                        float alpha = 1f;
                        if (select != null) {
                            PlacePos lockPosition = select.getPlayer().getLockPosition();

                            // 无论那个位置， 来自左或者右都可以将目标锁定给 左选手或者 右选手
                            if (lockPosition == null || lockPosition == PlacePos.LEFT || lockPosition == PlacePos.RIGHT)
                                matched = true;
                            else if (lockPosition == vMember.getPlacepos() && lockPosition != PlacePos.LEFT && lockPosition != PlacePos.RIGHT) {// 其他位置需要 tag 相同
                                matched = true;
                            } else {
                                matched = false;
                            }
                            if (!matched) {
                                alpha = 0.5f;
                            }

                            vMember.setAlpha(alpha);
                            vMember.setEnabled(matched);
                        } else {// 为空，所有元素都可以点击
                            vMember.setAlpha(alpha);
                            vMember.setEnabled(true);
                        }
                    }

                    // Attempts the swap now; it only proceeds if a court slot was already
                    // targeted.
                    handlerPlayer();
                }

            });

        } catch (Exception e) {
            Log.e(TAG, "addChoosePlayers: " +e.toString(), e);
        }

    }

    private void addPlayers() {
        // num must not exceed the length of the slot arrays below: 4 entries when num is under 5,
        // otherwise 6.
        int num = this.match.getConfig().getFightTypeNum();
        IMateInfo leftMate, rightMate;
        leftMate = CommonPlayerPosUtils.getMateByPos(this.match, PlacePos.LEFT);
        rightMate = CommonPlayerPosUtils.getMateByPos(this.match, PlacePos.RIGHT);
        leftTeam.setText(leftMate.getTeamName());
        rightTeam.setText(rightMate.getTeamName());
        this.mVMembers = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 加入场上选手的信息
        // 加入左边场上选手
        PlacePos[] pos;
        PlacePos[] tags;
        // The four-slot arrays skip front 1 and middle 1 on the left, and front 1 and middle 3 on
        // the right, matching the slots resetBaseLayoutByPlayerNums hides. For example, num 4 uses
        // exactly the visible slots.
        if (num < 5) {
            pos = new PlacePos[]{PlacePos.LEFT_FRONT_TWO, PlacePos.LEFT_FRONT_THREE, PlacePos.LEFT_MIDDLE_THREE, PlacePos.LEFT_MIDDLE_TWO};
            tags = new PlacePos[]{PlacePos.RIGHT_FRONT_TWO, PlacePos.RIGHT_FRONT_THREE, PlacePos.RIGHT_MIDDLE_ONE, PlacePos.RIGHT_MIDDLE_TWO};
        } else {
            pos = new PlacePos[]{PlacePos.LEFT_FRONT_ONE, PlacePos.LEFT_FRONT_TWO, PlacePos.LEFT_FRONT_THREE, PlacePos.LEFT_MIDDLE_THREE, PlacePos.LEFT_MIDDLE_TWO, PlacePos.LEFT_MIDDLE_ONE};
            tags = new PlacePos[]{PlacePos.RIGHT_FRONT_ONE, PlacePos.RIGHT_FRONT_TWO, PlacePos.RIGHT_FRONT_THREE, PlacePos.RIGHT_MIDDLE_ONE, PlacePos.RIGHT_MIDDLE_TWO, PlacePos.RIGHT_MIDDLE_THREE};
        }
        for (int i = 0; i < num; i++) {
            VMember member = new VMember(this.context, false);
            member.setPlacepos(pos[i]);
            member.setOuter(true);
            member.setRaceType(RaceType.VOLLEY);
            // A player whose stored position equals this slot is shown on it, removed from the
            // grid and recorded in data. If several players share the position, the last one in
            // the list wins the slot.
            for (int j = 0; j < leftMate.getPlayers().size(); j++) {
                PlayerInfo playerInfo = leftMate.getPlayers().get(j);
                if (playerInfo.getPosition() == member.getPlacepos()) {
                    choosePlayersGrid.removeData(playerInfo);
                    member.setPlayer(playerInfo);
                    member.setClearStatus(true);
                    data.put(playerInfo.getPosition(), playerInfo.getPlayerId());
                }
            }
            this.mVMembers.add(member);
            // When a player was found, its position equals the slot position, so the container is
            // always the one registered for this slot.
            LinearLayout container = outPlayerContainers.get(member.getPlayer() != null ? member.getPlayer().getPosition() : member.getPlacepos());
            if (container != null) {
                container.addView(member, layoutParams);
            }
        }

        // 加入右边场上选手
        for (int i = 0; i < num; i++) {
            VMember member = new VMember(this.context, false);
            member.setPlacepos(tags[i]);
            member.setOuter(true);
            member.setRaceType(RaceType.VOLLEY);
            for (int j = 0; j < rightMate.getPlayers().size(); j++) {
                PlayerInfo playerInfo = rightMate.getPlayers().get(j);
                if (playerInfo.getPosition() == member.getPlacepos()) {
                    choosePlayersGrid.removeData(playerInfo);
                    member.setPlayer(playerInfo);
                    member.setClearStatus(true);
                    data.put(playerInfo.getPosition(), playerInfo.getPlayerId());
                }
            }
            this.mVMembers.add(member);
            LinearLayout container = outPlayerContainers.get(member.getPlayer() != null ? member.getPlayer().getPosition() : member.getPlacepos());
            if (container != null) {
                container.addView(member, layoutParams);
            }
        }

        // 加入左边后排自由人
        for (PlayerInfo player :leftMate.getPlayers()) {
            if (player.getRole() != Constants.VOLLEY_PLAYER_FREE) continue;
            final VMember member = new VMember(this.context, false);
            member.setRaceType(RaceType.VOLLEY);
            member.setPlayer(player);
            member.setOuter(false);
            // The libero view shows the team's check-in state; court-slot members do not receive
            // it.
            member.setCheck(leftMate.getIsCheckIn());
            member.changeToThin();
            this.mVMembers.add(member);


            for (LinearLayout layout :leftFreeContainer) {
                if (layout.getChildCount() == 0) {
                    layout.addView(member);
                    break;
                }
            }
        }


        // 加入右边后排自由人

        for (PlayerInfo player :rightMate.getPlayers()) {
            if (player.getRole() != Constants.VOLLEY_PLAYER_FREE) continue;
            final VMember member = new VMember(this.context, false);
            member.setRaceType(RaceType.VOLLEY);
            member.setPlayer(player);
            member.setOuter(false);

            member.setCheck(rightMate.getIsCheckIn());
            member.changeToThin();
            this.mVMembers.add(member);
            for (LinearLayout layout : rightFreeContainer) {
                if (layout.getChildCount() == 0) {
                    layout.addView(member);
                    break;
                }
            }
        }

        // 设置清除监听者
        for (VMember vMember: mVMembers) {
            // Clearing a slot looks the player up in the match by id and returns it to the grid
            // unless it is a libero. It then drops the slot's data entry and cancels any pending
            // target, so a half-built swap cannot apply to the emptied slot.
            vMember.addOnClearListener(new VMember.OnClearListener() {
                @Override
                public void onClearPlayer(int playerid) {
                    PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(match, playerid);
                    if (playerInfo == null) return;
                    vMember.clearPlayer();
                    if (playerInfo.getRole() != Constants.VOLLEY_PLAYER_FREE)
                        choosePlayersGrid.addData(playerInfo);
                    data.remove(vMember.getPlacepos());

                    if (target != null) {
                        target.setSelected(false);
                        target = null;
                    }

                    // 解开点击限制
                    clearAllMemberLock();
                }
            });

            // The member counts as a libero only if it holds a libero player and is not a court
            // slot. Every other member, empty slots included, is handled as a replacement target.
            vMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    PlayerInfo playerInfo = vMember.getPlayer();
                    if (playerInfo != null && vMember.getPlayer().getRole() == Constants.VOLLEY_PLAYER_FREE && !vMember.isOuter()) {// 自由人
                        // Single selection among liberos: a libero that was already chosen is
                        // unselected before the tapped one toggles.
                        if (free != null && free != vMember) {
                            free.setSelected(false);
                        }
                        // 控制单选
                        Log.e(TAG, "onClick: free");
                        vMember.setSelected(!vMember.isSelected());
                        // 把点击成为选中状态的赋值给 free
                        free = vMember.isSelected() ? vMember : null;

                        // 清除掉之前有的选中选手，不能同时拥有这个号码选手
                        if (select != null) {
                            // 自由人被选中，需要将选中的选手前的被锁的状态解开
                            clearAllMemberLock();
                            select.setSelected(false);
                            select = null;

                        }
                    } else {// 外场选手
                        // Single selection among court slots works the same way as for the grid
                        // and the liberos.
                        if (target != null && target != vMember) {// 千万要判断不为空
                            target.setSelected(false);
                        }
                        Log.e(TAG, "onClick: outer");
                        // 切换选中状态
                        vMember.setSelected(!vMember.isSelected());
                        // 点击之后，如果本身选中，将给赋值，反之，为空
                        target = vMember.isSelected() ? vMember : null;
                        // Under the forced-substitution rule, choosing a slot locks the grid to
                        // that slot's position. Deselecting, or playing without the rule, removes
                        // all grid locks.
                        IMatchLimit matchLimit = match.getConfig().getRule();
                        // 设置到场选手是否激活，如果该选手存在点击限制，那么需要让该队的选手都加锁
                        if (choosePlayersGrid != null && target!=null && matchLimit.isVolleyForceSubstitutionPlayers()) {

                            choosePlayersGrid.lockPlayer(target.getPlacepos());

                            Log.e(TAG, "onClick:" + target.getPlacepos());
                        } else {
                            choosePlayersGrid.clearLockStatus();
                        }
                    }

                    // Every slot or libero tap also tries the swap, so the order of choosing
                    // target and select or free does not matter.
                    handlerPlayer();
                }
            });
        }
    }

    private void handlerPlayer() {
        // A swap needs a target plus exactly one of select or free. For example, target and select
        // set with free null proceeds, while target with both select and free set does nothing.
        if (target != null && !(select != null && free != null) && (select != null || free != null)) {
            PlayerInfo selectPlayer =null;
            if (select != null) {
                target.setSelected(false);
                select.setSelected(false);
                // The match's own PlayerInfo is used rather than the copy in the grid view, so
                // lock data and later position changes apply to the match model.
                selectPlayer = CommonPlayerPosUtils.getPlayer(this.match, select.getPlayer().getPlayerId());
                // 如果选中选手存在限制，给你交换的上场选手号码，必须符合要求。
                if(selectPlayer.getLockPosition()!=null && selectPlayer.getLockPosition()!=PlacePos.LEFT
                                && selectPlayer.getLockPosition()!=PlacePos.RIGHT
                                && selectPlayer.getLockPosition()!=target.getPlacepos()) {
                    // 不合法，不予以交换，并且清除掉所有的选择
                    target = null;
                    select = null;
                    clearAllMemberLock();
                    return;
                }

                // The incoming player leaves the grid as soon as the swap is accepted.
                choosePlayersGrid.removeData(selectPlayer);
            }
            if (free != null) {
                target.setSelected(false);
                free.setSelected(false);
                // A libero may only replace an occupied slot. An empty target shows a toast and
                // drops both choices without swapping.
                if (target.getPlayer() == null) {
                    ToastUtils.showToast(this.getContext(), "不符合自由人交换条件");
                    target = null;
                    free = null;
                    clearAllMemberLock();
                    return;

                }
                selectPlayer = free.getPlayer();
                // Updates the libero's status in the match model before the libero is placed on
                // the slot.
                VolleyballPlayerFreeUtils.exchangeVolleyFreeStatus(match, selectPlayer.getPlayerId(), 0);
            }

            // The outgoing player returns to the grid unless it is a libero, and its match
            // position is reset so that a later rebuild does not place it back on this slot.
            if (target.getPlayer() != null) {
                PlayerInfo info = target.getPlayer();


                Log.e(TAG, "handlerPlayer: " + info + "/" + CommonPlayerPosUtils.getPlayer(match, info.getPlayerId()));


                if (info.getRole() != Constants.VOLLEY_PLAYER_FREE)
                    choosePlayersGrid.addData(info);



                // 需要再所有人员信息中， 将其中的位置变为 pos
                resetPlayerPosition(info);
            }

            // At this point selectPlayer is the incoming grid player or libero. Committing writes
            // it to the slot, records it in data under the slot position and counts the swap.
            if (selectPlayer != null) {
                num += 1;
                target.setPlayer(selectPlayer);
                target.setClearStatus(true);
                hasChangePlayer = true;
                // 需要在内部map进行存储
                data.put(target.getPlacepos(), selectPlayer.getPlayerId());

                // 重置锁定状态，以便提供给下次使用
                clearAllMemberLock();

                // 找到原队员号码的位置，然后清除掉，防止重复计算
                for (VMember vMember: mVMembers) {
                    // 过滤本身
                    if (vMember == target) continue;
                    // 防止空值
                    if (vMember.getPlayer() == null) continue;
                    // 只选择外场队员
                    if (!vMember.isOuter()) continue;
                    int playerId = vMember.getPlayer().getPlayerId();
                    // 如果目标存在， 将队员设置为空
                    if (selectPlayer.getPlayerId() == playerId) {
                        vMember.clearPlayer();
                        // 找到数据对应的 key，将之删除
                        PlacePos key = null;
                        Set<PlacePos> keySet = data.keySet();

                        Iterator<PlacePos> iterator = keySet.iterator();

                        while (iterator.hasNext()) {
                            PlacePos position = iterator.next();
                            // 检查
                            if (position != target.getPlacepos() && data.get(position) == playerId) {
                                key = position;
                            }
                        }


                        if (key != null) {
                            data.remove(key);
                        }
                    }
                }


                // 重置手动状态
                target = null;
                select = null;
                free = null;
            }

        }
    }


    /**
     * 方法用于清除所有选择锁
     * */
    private void clearAllMemberLock() {
        // Removes the grid lock set by a court-slot tap and returns every court and libero member
        // to full opacity and enabled, undoing the grid listener's dimming.
        choosePlayersGrid.clearLockStatus();
        // 重置锁定状态，以便提供给下次使用
        for (VMember member: mVMembers) {
            member.setAlpha(1f);
            member.setEnabled(true);
        }
    }

    /**
     * 重置队员的位置，防止重复操作，影响最终结果
     * @param playerInfo 目标操作选手
     * */
    private void resetPlayerPosition(PlayerInfo playerInfo) {
        // Every player in either team with the same id gets this dialog's pos as its position.
        // Side values such as LEFT or RIGHT are not in the slot arrays, so addPlayers will not
        // match the player to any court slot afterward.
        for (int i = 0; i < this.match.getMateOne().getPlayers().size(); i++) {
            PlayerInfo info = this.match.getMateOne().getPlayers().get(i);
            if (info.getPlayerId() == playerInfo.getPlayerId())
                info.setPosition(pos);
        }
        for (int i = 0; i < this.match.getMateTwo().getPlayers().size(); i++) {
            PlayerInfo info = this.match.getMateTwo().getPlayers().get(i);
            if (info.getPlayerId() == playerInfo.getPlayerId()) {
                info.setPosition(pos);
            }
        }
    }


}
