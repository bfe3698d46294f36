/*
 * Sends one request in the background and passes the response text with the caller's tag to an
 * OnKeyValueListener on the UI thread. The route depends on two inputs. If useAltApi is false with
 * no params, it sends a plain GET. If useAltApi is false with params, it sends a form POST through
 * HttpUtil.postForm. If useAltApi is true, it hands the URL, the params and extra to
 * ParamRequestUtils.sendFormRequest.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.HttpUtil;
import com.cyrevia.app.text.ParamRequestUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class FormRequestTask extends AsyncTask<Void, Void, String[]> {

    private String url;
    private OnKeyValueListener listener;
    private HashMap<String, String> headers;
    private String result;
    private String tag;
    private List<NameValuePair> params;
    private boolean useAltApi = false;
    private Context context;
    private String extra;
    private SystemApplication app;

    public FormRequestTask(OnKeyValueListener listener, String url,
                           HashMap<String, String> headers, String tag,
                           List<NameValuePair> params, boolean useAltApi, Context context,
                           String extra, SystemApplication app) {
        super();
        this.url = url;
        this.listener = listener;
        this.headers = headers;
        this.tag = tag;
        this.params = params;
        this.useAltApi = useAltApi;
        this.context = context;
        this.extra = extra;
        this.app = app;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        if (StringUtils2.isNotBlank(url)) {

            if (!useAltApi) {
                // The doInBackground parameter named params hides the field, so this.params is
                // needed to reach the form fields.
                if (this.params == null) {
                    result = HttpUtil.get(url,
                            context, app);
                } else {
                    result = HttpUtil.postForm(this.params, this.url, this.app,
                            this.context);
                }
            } else {
                // In this branch params may be null; it is passed on unchanged.
                result = ParamRequestUtils.sendFormRequest(url, this.params,
                        context, app, extra);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        onResult(result);
    }

    protected void onResult(String[] result) {
        // A blank URL leaves result null, and the listener then receives that null.
        listener.onKeyValue(this.result, tag);
        super.onPostExecute(result);
    }

}
