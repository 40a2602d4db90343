/*
 * Callback interface: onSuccess carries the result data, and onFailed carries a string code and a
 * message.
 */
package com.selrora.comm.folkcamjy.callback;

public interface Callback2<T> {
    public void onSuccess(T data);
    public void onFailed(String code, String message);
}
