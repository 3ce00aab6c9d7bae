/*
 * Tells whether two court positions lie on the same half, grouping LEFT and its three LEFT_
 * quadrants apart from RIGHT and its RIGHT_ quadrants.
 */
package com.bradador.scoreboardV2.commons.utils.squash;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SquashSideUtils {

    public static boolean isSameSide(PlacePos one, PlacePos two) {
        List<PlacePos> result1 = new ArrayList<>();
        final WeakReference<List<PlacePos>> resultWR1 = new WeakReference<>(result1);
        result1.add(PlacePos.LEFT);
        result1.add(PlacePos.LEFT_BACK);
        result1.add(PlacePos.LEFT_BOTTOM);
        result1.add(PlacePos.LEFT_TOP);
        List<PlacePos> result2 = new ArrayList<>();
        final WeakReference<List<PlacePos>> resultWR2 = new WeakReference<>(result2);
        result2.add(PlacePos.RIGHT);
        result2.add(PlacePos.RIGHT_BACK);
        result2.add(PlacePos.RIGHT_BOTTOM);
        result2.add(PlacePos.RIGHT_TOP);

        // Both arguments must fall in one group. LEFT_TOP with LEFT_BACK gives true, LEFT_TOP with
        // RIGHT_TOP gives false, and null or any unlisted position gives false. The lists are
        // rebuilt on every call.
        return (result1.contains(one) && result1.contains(two)) || (result2.contains(one) && result2.contains(two));
    }

}
