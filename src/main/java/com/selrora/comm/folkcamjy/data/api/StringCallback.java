package com.selrora.comm.folkcamjy.data.api;

import com.lidroid.xutils.exception.HttpException;

/**
 * Hands over the reply text as it came, or the failure.
 */
public interface StringCallback {
    void onSuccess(String s);

    void onFailure(HttpException e, String s);
}
