package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Place relations on a court with two places a side (LEFT_TOP/LEFT_BOTTOM against RIGHT_TOP/RIGHT_BOTTOM):
 * the diagonal place across the net (LEFT_TOP and RIGHT_BOTTOM), the partner place on the same side
 * (LEFT_TOP and LEFT_BOTTOM), and the opposite place straight across the net (LEFT_TOP and RIGHT_TOP).
 */
public class CommonConstants {

    public static final Map<PlacePos, PlacePos> PLACE_POS_DIAGONAL_MAP;
    public static final Map<PlacePos, PlacePos> PLACE_POS_PARTNER_MAP;
    public static final Map<PlacePos, PlacePos> PLACE_POS_OPPOSITE_MAP;

    static {
        PLACE_POS_DIAGONAL_MAP = pairs(PlacePos.LEFT_TOP, PlacePos.RIGHT_BOTTOM, PlacePos.LEFT_BOTTOM, PlacePos.RIGHT_TOP);
        PLACE_POS_PARTNER_MAP = pairs(PlacePos.LEFT_TOP, PlacePos.LEFT_BOTTOM, PlacePos.RIGHT_TOP, PlacePos.RIGHT_BOTTOM);
        PLACE_POS_OPPOSITE_MAP = pairs(PlacePos.LEFT_TOP, PlacePos.RIGHT_TOP, PlacePos.LEFT_BOTTOM, PlacePos.RIGHT_BOTTOM);
    }

    private CommonConstants() {
    }

    /** Both directions of the two pairs (a, b) and (c, d). */
    private static Map<PlacePos, PlacePos> pairs(PlacePos a, PlacePos b, PlacePos c, PlacePos d) {
        Map<PlacePos, PlacePos> map = new EnumMap<>(PlacePos.class);
        map.put(a, b);
        map.put(b, a);
        map.put(c, d);
        map.put(d, c);
        return Collections.unmodifiableMap(map);
    }
}
