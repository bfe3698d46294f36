/*
 * Builds and submits an exercise plan form: sport type, daily amount, duration in days, start and
 * end dates, invited friends and an award note. onCreate loads the saved user, builds the loading
 * dialog and calls initViews, which wires the views and fills the start field with today's date as
 * yyyy-MM-dd. User actions then go through onClick, onTouch and the dialogs made by
 * showPlanDialog, whose listener classes are given this activity. Publishing runs validateInput,
 * then the confirmation dialog, while submitPlan posts the fields with a FormRequestTask that
 * holds this activity, and onKeyValue handles the response. onActivityResult keeps friendIds and
 * selectedFriendIds equal, and both the submission and the unsaved-changes check read them.
 */
package com.lorrirel.gym.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.DateSelectDialog;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddPlanTaskActivity extends SystemGeneralBaseActivity
        implements View.OnClickListener, View.OnTouchListener, OnKeyValueListener {
    Context context;
    private User user = new User();
    //请求编码对话框
    private final int typeStartValue = 1;
    /**
     * Request code for the friend picker; onActivityResult compares the returned result code with
     * this value.
     */
    private final int friendRequestCode = 7;
    //对话框编号
    private final int discardDialogId = 8;
    private final int confirmDialogId = 2;

    private String sportTitle = "运动计划";//View数据使用
    private String planUpdateUrl = "http://fitness.example/sport/androidExercisePlan/planUpdate.do";//更新运动计划
    //获取界面UI
    private TextView titleView;
    private StatedButton backButton;
    TextView typeView;//运动类型
    EditText calResultEdit;//每天运动量
    EditText timeEdit;//时长
    CustomEditText startEdit;//开始时间
    CustomEditText endEdit;//结束时间
    private TextView countView;//显示已添加好友数
    private StatedLinearLayout typeLayout;//运动类型选择
    private StatedLinearLayout friendLayout;//邀请好友按钮
    private StatedLinearLayout taskLayout;//发布按钮
    CustomEditText journeyEdit;//总运动量
    CustomEditText awardEdit;//奖励说明
    private LinearLayout parentLayout;//点击空白处隐藏键盘
    private LoadingDialog loadingDialog;//提示等待动画
    TextView hintView;//提示

    /**
     * Attached to the duration field at the end of initViews.
     */
    private TextWatcher timeWatcher = new DurationTextWatcher(this);//计划时长变化监听

    private String fromSource = null;//判断请求的来源：首页发布，运动计划发布

    /**
     * Replaced as a whole list when the friend picker returns, then joined into the "recipient"
     * parameter by submitPlan.
     */
    ArrayList<String> friendIds = new ArrayList<>();//已选好友
    /**
     * Holds the same ids as friendIds after each friend pick; hasUnsavedChanges only looks at its
     * size.
     */
    ArrayList<String> selectedFriendIds  = new ArrayList<>();//暂存已选好友
    Calendar calendar = Calendar.getInstance();//当前日历

    //计划信息
    int sportTypeCode = -1;//运动类型代码
    /**
     * Today's date, set once in initViews; hasUnsavedChanges compares the start field with it, and
     * onTouch opens the start picker at it when there is no usable earlier pick.
     */
    String startDate = "";
    private DateSelectDialog timePicker = null;//开始时间picker

    /**
     * While this is 0, onTouch ignores the date stored in DateSelectDialog; onDestroy resets it to
     * 0.
     */
    int pickedFlag = 0;//打开开始时间选时器的次数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_plan_tasks);
        //隐藏加载布局
        findViewById(R.id.ll_loadinglayout).setVisibility(View.GONE);

        // Null when the launching intent has no "from" extra.
        fromSource = getIntent().getStringExtra("from");
        context = this;
        // Replaces the empty User with the stored one; its uid is sent with the plan.
        user= application.getUserPrefs();
        // Created once here; submitPlan shows it, and onKeyValue and onDestroy dismiss it.
        loadingDialog = CacheUtils.createTipDialog(context,getString(R.string.data_submitloading));
        initViews();
    }

    /**
     * 初始化界面UI
     */
    @SuppressLint("StringFormatMatches")
    private void initViews() {
        hintView = (TextView)findViewById(R.id.tv_show_hint);
        //空白处触摸事件，隐藏键盘
        ((ScrollView)findViewById(R.id.addplanscrowview)).setOnTouchListener(
                new HideKeyboardOnTouchListener(this));
        // One 14dp span (true means the size is in dip) is reused for all three hints below, and
        // each setSpan covers the whole hint, from 0 to its length.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(14,true);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(String.format(String.format(
                getResources().getString(R.string.title), sportTitle)));
        backButton = (StatedButton) findViewById(R.id.sbtn_navback);
        backButton.setOnClickListener(this);

        typeView = (TextView) findViewById(R.id.tv_type);
        calResultEdit = (EditText) findViewById(R.id.edt_calresult);
        SpannableString calResultHint = new SpannableString("请输入每天运动量");
        calResultHint.setSpan(span,0,calResultHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        calResultEdit.setHint(new SpannableString(calResultHint));
        countView = (TextView) findViewById(R.id.tv_showcount);
        startEdit = (CustomEditText) findViewById(R.id.edt_start);
        endEdit = (CustomEditText) findViewById(R.id.edt_end);

        timeEdit = (EditText) findViewById(R.id.edt_time);
        SpannableString timeEditHint = new SpannableString("请输入计划时长");
        timeEditHint.setSpan(span,0,timeEditHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeEdit.setHint(new SpannableString(timeEditHint));
        journeyEdit = (CustomEditText) findViewById(R.id.edt_journey);

        awardEdit = (CustomEditText) findViewById(R.id.edt_awardContent);
        awardEdit.addTextChangedListener(new RemarkTextWatcher(this));
        SpannableString awardHint = new SpannableString("请输入奖励说明");
        awardHint.setSpan(span,0,awardHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        awardEdit.setHint(new SpannableString(awardHint));

        typeLayout = (StatedLinearLayout) findViewById(R.id.srl_type);
        friendLayout = (StatedLinearLayout) findViewById(R.id.srl_addfriend);
        taskLayout = (StatedLinearLayout) findViewById(R.id.sll_task);

        typeLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);

        //触摸开始时间时弹出日期选择器
        startEdit.setOnTouchListener(this);

        //以当天日期初始化开始时间
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months count from 0, so 1 is added; month index 2 becomes "3", and the check
        // below pads it to "03".
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if(month.length() == 1){
            month = "0" + month;
        }
        if (day.length() == 1){
            day = "0" + day;
        }
        // The field and startDate start out identical, so hasUnsavedChanges sees no start-date
        // change until another date is picked.
        startDate = year + "-" + month + "-" + day;
        startEdit.setText(year + "-" + month + "-" + day);

        //空白处隐藏输入框
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        parentLayout.setOnClickListener(this);
        //时长变化监听
        timeEdit.addTextChangedListener(timeWatcher);
        //保持EditText内光标始终在最右边
        calResultEdit.setSelection(calResultEdit.getSelectionEnd());
        //每天运动量变化监听
        calResultEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timePicker != null) {
            timePicker.dismiss();
        }
        timePicker = null;
        // The picker's stored date is static and would outlive this screen, so it is cleared along
        // with pickedFlag and a later instance opens at today.
        DateSelectDialog.selectedDate = "";
        pickedFlag = 0;
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     *
     * @param v the view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_parent:
                closeInputMethod(parentLayout);
                break;
            case R.id.sbtn_navback:
                //收起键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                //有内容
                if(hasUnsavedChanges()){
                    showPlanDialog(discardDialogId);
                }else {
                    this.finish();
                }

                break;
            case R.id.srl_type://运动类型选择
                showPlanDialog(typeStartValue);
                break;
            case R.id.srl_addfriend://选择好友
                //跳转至选择好友列表页面
                Intent intent = new Intent();
                intent.setClass(context,SelectFriendsActivity.class);
                Bundle bundle = new Bundle();
                // The current friendIds go to the picker under EXTRA_IDS, and the picker's answer
                // comes back through onActivityResult.
                bundle.putStringArrayList(SelectFriendsActivity.EXTRA_IDS,friendIds);
                intent.putExtras(bundle);//传递原来已选的好友信息
                startActivityForResult(intent, friendRequestCode);
                break;
            case R.id.sll_task:
                // validateInput toasts the first problem it finds; the confirmation dialog opens
                // only when every check passes.
                if(validateInput()){
                    showPlanDialog(confirmDialogId);
                }
                break;
        }

    }

    /**
     * 判断是否有未提交数据
     * @return true：有内容，false：没有内容
     */
    private boolean hasUnsavedChanges(){
        // Returns true when the type text is one of the three sport names, the daily amount,
        // duration or award text is non-empty, the start field differs from startDate, or
        // selectedFriendIds holds at least one id.
        String start = startEdit.getText().toString();
        //运动类别
        String sportTypeTxt = typeView.getText().toString();
        String calresultTxt = calResultEdit.getText().toString();
        String timeTxt = timeEdit.getText().toString();
        String amout = countView.getText().toString();
        String awardTxt = awardEdit.getText().toString();
        int size = selectedFriendIds.size();
        /* 有任一已填写的内容，则提示是否放弃 */
        return sportTypeTxt.equals("走路") || sportTypeTxt.equals("跑步") || sportTypeTxt.equals("骑车") //有运动类别选择则提醒
                || (calresultTxt != null && !calresultTxt.equals("")) //有每天运动量则提醒
                || (timeTxt != null && !timeTxt.equals("")) //有时长则提醒
                || !start.equals(startDate) // 修改了默认起始时间则提醒
                || size > 0  //已选好友则提醒
                || (awardTxt != null && !awardTxt.equals(""));//有奖励说明则提醒
    }

    /**
     * 提交数据去服务器端
     */
    final void submitPlan(){
        // Without a network nothing is sent and alertNotNet is called instead.
        if (checkNetwork()){
            // The isShowing check keeps a repeated tap from showing the dialog a second time.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
            String recipientStr = StringUtils2.joinWithComma(
                    StringUtils2.toStringArray(friendIds));
            BasicNameValuePair uidnvPair = new BasicNameValuePair("uid",user.getUid());
            // Start and end go out as String.valueOf of the dates parsed from the fields with the
            // yyyy-MM-dd pattern.
            BasicNameValuePair startTimenvPair = new BasicNameValuePair("startTime",
                    String.valueOf(DateUtils.parseDate(startEdit.getText().toString(),
                            "yyyy-MM-dd")));
            BasicNameValuePair endTimenvPair = new BasicNameValuePair("endTime",
                    String.valueOf(DateUtils.parseDate(endEdit.getText().toString(),
                            "yyyy-MM-dd")));
            BasicNameValuePair recipientnvPair = new BasicNameValuePair("recipient",recipientStr);//接收者id
            BasicNameValuePair typeCodenvPair = new BasicNameValuePair("typeCode",String.valueOf(sportTypeCode));//运动类别
            BasicNameValuePair distancenvPair = new BasicNameValuePair("distance",journeyEdit.getText().toString());//总运动路程
            // The duration text is sent twice, as both dateType and timeInterval.
            BasicNameValuePair dateTypenvPair = new BasicNameValuePair("dateType",timeEdit.getText().toString());
            BasicNameValuePair timeIntervalnvPair = new BasicNameValuePair("timeInterval",timeEdit.getText().toString());//预计天数

            BasicNameValuePair awardnvPair = new BasicNameValuePair("awardContent",awardEdit.getText().toString());//奖励说明
            List<NameValuePair> params = new ArrayList<>();
            params.add(uidnvPair);
            params.add(startTimenvPair);
            params.add(endTimenvPair);
            params.add(recipientnvPair);
            params.add(typeCodenvPair);
            params.add(distancenvPair);
            params.add(dateTypenvPair);
            params.add(timeIntervalnvPair);
            params.add(awardnvPair);
            String url = planUpdateUrl+"?uid="+user.getUid()+"&startTime="+String.valueOf(DateUtils.parseDate(startEdit.getText().toString(),"yyyy-MM-dd"))+"&endTime="+String.valueOf(DateUtils.parseDate(endEdit.getText().toString(),"yyyy-MM-dd"))+"&recipient="+recipientStr+"&typeCode="+String.valueOf(sportTypeCode)+"&distance="+journeyEdit.getText().toString()+"&dateType="+timeEdit.getText().toString()+"&timeInterval="+timeEdit.getText().toString()+"&awardContent="+awardEdit.getText().toString();
            // The request uses method "post" with the params list, and this activity is passed as
            // its first argument.
            FormRequestTask task = new FormRequestTask(
                    AddPlanTaskActivity.this,
                    planUpdateUrl,
                    null,
                    "post",
                    params,
                    false,
                    context,
                    "JSESSIONID",
                    application);
            task.execute();
        }else {
            alertNotNet();
        }
    }

    /**
     * 处理选择好友页面的返回结果
     * @param requestCode 请求编码
     * @param resultCode 结果编码
     * @param data 数据返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on resultCode: a result equal to friendRequestCode (7) carries the
        // chosen ids under EXTRA_IDS, and any other result changes nothing.
        switch (resultCode){
            case friendRequestCode://选择好友
                //处理邀请好友回调
                friendIds = data.getExtras().getStringArrayList(SelectFriendsActivity.EXTRA_IDS);
                // 修改selectedIds
                selectedFriendIds.clear();
                // The copy lets hasUnsavedChanges see the new pick.
                selectedFriendIds.addAll(friendIds);
                // Two ids give "已邀请2人" in black; an empty list puts back the prompt in dark gray.
                if (friendIds.size() > 0){
                    countView.setText("已邀请" + friendIds.size() + "人");
                }else {
                    countView.setText("请选择好友");
                }
                if (friendIds.size() > 0) {
                    countView.setTextColor(Color.BLACK);
                }else{
                    countView.setTextColor(getResources().getColor(R.color.darkgray));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否满足最低提交条件
     * @return true：可以提交，false：不能提交
     */
    private boolean validateInput() {
        // The checks run in form order, and only the first failure is reported; flag becomes true
        // only when every field passes.
        boolean flag = false;
        if(sportTypeCode == -1) { // 必选项运动类型
            Toast.makeText(context, "请选择运动类型", Toast.LENGTH_SHORT).show();
            typeView.requestFocus();
        } else if(calResultEdit.getText().toString().trim().length() == 0 || calResultEdit.getText().toString().equals(".")) {
            Toast.makeText(context, "请填写每天运动量", Toast.LENGTH_SHORT).show();
            calResultEdit.requestFocus();
        } else if(calResultEdit.getText().toString().equals("0")) {
            Toast.makeText(context, "每天运动量不能为0", Toast.LENGTH_SHORT).show();
            calResultEdit.requestFocus();

        } else if(Double.valueOf(calResultEdit.getText().toString()) > 200){
            Toast.makeText(context, "每天运动量不能超过200km", Toast.LENGTH_LONG).show();
        } else if(timeEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写时长", Toast.LENGTH_SHORT).show();
            timeEdit.requestFocus();

        } else if(timeEdit.getText().toString().equals("0")) {
            Toast.makeText(context, "时长不能为0", Toast.LENGTH_SHORT).show();
            timeEdit.requestFocus();

        } else if (Long.parseLong(timeEdit.getText().toString()) > 10000) {
            Toast.makeText(context, "计划时长不能超过10000天", Toast.LENGTH_LONG).show();
        } else if(endEdit.getText().toString().trim().length() == 0){
            Toast.makeText(context, "终止时间没有！请设置时长或每天运动量！", Toast.LENGTH_SHORT).show();
            timeEdit.requestFocus();
        } else if(friendIds.size() == 0) { //邀请的好友
            Toast.makeText(context, "请邀请好友！", Toast.LENGTH_SHORT).show();
        } else if(awardEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写奖励说明", Toast.LENGTH_SHORT).show();
            awardEdit.requestFocus();
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     *
     * @param id 对话框编号
     * @return 显示的对话框，编号未知时为null
     */
    protected Dialog showPlanDialog(int id) {
        // 使用builder来构造一个对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Stays null for an id that matches no case, and that null is returned.
        Dialog dialog = null;

        // 参数设置
        switch (id) {
            case typeStartValue:// 运动类型选择
                builder.setTitle("选择运动类型");
                SportTypeChoiceListener choiceListener =
                        new SportTypeChoiceListener();
                // Spaces are removed from the current type text, then "跑步" preselects item 1, "骑车"
                // item 2, and any other text item 0.
                int selectedIndex = 0;
                //根据当前运动类型确定默认选项
                String psort = typeView.getText().toString().replace(" ", "");
                if("跑步".equals(psort)) {
                    selectedIndex = 1;
                } else if("骑车".equals(psort)) {
                    selectedIndex = 2;
                }
                // Item taps are recorded in choiceListener, and the same object is handed to the
                // OK button's listener.
                builder.setSingleChoiceItems(R.array.sporttype, selectedIndex,choiceListener);
                builder.setPositiveButton("确定", new SportTypeDialogClickListener(
                        this,choiceListener));

                // 设置取消按钮
                builder.setNegativeButton("取消", null);
                dialog =  builder.create();
                dialog.show();
                break;
            // Same value as confirmDialogId.
            case 2: // 确认发布
                builder.setTitle("温馨提示");
                builder.setMessage("确定发布运动计划吗？");
                builder.setPositiveButton("确定",new ActionDialogClickListener(this));
                builder.setNegativeButton("取消", null);
                dialog =  builder.create();
                dialog.show();
                break;
            // Same value as discardDialogId.
            case 8:
                //放弃发布
                builder.setTitle("温馨提示");
                builder.setMessage("确定放弃发布吗？");
                builder.setPositiveButton("确定",new ExitDialogClickListener(this));
                // 设置取消按钮
                builder.setNegativeButton("取消", null);
                dialog =  builder.create();
                dialog.show();
                break;
        }
        return dialog;
    }

    /**
     * Records the index of the last tapped item; it starts at 0 and changes only on a tap, so
     * getSelectedIndex reports 0 until the first tap.
     */
    class SportTypeChoiceListener implements DialogInterface.OnClickListener{
        //默认选择的是0
        private int selectedIndex = 0;

        private SportTypeChoiceListener() {}

        @Override
        public void onClick(DialogInterface dialog, int pisition) {
            this.selectedIndex = pisition;
        }

        public int getSelectedIndex(){
            return this.selectedIndex;
        }
    }

    //触摸日期输入框时弹出日期选择器
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens a picker, and true is returned for every event, so the field
        // consumes all of its touches.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.edt_start){
                    // The input type is set to TYPE_NULL while the touch is passed to the field,
                    // so the cursor moves without the soft keyboard opening, and then it is
                    // restored.
                    int inType = startEdit.getInputType();//获取edittext的输入类型
                    startEdit.setInputType(InputType.TYPE_NULL);//设置输入类型为空，不显示软键盘
                    startEdit.onTouchEvent(event);
                    startEdit.setInputType(inType);
                    startEdit.setSelection(startEdit.getText().length());
                    String editStart = "";
                    // While pickedFlag is 0, editStart stays "", so the picker opens at startDate.
                    if (pickedFlag != 0) {
                        editStart = DateSelectDialog.getSelectedDate();//获取上次选择的时间
                    }

                    // The earlier pick is reused only when DateComparer accepts it against
                    // startDate and it is non-empty; otherwise the picker starts at today.
                    boolean dateFlag = DateComparer.isDateValid(startDate, editStart, "yyyy-MM-dd");
                    //已选过有效日期则以其打开，否则以当天日期打开
                    if (!dateFlag || editStart.equals("")) {
                        timePicker = new DateSelectDialog(this, R.style.TimeDialog, startDate);
                    } else if (dateFlag && !editStart.equals("")) {
                        timePicker = new DateSelectDialog(this, R.style.TimeDialog, editStart);
                    }
                    timePicker.setTitle("选取起始时间");
                    timePicker.setBackButton("取消", new PlanDateSaveListener(this));
                    timePicker.setConfirmButton("确  定", new PlanSubmitDialogClickListener(this));
                    timePicker.show();
                }//结束时间选择
                else if (v.getId() == R.id.edt_end){
                    int inType = endEdit.getInputType();
                    endEdit.setInputType(InputType.TYPE_NULL);
                    endEdit.onTouchEvent(event);
                    endEdit.setInputType(inType);
                    endEdit.setSelection(endEdit.getText().length());
                    // Made without a starting date and kept only in this local, unlike timePicker,
                    // which onDestroy dismisses.
                    DateSelectDialog timeEndPicker = new DateSelectDialog(this, R.style.TimeDialog);
                    timeEndPicker.setTitle("选取结束时间");
                    timeEndPicker.setBackButton("取消", new NoOpDialogListener(this));
                    timeEndPicker.setConfirmButton("确  定", new FillPlanFieldClickListener(this));
                    timeEndPicker.show();
                }
                break;
        }
        return true;
    }

    @Override
    public void onKeyValue(String result, String tag) {
        // Closes the wait dialog before anything in the response is read.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        // After this alert the response is still parsed below.
        if(!checkNetwork()){
            alertNotNet();
        }
        JsonResponse jsonResponse = new JsonResponse(result);
        String value = jsonResponse.getRet();
        // Shows a toast for the response's "code" value before ret is checked.
        ToastUtils.showCodeToast(context, jsonResponse.getValue("code"));
        // The screen closes on any ret other than "no", ignoring case.
        if("no".equalsIgnoreCase(value)){
            Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
        } else {
            finish();
        }
    }
}
