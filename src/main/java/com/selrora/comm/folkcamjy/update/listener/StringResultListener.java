/*
 * Receives a single String result through onResult.
 */
package com.selrora.comm.folkcamjy.update.listener;

public interface StringResultListener {
    void onResult(String result);
}
