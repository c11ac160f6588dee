package com.soldalix.bodyweightnote.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one bus the screens post EventMessages on.
 */
public class GlobalEventBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
