// Stand-in for JMessage (cn.jpush.im, no registry serves it): base of message contents, with string extras.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {

    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public synchronized void setExtras(Map<String, String> extras) {
        stringExtras.clear();
        if (extras != null) {
            stringExtras.putAll(extras);
        }
    }

    public synchronized Map<String, String> getStringExtras() {
        return new HashMap<>(stringExtras);
    }
}
