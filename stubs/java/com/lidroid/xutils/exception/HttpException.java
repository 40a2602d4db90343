// Stand-in for xUtils (com.lidroid.xutils.exception.HttpException, not served by any registry):
// the failure of an HTTP request, as handed to onFailure callbacks.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
