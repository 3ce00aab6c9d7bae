package com.bradador.scoreboardV2.model.enums;

/**
 * 计分类型 of the current point (tennis): a normal rally, an ace, or a point lost by a double fault.
 * The type id is sent with each racket step ("scoreType").
 */
public enum ScoreType {
    NORMAL(0, "普通"),
    ACE(1, "发球得分"),
    TWO_FAULT(2, "双误");

    private final int typeId;
    private final String typeName;

    ScoreType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
