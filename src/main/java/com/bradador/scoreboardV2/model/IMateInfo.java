/*
 * Describes one side of a match: its team details and look, players, position, side numbers,
 * check-in and waiver state, last ace and pauses. The two default methods map old names onto
 * getMateOneOrTwo and getMateTeamOneOrTwo, so implementations need only the newer getters.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.List;

public interface IMateInfo {
    String getTeamName();

    PlacePos getPosition();

    int getMateOneOrTwo();

    /** Old name of getMateOneOrTwo (the side, 1 or 2), kept for the older screens. */
    default int getMateId() {
        return getMateOneOrTwo();
    }

    /** Old name of getMateTeamOneOrTwo, kept for the older screens. */
    default int getTeamId() {
        return getMateTeamOneOrTwo();
    }

    void setMateOneOrTwo(int mateOneOrTwo);

    int getIsCheckIn();

    void setIsCheckIn(int isCheckIn);

    int getTeamChangeNum();

    void setTeamChangeNum(int teamChangeNum);

    List<PlayerInfo> getPlayers();

    void setPlayers(List<PlayerInfo> players);

    String getTeamColor();

    void setTeamColor(String teamColor);

    String getTeamAvatar();

    void setTeamAvatar(String teamAvatar);

    void setPosition(PlacePos position);

    int getMateTeamOneOrTwo();

    void setMateTeamOneOrTwo(int mateTeamOneOrTwo);

    boolean isWaiver();

    void setWaiver(boolean waiver);

    int getWaivedType();

    void setWaivedType(int waivedType);

    int getLastAceId();

    void setLastAceId(int lastAceId);


    void setTeamName(String teamName);

    /**
     * The last ace id and position are set and read separately, and nothing here keeps the pair in
     * step.
     */
    PlacePos getLastAcePosition();

    void setLastAcePosition(PlacePos lastAcePosition);

    List<Long> getPauses();

    void setPauses(List<Long> pauses);
}
