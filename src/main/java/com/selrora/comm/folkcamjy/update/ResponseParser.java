package com.selrora.comm.folkcamjy.update;

/**
 * Descriptions: 请求响应解析
 */
public interface ResponseParser {
    <T> T parse(String response);
}
