package com.selrora.comm.folkcamjy.util;

import android.content.Context;

/**
 * Friendly text for a chat time, the same text as StringUtils.formatChatTime.
 */
public class TimeFormatter {
    private final long time;

    public TimeFormatter(Context context, long time) {
        this.time = time;
    }

    public String format() {
        return StringUtils.formatChatTime(TimeUtil.formatTimestamp(time));
    }
}
