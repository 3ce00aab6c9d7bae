/*
 * Names the two API kinds: member (club) and competition (race).
 */
package com.bradador.scoreboardV2.model.enums;

import java.io.Serializable;

public enum  APIType implements Serializable {

    API_CLUB,       // 会员
    API_RACE        // 竞赛
}
