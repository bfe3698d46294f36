/*
 * Shows which of three social accounts (Sina Weibo, QQ, WeChat) are bound to the signed-in user,
 * and binds new ones. On start it fetches the bind status from the server. Tapping a row that is
 * not yet bound starts ShareSDK authorization for that platform. The SDK callbacks are posted
 * through a Handler to handleMessage, which sends the returned account to the server. Both server
 * replies come back to onKeyValue and are told apart by the request tag. The status fields and
 * type are state shared between these steps.
 */
package com.lorrirel.gym.ui.sys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorrirel.gym.R;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as click listener, ShareSDK callback, Handler callback, and receiver of
 * form-request results.
 */
@SuppressWarnings({"deprecation"})
public class AuthActivity extends SystemGeneralBaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, OnKeyValueListener {

    private Context context;
    private TextView titleView;
    private StatedButton backButton;
    private TextView sinaStatusView;
    private TextView qqStatusView;
    private TextView wechatStatusView;

    private Handler handler;
    private String title = "账号绑定";
    // The status request adds the user's uid to this address as a query parameter.
    private String statusUrl = "http://sportapp.example/sport/androidUser/outSiteAccountInfo.do";

    private LoadingDialog loadingDialog;
    // 0 means not bound and 1 means bound. Because they start at 0, each row stays tappable until
    // the server says otherwise.
    Integer sinaStatus = 0;
    Integer qqStatus = 0;
    Integer wechatStatus = 0;
    // type is set in handleMessage when authorization completes. onKeyValue reads it to decide
    // which row a bindOutSiteAccount reply updates.
    int type = 1; //1:sina,2:qq,3:wechat

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_auth);
        // context must be set before the dialog is created. The views must exist before listeners
        // are attached and before loadBindStatus can update them.
        context = this;
        loadingDialog = CacheUtils.createTipDialog(context, getString(R.string.data_loading));
        initViews();
        setClickListeners();
        loadBindStatus();
    }

    private void initViews() {
        // The handler is created on the thread running onCreate, so messages posted to it from the
        // SDK callbacks are handled there.
        handler = new Handler(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(String.format(
                String.format(getResources().getString(R.string.title), title)));
        backButton = (StatedButton) findViewById(R.id.sbtn_navback);
        backButton.setOnClickListener(this);
        sinaStatusView = (TextView) findViewById(R.id.ctvSw);
        qqStatusView = (TextView) findViewById(R.id.ctvQq);
        wechatStatusView = (TextView) findViewById(R.id.ctvWc);
    }

    private void loadBindStatus() {
        // With no network, alertNotNet is shown and no request is made.
        if (checkNetwork()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            BasicNameValuePair k1 = new BasicNameValuePair("uid",
                    application.getUserPrefs().getUid());
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
            // The fourth argument, "post", is the tag that onKeyValue compares when the reply
            // arrives.
            FormRequestTask asyncTask = new FormRequestTask(this, statusUrl + "?uid=" + application.getUserPrefs().getUid(), null,
                    "post", null, false, context, "JSESSIONID", application);
            asyncTask.execute();
        } else {
            alertNotNet();
        }
    }

    private void setClickListeners() {
        sinaStatusView.setOnClickListener(this);
        qqStatusView.setOnClickListener(this);
        wechatStatusView.setOnClickListener(this);
    }

    // Maps a platform to its status row by platform name. It returns null for a null platform, a
    // null or unknown name, or a view that is not a TextView.
    private TextView findStatusView(Platform plat) {
        if (plat == null) {
            return null;
        }
        String name = plat.getName();
        if (name == null) {
            return null;
        }

        View view = null;
        if (SinaWeibo.NAME.equals(name)) {
            view = findViewById(R.id.ctvSw);
        } else if (QQ.NAME.equals(name)) {
            view = findViewById(R.id.ctvQq);
        } else if (Wechat.NAME.equals(name)) {
            view = findViewById(R.id.ctvWc);
        }
        if (view == null) {
            return null;
        }
        if (!(view instanceof TextView)) {
            return null;
        }
        return (TextView) view;
    }

    // Returns the localized name of one of the three known platforms. Any other platform falls
    // back to its raw name, and a null platform or name gives null.
    private String getPlatformDisplayName(Platform plat) {
        if (plat == null) {
            return null;
        }
        String name = plat.getName();
        if (name == null) {
            return null;
        }
        int resName = 0;
        if (SinaWeibo.NAME.equals(name)) {
            resName = R.string.sinaweibo;
        } else if (QQ.NAME.equals(name)) {
            resName = R.string.qq;
        } else if (Wechat.NAME.equals(name)) {
            resName = R.string.wechat;
        }
        return resName == 0 ? name : getResources().getString(resName);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.sbtn_navback) {
            finish();
        } else {
            // A null result, either from a row that is already bound or from an unknown view,
            // makes the tap do nothing.
            Platform plat = getPlatformForView(v.getId());
            if (plat != null) {
                plat.setPlatformActionListener(this);
                // showUser(null) starts the SDK's authorization and user-info flow. Its result
                // comes back through onComplete, onError or onCancel.
                plat.showUser(null);
            }
        }
    }

    // A platform is only returned while its status is 0. For example, with qqStatus equal to 1 a
    // tap on the QQ row yields null.
    private Platform getPlatformForView(int viewId) {
        String plat = null;
        switch (viewId) {
            case R.id.ctvSw: {
                if (sinaStatus == 0) {
                    plat = SinaWeibo.NAME;
                }
            }
            break;
            case R.id.ctvQq: {
                if (qqStatus == 0) {
                    plat = QQ.NAME;
                }
            }
            break;
            case R.id.ctvWc: {
                if (wechatStatus == 0) {
                    plat = Wechat.NAME;
                }
            }
            break;
        }

        if (plat != null) {
            return ShareSDK.getPlatform(this, plat);
        } else {
            return null;
        }
    }

    // arg1 carries the outcome code (1 complete, 2 error, 3 cancel), arg2 carries the SDK action,
    // and obj carries the platform.
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    // 失败的回调，arg:平台对象
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    // 取消的回调，arg:平台对象
    public void onCancel(Platform platform, int action) {
        // Cancel uses code 3, which handleMessage sends to its default branch, so a cancelled
        // authorization shows nothing.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    // This runs on the handler's thread, so it can show toasts and start the bind request.
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        switch (msg.arg1) {
            case 1: {
                // The platform's user id and name become the outSiteAccount and displayName sent
                // to the server.
                String clientId = plat.getDb().getUserId();
                String displayName = plat.getDb().getUserName();
                String platName = plat.getDb().getPlatformNname();
                // type starts at 1, so an unrecognized platform name is sent as 1. The same codes
                // (1, 2, 3) select the row in onKeyValue.
                type = 1;
                if (platName.equals(SinaWeibo.NAME)) {
                    type = 1;
                } else if (platName.equals(QQ.NAME)) {
                    type = 2;
                } else if (platName.equals(Wechat.NAME)) {
                    type = 3;
                }
                bindAccount(clientId, displayName, String.valueOf(type));
            }
            break;
            case 2: {
                Toast.makeText(this, "绑定失败！", Toast.LENGTH_SHORT).show();
            }
            break;
            default:
                return false;
        }
        // False is returned on every path.
        return false;
    }

    // Turns an SDK action code into a readable constant name. Codes that are not listed give
    // UNKNOWN.
    public static String getActionName(int action) {
        String res;
        switch (action) {
            case 1: {
                res = "ACTION_AUTHORIZING";
            }
            break;
            case 2: {
                res = "ACTION_GETTING_FRIEND_LIST";
            }
            break;
            case 6: {
                res = "ACTION_FOLLOWING_USER";
            }
            break;
            case 5: {
                res = "ACTION_SENDING_DIRECT_MESSAGE";
            }
            break;
            case 7: {
                res = "ACTION_TIMELINE";
            }
            break;
            case 8: {
                res = "ACTION_USER_INFOR";
            }
            break;
            case 9: {
                res = "ACTION_SHARE";
            }
            break;
            default: {
                res = "UNKNOWN";
            }
            break;
        }
        return res;
    }

    // This posts the account with the tag bindOutSiteAccount. No loading dialog is shown here, but
    // onKeyValue still dismisses one if it is showing.
    private void bindAccount(String outSiteAccount, String displayName, String type) {
        if (checkNetwork()) {
            BasicNameValuePair k1 = new BasicNameValuePair("outSiteAccount", outSiteAccount);
            BasicNameValuePair k2 = new BasicNameValuePair("displayName", displayName);
            BasicNameValuePair k3 = new BasicNameValuePair("type", type);
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            formparams.add(k1);
            formparams.add(k2);
            formparams.add(k3);
            FormRequestTask asyncTask = new FormRequestTask(this, "http://sportapp.example/sport/androidUser/bindOutSiteAccount.do", null,
                    "bindOutSiteAccount", formparams, false, context, "JSESSIONID", application);
            asyncTask.execute();
        } else {
            alertNotNet();
        }
    }

    // Handles replies to both requests. The checks run in order: a ret of no, a success reply with
    // code 14 (which triggers reLogin), lost network, and finally parsing by tag.
    @Override
    public void onKeyValue(String result, String tag) {
        // The dialog is closed first so that it goes away on every outcome, including failures.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        JsonResponse jsonResponse = new JsonResponse(result);
        if ("no".equalsIgnoreCase(jsonResponse.getRet())) {
            Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
        } else {
            if (jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(String.valueOf(14))) {
                reLogin(context, application);
            } else {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT).show();
                } else {
                    GymDataParser json = new GymDataParser(result);
                    String status = json.getStatus();
                    if (tag.equals("post")) {
                        if ("no".equalsIgnoreCase(status)) {
                            Toast.makeText(context, "对不起，服务器返回失败！", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                JSONObject obj = json.getDataObject();
                                // If any getInt throws, the fields assigned before it keep their
                                // new values, and none of the rows are updated because the view
                                // updates come later.
                                sinaStatus = obj.getInt("sinaStatus");
                                qqStatus = obj.getInt("qqStatus");
                                wechatStatus = obj.getInt("wechatStatus");
                                // Each row shows bound for 1 and not bound for 0. Any other value
                                // leaves its text unchanged.
                                if (sinaStatus != null) {
                                    if (sinaStatus == 1) {
                                        sinaStatusView.setText(R.string.yes_ready_bang);
                                    } else if (sinaStatus == 0) {
                                        sinaStatusView.setText(R.string.not_yet_bang);
                                    }
                                }
                                if (qqStatus != null) {
                                    if (qqStatus == 1) {
                                        qqStatusView.setText(R.string.yes_ready_bang);
                                    } else if (qqStatus == 0) {
                                        qqStatusView.setText(R.string.not_yet_bang);
                                    }
                                }
                                if (wechatStatus != null) {
                                    if (wechatStatus == 1) {
                                        wechatStatusView.setText(R.string.yes_ready_bang);
                                    } else if (wechatStatus == 0) {
                                        wechatStatusView.setText(R.string.not_yet_bang);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (tag.equals("bindOutSiteAccount")) {
                        JSONObject obj;
                        try {
                            obj = json.getDataObject();
                            // A missing bindStatus throws JSONException, which is caught and
                            // leaves all rows unchanged. A value other than 1, 2 or 3 changes
                            // nothing.
                            int bindStatus = obj.getInt("bindStatus");
                            if (bindStatus == 1) {
                                if (type == 1) {
                                    sinaStatus = 1;
                                    sinaStatusView.setText(R.string.yes_ready_bang);
                                } else if (type == 2) {
                                    qqStatus = 1;
                                    qqStatusView.setText(R.string.yes_ready_bang);
                                } else if (type == 3) {
                                    wechatStatus = 1;
                                    wechatStatusView.setText(R.string.yes_ready_bang);
                                }
                                Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();
                            } else if (bindStatus == 2) {
                                if (type == 1) {
                                    sinaStatus = 1;
                                    sinaStatusView.setText(R.string.yes_ready_bang);
                                    Toast.makeText(this, "该新浪微博账号已经与本账号绑定，\n不能重新绑定！", Toast.LENGTH_SHORT).show();
                                } else if (type == 2) {
                                    qqStatus = 1;
                                    qqStatusView.setText(R.string.yes_ready_bang);
                                    Toast.makeText(this, "该QQ账号已经与本账号绑定，\n不能重新绑定！", Toast.LENGTH_SHORT).show();
                                } else if (type == 3) {
                                    wechatStatus = 1;
                                    wechatStatusView.setText(R.string.yes_ready_bang);
                                    Toast.makeText(this, "该微信账号已经与本账号绑定，\n不能重新绑定！", Toast.LENGTH_SHORT).show();
                                }
                            } else if (bindStatus == 3) {
                                if (type == 1) {
                                    Toast.makeText(this, "该新浪微博账号已经与其他账号绑定，\n不能与本账号绑定！", Toast.LENGTH_SHORT).show();
                                    sinaStatusView.setText(R.string.not_yet_bang);
                                } else if (type == 2) {
                                    Toast.makeText(this, "该QQ账号已经与其他账号绑定，\n不能与本账号绑定！", Toast.LENGTH_SHORT).show();
                                    qqStatusView.setText(R.string.not_yet_bang);
                                } else if (type == 3) {
                                    Toast.makeText(this, "该微信账号已经与其他账号绑定，\n不能与本账号绑定！", Toast.LENGTH_SHORT).show();
                                    wechatStatusView.setText(R.string.not_yet_bang);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
