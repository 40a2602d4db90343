package com.selrora.comm.folkcamjy.api;

import com.selrora.comm.folkcamjy.callback.Callback2;

/**
 * The app's request callback: onSuccess with the data or onFailed with a code and message. It is
 * a Callback2, so it can be passed wherever a Callback2 is declared.
 */
public interface ApiCallback<T> extends Callback2<T> {
}
