package com.bradador.scoreboardV2.model.enums;

/**
 * Enums serialize by name, so renaming a constant breaks values already stored.
 */
public enum RaceStatus {

    READY,              // 比赛未开始

    GOING,              // 比赛进行中

    END,                // 比赛结束

    ABORT               // 比赛弃赛
}
