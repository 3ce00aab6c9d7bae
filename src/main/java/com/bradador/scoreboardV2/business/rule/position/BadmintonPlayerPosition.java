/*
 * Updates badminton court placement on a MatchInfo after a point or at a change of ends, then
 * fires a match-changed notification. calculate handles a point: in doubles, only a side that won
 * the point and was also recorded as serving has its players exchanged. In singles, placement is
 * handed to a shared helper along with the winning side. switchPositionSide mirrors both teams,
 * their last serve spots, every player and both score panels to the other half. Both public
 * methods change the passed MatchInfo in place.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPositionUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class BadmintonPlayerPosition {


	/**
	 * 比分+1
	 * @param scoreType
	 * @param matchInfo
	 * @return
	 */
	public static MatchInfo calculate(final int scoreType,final MatchInfo matchInfo) {
		IMateInfo mate1 = matchInfo.getMateOne();
		IMateInfo mate2 = matchInfo.getMateTwo();
		IBallInfo ballInfo = matchInfo.getBallInfo();
		//先获取交换站位模式
		if (matchInfo.getConfig().getFightType() != FightType.SINGLE){
			// Only a point won by the side already serving triggers a swap; a point won by the
			// receiving side leaves doubles positions untouched here.
			if(scoreType ==  ballInfo.getMateOneOrTwo()){
				//获取赢得球的选手方
				if(scoreType == mate1.getMateOneOrTwo()){
					//交换站位
					CommonPositionUtils.exchangePlayerPosition(mate1);
				}
				// This is checked separately rather than with else, so if both mates carried the
				// same side number, both would be swapped.
				if(scoreType == mate2.getMateOneOrTwo()){
					//交换站位
					CommonPositionUtils.exchangePlayerPosition(mate2);
				}
			}
		}else{
			//单打站位处理
			CommonPositionUtils.exchangeSinglePlayerForBadminton(scoreType,mate1,mate2);
		}
		// The notification comes after all changes so listeners see the final layout; the same
		// instance is returned, not a copy.
		CommonEventNotify.notifyMatchInfoChanged();
		return matchInfo;
	}

	/**
	 * 左右场站位调整
	 * @param matchInfo
	 */
	public static void switchPositionSide(MatchInfo matchInfo) {
		IMateInfo mate1 = matchInfo.getMateOne();
		IMateInfo mate2 = matchInfo.getMateTwo();
		//交换球员的位置
		exchangePlayersSide(mate1);
		exchangePlayersSide(mate2);
		IMateScore mateScoreOne = matchInfo.getMateScoreOne();
		IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
		//将两个比分的位置调换
		mateScoreOne.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
		// Score one is read after it was flipped, so score two is set opposite score one's new
		// side: if one goes from LEFT to RIGHT, two becomes LEFT whatever it held before.
		mateScoreTwo.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
		CommonEventNotify.notifyMatchInfoChanged();
	}

	/**
	 * 交换两队球员的位置，双打单打没什么区别
	 *
	 * @param mate
	 */
	private static void exchangePlayersSide(IMateInfo mate) {
		//交换队伍所在的左右场
		if (mate.getPosition() == PlacePos.LEFT) {
			mate.setPosition(PlacePos.RIGHT);
		} else if (mate.getPosition() == PlacePos.RIGHT) {
			mate.setPosition(PlacePos.LEFT);
		}

		// Serve spots are reflected through the centre so top and bottom also trade places, e.g.
		// LEFT_TOP becomes RIGHT_BOTTOM, while BACK spots keep their row; any other value is left
		// as it is.
		PlacePos position = mate.getLastAcePosition();
		//左侧发球位置换到右侧
		if (position == PlacePos.LEFT_TOP) {
			mate.setLastAcePosition(PlacePos.RIGHT_BOTTOM);
		} else if (position == PlacePos.LEFT_BOTTOM) {
			mate.setLastAcePosition(PlacePos.RIGHT_TOP);
		} else if (position == PlacePos.LEFT_BACK) {
			mate.setLastAcePosition(PlacePos.RIGHT_BACK);
		}
		//右侧发球位置换到左侧
		else if (position == PlacePos.RIGHT_TOP) {
			mate.setLastAcePosition(PlacePos.LEFT_BOTTOM);
		} else if (position == PlacePos.RIGHT_BOTTOM) {
			mate.setLastAcePosition(PlacePos.LEFT_TOP);
		} else if (position == PlacePos.RIGHT_BACK) {
			mate.setLastAcePosition(PlacePos.LEFT_BACK);
		}

		// Players get the same reflection as the serve spot, so a player standing on the recorded
		// serve spot still stands on it afterwards.
		for (PlayerInfo playerInfo : mate.getPlayers()) {
			if (playerInfo.getPosition() == PlacePos.LEFT_TOP) {
				playerInfo.setPosition(PlacePos.RIGHT_BOTTOM);
			} else if (playerInfo.getPosition() == PlacePos.LEFT_BOTTOM) {
				playerInfo.setPosition(PlacePos.RIGHT_TOP);
			} else if (playerInfo.getPosition() == PlacePos.LEFT_BACK) {
				playerInfo.setPosition(PlacePos.RIGHT_BACK);
			}
			//右侧球员换到左侧
			else if (playerInfo.getPosition() == PlacePos.RIGHT_TOP) {
				playerInfo.setPosition(PlacePos.LEFT_BOTTOM);
			} else if (playerInfo.getPosition() == PlacePos.RIGHT_BOTTOM) {
				playerInfo.setPosition(PlacePos.LEFT_TOP);
			} else if (playerInfo.getPosition() == PlacePos.RIGHT_BACK) {
				playerInfo.setPosition(PlacePos.LEFT_BACK);
			}
		}
	}

}
