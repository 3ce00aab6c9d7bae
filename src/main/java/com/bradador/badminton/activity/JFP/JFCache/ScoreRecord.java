/*
 * Stores one fight id string as a Sugar ORM record.
 */
package com.bradador.badminton.activity.JFP.JFCache;

import com.orm.SugarRecord;

public class ScoreRecord extends SugarRecord {
    public String fightid;

    public ScoreRecord() {
    }
}
