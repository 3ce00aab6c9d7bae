package com.bradador.scoreboardV2.model.enums;

/**
 * 犯规状态 of the server on the current point (tennis): no fault yet, a first fault, a double fault.
 * The type id is sent with each racket step ("faultType").
 */
public enum FaultType {
    NORMAL(0, "无"),
    ONE_FAULT(1, "一发失误"),
    TWO_FAULT(2, "双误");

    private final int typeId;
    private final String typeName;

    FaultType(int typeId, String typeName) {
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
