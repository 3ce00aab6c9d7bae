package com.bradador.badminton.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bradador.badminton.model.olympic.video.RaceResponse;
import com.bradador.badminton.utils.FastJsonUtil;

import org.junit.Test;

/**
 * Beans that join an existing class read one server reply through both shapes (FastJsonUtil, as the
 * screens parse them): the fields of the class they extend as well as their own.
 */
public class JoinedBeansTest {

    private static final String SIGNED = "{\"code\":1,\"message\":\"ok\",\"data\":{\"sign_num\":3,"
            + "\"group_user_list\":[[{\"id\":\"11\",\"userid\":\"101\",\"username\":\"张三\",\"facepic\":\"a.png\",\"sex\":\"1\"},"
            + "{\"id\":\"12\",\"userid\":\"102\",\"username\":\"李四\",\"sex\":\"0\"}]],"
            + "\"nogroup_user_list\":[{\"id\":\"13\",\"userid\":\"103\",\"username\":\"王五\",\"team_id\":\"7\"}]}}";

    @Test
    public void aSignUpReplyReadsTheSameAsMatchRespAndSignedMemebrResp() {
        MatchResp match = FastJsonUtil.fromJson(SIGNED, MatchResp.class);
        SignedMemebrResp signed = FastJsonUtil.fromJson(SIGNED, SignedMemebrResp.class);

        MatchResp.UserListBean first = match.getData().getGroup_user_list().get(0).get(0);
        SignedMemebrResp.DataBean.UserListBean same = signed.getData().getGroup_user_list().get(0).get(0);
        assertEquals(same.getUserid(), first.getUserid());
        assertEquals("101", first.getUserid());
        assertEquals(same.getFacepic(), first.getFacepic());
        assertEquals("李四", match.getData().getGroup_user_list().get(0).get(1).getUsername());
        assertEquals("7", match.getData().getNogroup_user_list().get(0).getTeam_id());
        assertEquals(3, signed.getData().getSign_num());
        // a pairing screen's player stands where SignedMemebrResp's player is expected
        SignedMemebrResp.DataBean.UserListBean asSigned = match.getData().getNogroup_user_list().get(0);
        assertEquals("王五", asSigned.getUsername());
    }

    @Test
    public void anInningReplyKeepsTheGateHeaderAndAddsTheScores() {
        String json = "{\"status\":0,\"message\":\"\",\"detail\":{\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"contestTag\":\"A1\",\"winsGoal\":2,\"maxScore\":30,\"playerOnes\":[{\"id\":5,\"name\":\"甲\"}],"
                + "\"scoreOne\":11,\"scoreTwo\":9,\"gameScoreOne\":1,"
                + "\"gameScores\":[{\"order\":1,\"scoreOneX\":21,\"scoreTwoX\":17,\"rackets\":[{\"racketNum\":1,\"scoreOne\":3}]}]}}";
        GameInningResponse inning = FastJsonUtil.fromJson(json, GameInningResponse.class);
        GameGateInningResponse gate = FastJsonUtil.fromJson(json, GameGateInningResponse.class);

        GameInningResponse.DetailBean d = inning.getDetail();
        assertEquals(gate.getDetail().getTeamOneName(), d.getTeamOneName());
        assertEquals("A1", d.getContestTag());
        assertEquals(2, d.getWinsGoal());
        assertEquals("甲", d.getPlayerOnes().get(0).getName());
        assertEquals(11, d.getScoreOne());
        assertEquals(1, d.getGameScoreOne());
        assertEquals(17, d.getGameScores().get(0).getScoreTwoX());
        assertEquals(3, d.getGameScores().get(0).getRackets().get(0).getScoreOne());
    }

    @Test
    public void aRaceListReplyFillsTheWebserviceFieldsAndTheListsOwn() {
        String json = "{\"status\":0,\"message\":\"ok\",\"detail\":[{\"id\":8,\"name\":\"市运会\",\"raceStatusNo\":2,"
                + "\"icon\":\"r.png\",\"sportId\":4}]}";
        GameListResponse list = FastJsonUtil.fromJson(json, GameListResponse.class);
        assertEquals(8, list.getDetail().get(0).getId());
        assertEquals("市运会", list.getDetail().get(0).getName());
        assertEquals(2, list.getDetail().get(0).getRaceStatusNo());
        assertEquals("r.png", list.getDetail().get(0).getIcon());
        assertEquals(4, list.getDetail().get(0).getSportId());

        RaceResponse races = FastJsonUtil.fromJson("{\"status\":0,\"detail\":[{\"id\":3,\"raceName\":\"联赛\"}]}",
                RaceResponse.class);
        assertEquals("联赛", races.getDetail().get(0).getRaceName());
        assertNull(races.getMessage());
    }
}
