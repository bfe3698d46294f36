/*
 * Searches for another user by account and opens that user's profile. The search button closes the
 * keyboard, trims the account text and refuses blank input; searchUser then issues a "get"
 * FetchStringTask with this activity as its listener and shows the loading dialog. onKeyValue
 * closes that dialog and checks the network again. It reports ret "no" as a failure and sends a
 * success with code 14 to reLogin. Otherwise, for the "get" tag, it parses a profile and either
 * opens OtherUserDetailActivity or shows a not-found alert.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.UserParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import org.json.JSONException;

public class AddSearchActivity extends SystemGeneralBaseActivity
        implements View.OnClickListener,OnKeyValueListener{
    private Context context;
    private TextView titleView;
    private StatedButton backButton;
    private StatedButton searchButton;
    private CustomEditText accountEdit;
    private LoadingDialog loadingDialog;
    private LinearLayout parentLayout;//点击空白处隐藏键盘

    //数据
    private String searchTitle = "添加好友";
    /**
     * The query string is added in searchUser.
     */
    private String searchUrl = "http://fitness.example/sport/androidFriend/searchPerson.do";
    private User currentUser = new User();
    /**
     * Filled from the parsed response, and passed on to the detail screen when it is not null.
     */
    private User foundUser = new User();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsearch_friend);
        context = this;
        // Created once, shown by searchUser, and dismissed in onKeyValue and onDestroy.
        loadingDialog = CacheUtils.createTipDialog(AddSearchActivity.this,getString(R.string.data_loading));
        currentUser = application.getUserPrefs();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(String.format(String.format(
                getResources().getString(R.string.title), searchTitle)));
        backButton = (StatedButton) findViewById(R.id.sbtn_navback);
        searchButton = (StatedButton) findViewById(R.id.sbtn_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        accountEdit = (CustomEditText) findViewById(R.id.cedt_account);

        parentLayout = (LinearLayout)findViewById(R.id.ll_parent);
        parentLayout.setOnClickListener(this);
    }

    /**
     * 按账号搜索用户
     */
    private void searchUser(){
        // Without a network no request is sent and alertNotNet is called.
        if(checkNetwork()) {
            /*将搜索放入异步任务*/
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            FetchStringTask task = new FetchStringTask(
                    searchUrl.toString()+"?account="+Uri.encode(accountEdit.getText().toString().trim())+"&loginUid="+Uri.encode(currentUser.getUid()),
                    this,
                    "get",
                    this,
                    application);
            task.execute();
        }else {
            alertNotNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_parent:
                closeInputMethod(parentLayout);
                break;
            case R.id.sbtn_navback:
                // finish only marks the activity to close, so the keyboard can still be hidden on
                // the next line.
                this.finish();
                closeInputMethod(parentLayout);
                break;
            case R.id.sbtn_search://搜索,此处需要客户端来判断空格
                closeInputMethod(parentLayout);
                String inputUser = accountEdit.getText().toString().trim();
                // A blank account never reaches searchUser; a toast is shown instead.
                if (!StringUtils2.isNotBlank(inputUser)){
                    ToastUtils.showToast(context,"对不起，账号不能为空！");
                }else {
                    searchUser();
                }
                break;
        }
    }

    @Override
    public void onKeyValue(String result, String tag) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The network is checked again when the response arrives, and without it the payload is
        // not parsed.
        boolean bInvalidateFlag = NetworkUtils2.isNetworkAvailable(AddSearchActivity.this);
        if(!bInvalidateFlag) {
            Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT).show();
        } else {

            JsonResponse jsonResponse = new JsonResponse(result);
            String ret = jsonResponse.getRet();
            if("no".equalsIgnoreCase(ret)) {
                Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
            } else if(jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(
                    String.valueOf(14))) {
                reLogin(context, application);
            } else {
                // Only responses tagged "get" are parsed; any other tag is ignored.
                if(tag.equals("get")) {
                    UserParser userParser = new UserParser(result);
                    if("no".equalsIgnoreCase(userParser.getRet())) {
                        Toast.makeText(this, "搜索失败！", Toast.LENGTH_LONG).show();
                    } else {//success case show user info page--or dialog
                        try {
                            foundUser = userParser.parseUserProfile();
                            if (foundUser != null) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(context, OtherUserDetailActivity.class);
                                // USER_ID is fixed at "-1", and the whole found User travels as a
                                // Serializable keyed by its class name.
                                intent.putExtra("USER_ID","-1");
                                bundle.putSerializable("com.lorrirel.gym.beans.User", foundUser);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                //找不到用户提醒框
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("温馨提示");
                                builder.setMessage("无法找到该用户," + "请检查您填写的账号是否正确！");
                                builder.setNegativeButton("确定", null);
                                builder.create().show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
