package com.bradador.scoreboardV2.model.enums;

import java.io.Serializable;

/**
 * Enums serialize by name, so renaming a constant breaks values already stored.
 */
public enum  RaceType implements Serializable {

    BADMINTON,          // 羽毛球

    SQUASH,             // 壁球

    BASKETBALL,         // 篮球

    GATE,               // 门球

    PINGPONG,           // 乒乓球

    TENNIS,             // 网球

    VOLLEY              // 排球
}
