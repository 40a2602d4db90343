/*
 * Downloads a text resource with an HTTP GET on the calling thread, turns it into a String through
 * the supplied ResponseParser, and hands the result to the listener on the main thread. Callers
 * set the url and parser, and optionally a listener, before submitting the task to an executor
 * such as the single-thread dispatcher.
 */
package com.selrora.comm.folkcamjy.update.download;

import com.selrora.comm.folkcamjy.update.ResponseParser;
import com.selrora.comm.folkcamjy.update.listener.StringResultListener;
import com.selrora.comm.folkcamjy.update.util.MainThreadPoster;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextFetchTask implements Runnable {

    protected String url;
    protected StringResultListener listener;
    protected ResponseParser parser;

    public TextFetchTask() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(StringResultListener listener) {
        this.listener = listener;
    }

    /**
     * set response parser
     * @param parser
     */
    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        // Any failure is caught below and dropped, so the listener hears only about success. This
        // includes a non-2xx status, a parser that returns null, and a parser that was never set.
        try {
            String resp = fetchText(url);
            final String result = (String) parser.parse(resp);
            if (result == null) {
                throw new IllegalArgumentException(String.format(
                        "parse response to update failed by %s",
                        parser.getClass().getCanonicalName()));
            }
            notifyResult(result);
        } catch (HttpException e) {
        } catch (Exception e) {
        }
    }

    protected String fetchText(String url) throws Exception {
        URL httpUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setUseCaches(false);
        conn.setConnectTimeout(10*1000);
        conn.setRequestMethod("GET");
        conn.connect();
        int code = conn.getResponseCode();
        // Only 2xx statuses pass; for example, 304 or 404 throws HttpException carrying the
        // server's message.
        if (code < HttpURLConnection.HTTP_OK || code >= 300) {
            throw new HttpException(code, conn.getResponseMessage());
        }

        InputStream in = conn.getInputStream();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line = null;
            // readLine strips line breaks and they are not added back, so a multi-line body comes
            // back joined into one line.
            while ((line=reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } finally {
            // The nested finally makes disconnect run even if closing the stream throws.
            try {
                in.close();
            } finally {
                conn.disconnect();
            }
        }
    }

    private void notifyResult(final String result) {
        // With no listener set, the parsed result is discarded.
        if (listener != null) {
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }
}
