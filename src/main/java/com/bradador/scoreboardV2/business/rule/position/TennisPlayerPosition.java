/*
 * Updates tennis court placement on a MatchInfo after a point or a change of ends, then notifies
 * listeners. calculate hands the repositioning to shared helpers and passes the serving side only
 * in doubles. switchPositionSide maps every team position, player position and score panel through
 * a shared diagonal lookup table.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPositionUtils;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Map;

public class TennisPlayerPosition {
	/**
	 * 比分+1
	 * @param scoreType
	 * @param matchInfo
	 * @return
	 */
	public static MatchInfo calculate(final int scoreType,final MatchInfo matchInfo) {
		IMateInfo mate1 = matchInfo.getMateOne();
		IMateInfo mate2 = matchInfo.getMateTwo();
		int mateOneOrTwo = matchInfo.getBallInfo().getMateOneOrTwo();
		// Singles placement depends only on both mates' current state; doubles also needs to know
		// which side is serving, read from the ball info.
		if(matchInfo.getConfig().getFightType() == FightType.SINGLE){
			CommonPositionUtils.exchangeSinglePlayerForTennis(mate1,mate2);
		}else{
			CommonPositionUtils.exchangeDoublePlayerForTennis(mateOneOrTwo,mate1,mate2);
		}
		CommonEventNotify.notifyMatchInfoChanged();
		return matchInfo;
	}

	/**
	 * 交换左右方界面数据
	 */
	public static void switchPositionSide(MatchInfo matchInfo) {
		// Every position goes through the same table, so the teams, players and score panels move
		// together; a position absent from the table comes back null from get and is stored as
		// null.
		Map<PlacePos, PlacePos> diagonalMap = CommonConstants.PLACE_POS_DIAGONAL_MAP;
		IMateInfo mate1 = matchInfo.getMateOne();
		mate1.setPosition((diagonalMap.get(matchInfo.getMateOne().getPosition())));

		IMateInfo mate2 = matchInfo.getMateTwo();
		mate2.setPosition((diagonalMap.get(matchInfo.getMateTwo().getPosition())));

		for (PlayerInfo playerInfo : matchInfo.getMateOne().getPlayers()) {
			playerInfo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerInfo.getPosition()));
		}
		for (PlayerInfo playerInfo : matchInfo.getMateTwo().getPlayers()) {
			playerInfo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerInfo.getPosition()));
		}
		IMateScore mateScoreOne = matchInfo.getMateScoreOne();
		IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();

		mateScoreOne.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(mateScoreOne.getPosition()));
		mateScoreTwo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(mateScoreTwo.getPosition()));

		CommonEventNotify.notifyMatchInfoChanged();
	}


}
