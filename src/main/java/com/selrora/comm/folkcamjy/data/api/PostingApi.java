package com.selrora.comm.folkcamjy.data.api;

import java.util.Map;

/**
 * Posting list and video download, replies as plain text.
 */
public interface PostingApi {
    /**
     * The reply body ({code, message, result, data}) goes to onSuccess unparsed.
     */
    void getPostingList(Map<String, String> params, Object tag, StringCallback callback);

    /**
     * Saves url to dir/name; onSuccess gets the directory, ending with a separator.
     */
    void download(String url, String dir, String name, StringCallback callback);
}
