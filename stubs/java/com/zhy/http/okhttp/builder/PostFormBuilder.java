// Stand-in for zhy okhttputils (com.zhy.http.okhttp): POST builder; a form body, or multipart when files are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /** Adds every file of the map under the same form field; the map key is the file name. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                this.files.add(new FileInput(key, e.getKey(), e.getValue()));
            }
        }
        return this;
    }

    @Override
    public RequestCall build() {
        final String url = this.url;
        final Object tag = this.tag;
        final Map<String, String> params = new LinkedHashMap<>(this.params);
        final List<FileInput> files = new ArrayList<>(this.files);
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                RequestBody body;
                if (files.isEmpty()) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    body = form.build();
                } else {
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    for (FileInput f : files) {
                        String type = URLConnection.guessContentTypeFromName(f.filename);
                        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                        multipart.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType, f.file));
                    }
                    body = multipart.build();
                }
                if (url == null) {
                    throw new IllegalArgumentException("url is null");
                }
                return new Request.Builder().url(url).tag(tag).post(body).build();
            }
        });
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
