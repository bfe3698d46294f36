/*
 * Uploads form fields and named input streams with extra headers through
 * NetworkRequests.uploadStreams on a background thread. It then reports the server's reply to an
 * OnKeyValueListener on the UI thread. The listener gets key as its identifier, while tag is only
 * passed into the upload call.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.listener.NetworkRequests;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class MultipartUploadTask extends AsyncTask<Void, Void, String[]> {

    private String url;
    private OnKeyValueListener listener;
    private Map<String, String> params;
    private String result;
    private String key;
    private boolean multipartFlag;
    private byte[] body;
    private String contentType;
    private String tag;
    private Map<String, String> headers;
    private Map<String, InputStream> streams;
    private Context context;
    private SystemApplication app;

    public MultipartUploadTask(String url, OnKeyValueListener listener,
                               String key, Map<String, String> params,
                               Map<String, InputStream> streams, Map<String, String> headers,
                               String contentType, boolean multipartFlag, byte[] body,
                               String tag, SystemApplication app, Context context) {
        super();
        this.url = url;
        this.listener = listener;
        this.key = key;
        this.params = params;
        this.streams = streams;
        this.headers = headers;
        this.multipartFlag = multipartFlag;
        this.tag = tag;
        this.body = body;
        this.contentType = contentType;
        this.context = context;
        this.app = app;
    }

    @Override
    protected String[] doInBackground(Void... ignored) {
        // A blank URL skips the upload entirely; the streams are passed on as they are, and this
        // task itself does not close them.
        if (StringUtils2.isNotBlank(url)) {
            try {
                result = NetworkRequests.uploadStreams(url, params, streams,
                        headers, key, tag, app, context);
            } catch (IOException e) {
                // The IOException is printed and swallowed, which leaves result null, so the
                // listener still fires with null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        onResult(result);
    }

    protected void onResult(String[] result) {
        // Runs on the UI thread after doInBackground, whether the upload succeeded, failed or was
        // skipped.
        listener.onKeyValue(this.result, key);
        super.onPostExecute(result);
    }

}
