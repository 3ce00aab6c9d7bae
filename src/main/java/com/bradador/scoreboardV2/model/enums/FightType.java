/*
 * Lists the match formats: singles, doubles, three-person and multi-person play.
 */
package com.bradador.scoreboardV2.model.enums;

import java.io.Serializable;

public enum FightType implements Serializable {

    SINGLE,             // 单打

    DOUBLE,             // 双打

    THREE,              // 三人

    MULTI;              // 多人


}
