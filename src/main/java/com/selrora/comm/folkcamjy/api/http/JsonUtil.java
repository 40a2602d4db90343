package com.selrora.comm.folkcamjy.api.http;

import java.util.Map;

/**
 * Same role as HttpUtil (jsonToMap is inherited); numbers come back as Double.
 */
public class JsonUtil extends HttpUtil {

    public static Map<String, Object> jsonToObjectMap(String json) {
        return jsonToMap(json);
    }
}
