/*
 * Sends a paged GET to findFriends. customerId, relationType and pageIndex are turned into strings
 * by concatenation, and a fixed page size is added. The raw response string goes to whatever
 * listener the caller sets, as FriendListService does.
 */
package com.selrora.comm.folkcamjy.social;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 联系人列表相关的请求
 */
class FriendListRequest extends HttpClient<String> {

    public void findFriends(String customerId, int relationType, int pageIndex,
                            Object tag)
            throws Exception {

        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("relationType", relationType + "");
        params.put("pageIndex", pageIndex + "");
        // The page size is fixed here, so callers page only through pageIndex.
        params.put("pageItemCount", "20");

        getWithParams("http://app.example:8080/api/customerRelation/findFriends", params, tag);
    }
}
