/*
 * Posts a sticky view-refresh event on the default EventBus whenever match info changes.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonEventNotify {
    public static void notifyMatchInfoChanged() {
        // Because the event is sticky, subscribers that register later still receive the latest
        // one.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }
}
