/*
 * Sugar ORM record model for score records, holding only a fight id.
 */
package com.bradador.badminton.activity.BQ.JFCache;

import com.orm.SugarRecord;

/**
 * 比分记录表
 */
public class ScoreRecord extends SugarRecord {
    public String fightid;          //比赛id
}
