/*
 * Message type strings for WebSocket traffic, grouped by level: global clock, match, game, battle
 * (局) and court. Every value except the two clock ones is spelled exactly like its constant name.
 */
package com.bradador.badminton.common;

/**
 * Every member is a static final String, so the whole class is only a lookup of type names.
 */
public class WebSocketMsgDomain {

    // 暂停时钟
    public static final String MATCH_TIME_PAUSE = "NAS_CLOCK_GLOBAL_PAUSE";
    // 继续时钟
    public static final String MATCH_TIME_CONTINUE = "NAS_CLOCK_GLOBAL_CONTINUE";

    /**
     * MATCH_SCORE_CHANGE 比分变化
     * MATCH_START 比赛开始
     * MATCH_END 比赛结束
     * MATCH_COURT_CHANGE 比赛换场
     * MATCH_NEXT_READY 下一场准备
     * MATCH_SCORE_RESET 比分重置
     * MATCH_MATE_CHANGE 换搭档
     * MATCH_SOME_ONE_GIVE_UP 有人弃权
     * MATCH_PLAYER_UPDATE 换人
     * TEAM_SUBMIT_PLAYER 团体提交队员
     */
    public static final String MATCH_SCORE_CHANGE = "MATCH_SCORE_CHANGE";
    /**
     * Only the string value is sent or compared, so renaming a constant is harmless, but editing a
     * value changes which messages it matches.
     */
    public static final String MATCH_START = "MATCH_START";
    public static final String MATCH_END = "MATCH_END";
    public static final String MATCH_COURT_CHANGE = "MATCH_COURT_CHANGE";
    public static final String MATCH_NEXT_READY = "MATCH_NEXT_READY";
    public static final String MATCH_SCORE_RESET = "MATCH_SCORE_RESET";
    public static final String MATCH_MATE_CHANGE = "MATCH_MATE_CHANGE";
    public static final String MATCH_SOME_ONE_GIVE_UP = "MATCH_SOME_ONE_GIVE_UP";
    public static final String MATCH_PLAYER_UPDATE = "MATCH_PLAYER_UPDATE";
    public static final String TEAM_SUBMIT_PLAYER = "TEAM_SUBMIT_PLAYER";

    // 比赛开始
    public static final String GAME_START = "GAME_START";
    // 比赛结束
    public static final String GAME_END = "GAME_END";
    // 比分变化
    public static final String GAME_SCORE_CHANGE = "GAME_SCORE_CHANGE";
    /**
     * Grouped with the game-level types and follows their naming, though it has no comment of its
     * own.
     */
    public static final String RACKET_SCORE_CHANGE = "RACKET_SCORE_CHANGE";
    public static final String GAME_SCORE_RESET = "GAME_SCORE_RESET";
    // 局开始
    public static final String BATTLE_START = "BATTLE_START";
    // 局结束
    public static final String BATTLE_END = "BATTLE_END";
    /**
     * The battle-level types use the same verbs as the match level (give up, score change, reset),
     * each under a BATTLE_ prefix.
     */
    public static final String BATTLE_SOME_ONE_GIVE_UP = "BATTLE_SOME_ONE_GIVE_UP";
    public static final String BATTLE_SCORE_CHANGE = "BATTLE_SCORE_CHANGE";
    public static final String BATTLE_SCORE_RESET = "BATTLE_SCORE_RESET";
    /**
     * Unlike the types above it carries no match, game or battle prefix.
     */
    public static final String COURT_MESSAGE = "COURT_MESSAGE";
}
