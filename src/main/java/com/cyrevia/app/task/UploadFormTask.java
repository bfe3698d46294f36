/*
 * Uploads form fields, and optionally files, in the background. It picks one NetworkRequests call
 * based on the multipart, contentType, compressed and files settings, and reports the reply to an
 * OnKeyValueListener under key on the UI thread. An IOException is printed and leaves result null,
 * so the listener still runs.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.listener.NetworkRequests;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class UploadFormTask extends AsyncTask<Void, Void, String[]> {

    private String url;
    private OnKeyValueListener listener;
    private String key;
    private Map<String, String> params;
    private Map<String, File> files;
    private boolean compressed;
    private boolean multipart;
    private String result;
    /**
     * Used only by the file upload calls; the plain posts always use UTF-8.
     */
    private String encoding;
    private byte[] body;
    private String contentType;
    private Context context;
    private SystemApplication app;

    public UploadFormTask(String url,
                          OnKeyValueListener listener, String key,
                          Map<String, String> params, Map<String, File> files,
                          String contentType, boolean multipart, byte[] body,
                          String encoding, SystemApplication app, Context context,
                          boolean compressed) {
        super();
        this.url = url;
        this.listener = listener;
        this.key = key;
        this.params = params;
        this.files = files;
        this.multipart = multipart;
        this.encoding = encoding;
        this.body = body;
        this.contentType = contentType;
        this.context = context;
        this.app = app;
        this.compressed = compressed;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        if (StringUtils2.isNotBlank(url)) {
            try {
                if (multipart) {
                    // With multipart set and no content type, the fields are posted as UTF-8
                    // through NetworkRequests.post for either value of compressed, and the files
                    // are not sent.
                    if (contentType == null) {
                        if (!compressed) {
                            result = NetworkRequests.post(url,
                                    this.params, "UTF-8", app, context);
                        } else {
                            result = NetworkRequests.post(url,
                                    this.params, "UTF-8", app, context);
                        }
                    } else {
                        // With a content type set, compressed picks upload over uploadPlain; both
                        // calls get the files and the encoding.
                        if (!compressed) {
                            result = NetworkRequests.uploadPlain(url, this.params,
                                    files, encoding, app, context);
                        } else {
                            result = NetworkRequests.upload(url, this.params,
                                    files, encoding, app, context);
                        }
                    }
                } else {
                    // Without multipart, a null files map means a plain UTF-8 post; otherwise
                    // uploadWithKey also gets the key and the encoding.
                    if (files == null) {
                        result = NetworkRequests.post(url,
                                this.params, "UTF-8", app, context);
                    } else {
                        result = NetworkRequests.uploadWithKey(url,
                                this.params, files, key,
                                encoding, app, context);
                    }
                }
            } catch (IOException e) {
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
        // The result is null if the URL was blank or an IOException was caught.
        listener.onKeyValue(this.result, key);
        super.onPostExecute(result);
    }

}
