package com.selrora.comm.folkcamjy.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to the given type, with Gson.
 */
public class XJson {

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
