// Stand-in for OkGo 3.x: a POST sent as a multipart form when a file is among the params, else as
// a url-encoded form.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        RequestBody body;
        // OkGo can also force a multipart body with isMultipart(true) even when no file is set; in
        // this stub, only the presence of a file param chooses the body type.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
                for (String value : param.getValue()) {
                    form.add(param.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
                for (String value : param.getValue()) {
                    form.addFormDataPart(param.getKey(), value);
                }
            }
            for (Map.Entry<String, File> param : fileParams.entrySet()) {
                File file = param.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                form.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }
}
