/*
 * Shows the signed-in user's exercise plans in a pull-to-refresh list, filtered by the sport type
 * and time status held in the application's "sport_record_myself" RecordCond. onCreate first
 * renders any cached plan JSON from CacheManager and then calls requestPlanList, which builds a
 * GET URL and runs a PageListTask. Its reply arrives in onFileSaved, which parses PlanTask items,
 * rewrites the cache on a refresh, and rebinds the adapter. deletePlan posts to the delete
 * endpoint through FormRequestTask, and onKeyValue handles form replies, refreshing after a
 * successful "delete". The popup and list listener classes are each constructed with this
 * activity.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.plan.PlanTaskAdapter;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.condition.RecordCond;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.SegmentedRadioGroup;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 计划任务管理 （列表）
 *
 */
public class MyPlanTasksActivity extends SystemGeneralBaseActivity implements View.OnClickListener,
        OnFileSavedListener, OnKeyValueListener, PullDownListView.PullDownListener {

    TextView titleView;
    private StatedButton backButton;
    private StatedButton publishButton;

    private View loadingFailLayout;
    private View loadingBeforeLayout;
    private TextView showTextView;
    RelativeLayout topHeaderLayout;
    ImageView topicImageView = null;
    private TextView messageTextView;
    private LoadingDialog loadingDialog;
    private StatedButton reloadButton;

    /**
     * Page size, sent as pageRows and also passed to PageListTask and isNextPage.
     */
    private static final int DEFAULTCOUNT = 20;

    /**
     * Base list endpoint. deletePlan derives the delete endpoint from it by replacing "planList"
     * with "planDelete", so ".../planList.do" becomes ".../planDelete.do".
     */
    private String planListUrl = "http://gym-service.example/sport/androidExercisePlan/planList.do";

    private PlanTaskAdapter planAdapter;
    PullDownListView planListView;
    private LinearLayout topicLayout;

    // load data
    List<PlanTask> planTasks = new ArrayList<PlanTask>();
    private boolean refreshing = false;
    /**
     * Starts at "-1" and is overwritten only by the "pid" extra in onActivityResult.
     */
    String selectedPlanId = "-1";
    private User user = new User();
    Context context;

    /**
     * Set once isNextPage reports the end for the current offset. A request with offset 0 clears
     * it again.
     */
    private boolean hasReachedEnd = false;

    private CacheManager cacheManager;

    PopupWindow filterPopup = null;
    private SegmentedRadioGroup sportTypeGroup;

    private SegmentedRadioGroup timeTypeGroup;
    private StatedButton searchButton;
    private StatedButton cancelButton;

    /**
     * Current filter values used by onRefresh and onLoadMore. A time value of "1" is shown as the
     * "全部" label by initViews and showFilterPopup.
     */
    String selectedSportType = "";
    String selectedSportTypeLabel = "全部";
    String selectedTimeOut = "1";
    String selectedTimeOutLabel = "全部";

    String pendingPlanId;
    String pendingPlanInfo;
    int pendingPosition = 0;

    /**
     * Replaced in onCreate and showFilterPopup by the application's "sport_record_myself"
     * condition. Its getters are compared with equals, so they must not return null.
     */
    RecordCond recordCond = new RecordCond();
    /**
     * Cached plan-list row of type TYPE_USER_PLAN_TASKS. It is null until read, and its id decides
     * whether onFileSaved updates the row or saves a new one.
     */
    private GymCache planCache = null;
    private View.OnClickListener reloadListener = new PlanTasksRefreshClickListener(this);

    /**
     * Ids handed to onCreateDialog.
     */
    private final int DIALOG_CONFIRM_DELETE = 1, DIALOG_DELETE_DENIED = 2;

    /**
     * Layout and views must exist before the cached list is rendered, because renderPlanList uses
     * loadingDialog and planListView, which initViews creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remember the context
        context = this;

        // Supplies the uid used in the list URL and as the cache row's content id.
        user = application.getUserPrefs();
        cacheManager = CacheManager.getInstance(context);

        // May be null when no row of this type is stored yet. getCacheJson then yields null, and
        // the loading placeholder is shown.
        planCache = cacheManager.getCacheByType(GymCache.TYPE_USER_PLAN_TASKS);
        setContentView(R.layout.activity_my_plan_tasks);

        // Read before initViews, because initViews builds the title from this condition's sport
        // and time values.
        recordCond = application.getRecordCond("sport_record_myself");

        initViews();

        // Cached JSON is drawn at once, so the list is visible before the network reply arrives.
        String planTaskListJson = getCacheJson(planCache);
        renderPlanList(planTaskListJson);

        // request data here
        if ("".equals(recordCond.getSportType())) {
            // With no stored sport type, the list is requested for every sport. For example, an
            // empty time value becomes "1", giving typeCode "" and planStatusType "1" at offset 0.
            selectedTimeOut = recordCond.getTimeOut().equals("") ? "1" : recordCond.getTimeOut();
            requestPlanList(true, selectedSportType, selectedTimeOut, 0);
        } else {
            // A stored sport type becomes the active filter, so later refreshes and load-mores
            // keep using it.
            selectedSportType = recordCond.getSportType();
            selectedTimeOut = recordCond.getTimeOut().equals("") ? "1" : recordCond.getTimeOut();
            requestPlanList(true, recordCond.getSportType(), recordCond.getTimeOut(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A null JSON means there is nothing to show yet, so the loader and placeholder appear.
     * Otherwise the list replaces the current one only if parsing yields at least one task. An
     * empty or failing parse leaves the previous list and adapter untouched.
     */
    private void renderPlanList(String planTaskListJson) {
        if (planTaskListJson == null) {
            loadingDialog.show();
            loadingBeforeLayout.setVisibility(View.VISIBLE);
            planListView.setVisibility(View.GONE);
        } else {
            loadingDialog.dismiss();
            loadingBeforeLayout.setVisibility(View.GONE);
            planListView.setVisibility(View.VISIBLE);

            JsonDataParser parser = new JsonDataParser(planTaskListJson);
            List<PlanTask> planTasks = null;
            try {
                planTasks = parser.parsePlanTasks();
                if (planTasks != null && planTasks.size() > 0) {
                    // Clearing the old list also empties any adapter still built on it.
                    // bindAdapter then wraps the new list in a fresh adapter.
                    this.planTasks.clear();
                    this.planTasks = planTasks;
                    bindAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new PlanTaskAdapter over the current planTasks list each time it is called. Both
     * renderPlanList and onFileSaved call it, so appends also rebind the whole list.
     */
    private void bindAdapter() {
        planListView.setOnItemClickListener(itemClickListener);
        planAdapter = new PlanTaskAdapter(context, planTasks);
        planListView.setAdapter(planAdapter);
        planAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the dialogs shown by id. Any id other than the two constants returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = null;
        switch (id) {
            case DIALOG_CONFIRM_DELETE:
                builder.setTitle("温馨提示");
                builder.setMessage("确认删除该运动计划吗？");

                // Only the confirm button triggers the delete listener. Cancel just closes the
                // dialog.
                builder.setPositiveButton("确定", new PlanTaskDeleteDialogClickListener(this));
                builder.setNegativeButton("取消", null);
                alert = builder.create();

                break;
            case DIALOG_DELETE_DENIED:
                builder.setTitle("温馨提示");
                builder.setMessage("已经有人员接受该计划，不能进行删除！");
                // This dialog only informs the user and offers no delete action.
                builder.setNegativeButton("确定", null);
                alert = builder.create();
                break;
        }
        return alert;
    }

    /**
     * Sends planId as a form field. The request tag is passed through unchanged, and onKeyValue
     * refreshes the list only when the tag is "delete" and the reply is a success. Without a
     * network, no task runs and the offline alert is shown instead.
     */
    final void deletePlan(String planId, String requestTag) {
        boolean isNet = checkNet();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("planId", planId));

        if (isNet) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The URL replacement turns the list endpoint into the delete endpoint. The
            // "JSESSIONID" name and the application are handed to the task along with the form
            // fields.
            FormRequestTask task = new FormRequestTask(this, planListUrl.replace("planList",
                    "planDelete"), null, requestTag, nvps, false, context, "JSESSIONID", application);
            task.execute();
        } else {
            alertNotNet();
        }

    }

    /**
     * Finds the views, wires the buttons, and sets the title from the stored filter. It also
     * creates loadingDialog, which every later method relies on.
     */
    private void initViews() {
        loadingFailLayout = findViewById(R.id.loadingfailelayout);
        loadingFailLayout.setVisibility(View.GONE);
        showTextView = (TextView) findViewById(R.id.tv_show);
        messageTextView = (TextView) findViewById(R.id.tv_message);
        reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(reloadListener);
        loadingBeforeLayout = findViewById(R.id.loadingbeforelayout);

        topHeaderLayout = (RelativeLayout) findViewById(R.id.layout_top_header);
        topicImageView = (ImageView) findViewById(R.id.imageViewTopic);
        publishButton = (StatedButton) findViewById(R.id.sbtn_pulbish_plan);
        backButton = (StatedButton) findViewById(R.id.sbtn_navback);
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);

        // Sport codes map to labels: "0" walk, "1" run, "2" bike. Any other value keeps "全部".
        String sportType = "全部";
        if (recordCond.getSportType().equals("")) {
            sportType = "全部";
        } else if (recordCond.getSportType().equals("")) {
            sportType = "全部";
        } else if (recordCond.getSportType().equals("0")) {
            sportType = "走路";
        } else if (recordCond.getSportType().equals("1")) {
            sportType = "跑步";
        } else if (recordCond.getSportType().equals("2")) {
            sportType = "骑车";
        }

        // Time codes map to labels: "" and "1" give "全部", "2" gives "有效", and "3" gives "过期".
        String timeType = "全部";
        if (recordCond.getTimeOut().equals("")) {
            timeType = "全部";
        } else if (recordCond.getTimeOut().equals("1")) {
            timeType = "全部";
        } else if (recordCond.getTimeOut().equals("2")) {
            timeType = "有效";
        } else if (recordCond.getTimeOut().equals("3")) {
            timeType = "过期";
        }


        titleView = (TextView) findViewById(R.id.tv_title);
        // The title resource's placeholder receives the plan label. For example, sport "1" and
        // time "2" give "计划(有效, 跑步)".
        titleView.setText(String.format(String.format(getResources().getString(R.string.title),
                "计划(" + timeType + ", " + sportType + ")")));

        loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
        planListView = (PullDownListView) findViewById(R.id.xlv_myfriends_list);
        // Enables both pull-to-refresh and load-more. The list calls back onRefresh and onLoadMore
        // through this activity.
        planListView.setPullLoadEnable(true);
        planListView.setPullRefreshEnable(true);
        planListView.setXListViewListener(this);
        topicLayout = (LinearLayout) findViewById(R.id.linearLayoutTopic);
        // Tapping the topic area goes through TogglePopupClickListener, which is constructed with
        // this activity.
        topicLayout.setOnClickListener(new TogglePopupClickListener(this));
        planListView.setOnItemLongClickListener(new PlanTaskItemLongClickListener(this));

    }

    /**
     * Inflates a new full-screen filter popup on each call and checks the radio buttons to match
     * the stored condition. It also sets the selected codes and labels and wires the listeners. It
     * does not itself show the window.
     */
    final void showFilterPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popu_block_record_myself, null, false);

        filterPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        LinearLayout filterPopupLayout = (LinearLayout) popupView
                .findViewById(R.id.ll_popu_record_myself);

        cancelButton = (StatedButton) popupView.findViewById(R.id.sbtn_cancle);
        searchButton = (StatedButton) popupView.findViewById(R.id.sbtn_search);
        sportTypeGroup = (SegmentedRadioGroup) popupView.findViewById(R.id.segment_sportstype);

        timeTypeGroup = (SegmentedRadioGroup) popupView.findViewById(R.id.segment_timetype);

        RadioButton radobtn_all = (RadioButton) popupView.findViewById(R.id.radobtn_all);
        RadioButton radobtn_walk = (RadioButton) popupView.findViewById(R.id.radobtn_walk);
        RadioButton radobtn_run = (RadioButton) popupView.findViewById(R.id.radobtn_run);
        RadioButton radobtn_bike = (RadioButton) popupView.findViewById(R.id.radobtn_bike);

        RadioButton radobtn_time_all = (RadioButton) popupView.findViewById(R.id.radobtn_time_all);
        RadioButton radobtn_time_valid = (RadioButton) popupView
                .findViewById(R.id.radobtn_time_valid);
        RadioButton radobtn_time_overdue = (RadioButton) popupView
                .findViewById(R.id.radobtn_time_overdue);

        // Re-reading the condition means the popup reflects whatever the application currently
        // holds, not the values from onCreate.
        recordCond = application.getRecordCond("sport_record_myself");
        if (recordCond.getSportType().equals("")) {
            radobtn_all.setChecked(true);
            radobtn_walk.setChecked(false);
            radobtn_run.setChecked(false);
            radobtn_bike.setChecked(false);
            selectedSportType = "";
            // The selected sport code is taken from the condition, which is "" in this branch,
            // matching the "全部" button.
            selectedSportType = recordCond.getSportType();
            selectedSportTypeLabel = "全部";
        } else if (recordCond.getSportType().equals("")) {
            radobtn_all.setChecked(true);
            radobtn_walk.setChecked(false);
            radobtn_run.setChecked(false);
            radobtn_bike.setChecked(false);
            selectedSportType = recordCond.getSportType();
            selectedSportTypeLabel = "全部";
        } else if (recordCond.getSportType().equals("0")) {
            radobtn_all.setChecked(false);
            radobtn_walk.setChecked(true);
            radobtn_run.setChecked(false);
            radobtn_bike.setChecked(false);
            selectedSportType = recordCond.getSportType();
            selectedSportTypeLabel = "走路";
        } else if (recordCond.getSportType().equals("1")) {
            radobtn_all.setChecked(false);
            radobtn_walk.setChecked(false);
            radobtn_run.setChecked(true);
            radobtn_bike.setChecked(false);
            selectedSportType = recordCond.getSportType();
            selectedSportTypeLabel = "跑步";
        } else if (recordCond.getSportType().equals("2")) {
            radobtn_all.setChecked(false);
            radobtn_walk.setChecked(false);
            radobtn_run.setChecked(false);
            radobtn_bike.setChecked(true);
            selectedSportType = recordCond.getSportType();
            selectedSportTypeLabel = "骑车";
        }

        if (recordCond.getTimeOut().equals("")) {
            radobtn_time_all.setChecked(true);
            radobtn_time_valid.setChecked(false);
            radobtn_time_overdue.setChecked(false);
            // An empty time value is normalised to "1" in the condition itself, matching the
            // default selectedTimeOut.
            recordCond.setTimeOut("1");
            selectedTimeOut = "1";
            selectedTimeOutLabel = "全部";
        } else if (recordCond.getTimeOut().equals("1")) {
            radobtn_time_all.setChecked(true);
            radobtn_time_valid.setChecked(false);
            radobtn_time_overdue.setChecked(false);
            selectedTimeOut = recordCond.getTimeOut();
            selectedTimeOutLabel = "全部";
        } else if (recordCond.getTimeOut().equals("2")) {
            radobtn_time_all.setChecked(false);
            radobtn_time_valid.setChecked(true);
            radobtn_time_overdue.setChecked(false);
            selectedTimeOut = recordCond.getTimeOut();
            selectedTimeOutLabel = "有效";
        } else if (recordCond.getTimeOut().equals("3")) {
            radobtn_time_all.setChecked(false);
            radobtn_time_valid.setChecked(false);
            radobtn_time_overdue.setChecked(true);
            selectedTimeOut = recordCond.getTimeOut();
            selectedTimeOutLabel = "过期";
        }

        // Touches on the popup view and on the inner layout, as well as the cancel button, each
        // get their own listener. The search button applies the chosen filter through
        // SportFilterConfirmClickListener.
        popupView.setOnTouchListener(new PopupDismissTouchListener(this));
        cancelButton.setOnClickListener(new PopupDismissClickListener(this));
        searchButton.setOnClickListener(new SportFilterConfirmClickListener(this));
        sportTypeGroup.setOnCheckedChangeListener(new SportFilterCheckedChangeListener(this));
        timeTypeGroup.setOnCheckedChangeListener(new MyPlanTasksTimeFilterListener(this));
        filterPopupLayout.setOnClickListener(new DismissPopupClickListener(this));
    }

    /**
     * Builds the list URL and starts a PageListTask, whose reply comes back to onFileSaved.
     * isRefresh and from are passed to the task unchanged. From 0 marks a fresh load, and any
     * other value is the current item count used for load-more.
     */
    protected void requestPlanList(boolean isRefresh, String selectedSportType, String planStatusType, int from) {
        String p = "0";
        String url = this.planListUrl;
        boolean isNetConnected = checkNetwork();
        // Offline: the failure layout shows only when nothing is cached, so cached content stays
        // visible. The pull indicators are stopped either way.
        if (!isNetConnected) {
            if (getCacheJson(planCache) == null) {
                loadingDialog.dismiss();
                planListView.setVisibility(View.GONE);
                loadingFailLayout.setVisibility(View.VISIBLE);
            }
            finishRefresh();
            alertNotNet();
            return;
        }
        loadingFailLayout.setVisibility(View.GONE);
        StringBuilder sb = new StringBuilder(url);

        String userId = user.getUid();

        // For example, uid 7, time "2" and sport "1" give
        // "...planList.do?uid=7&planStatusType=2&typeCode=1&pageRows=20&pageIndex=0". pageIndex is
        // always p, which is "0" here.
        sb.append("?uid=").append(userId).append("&planStatusType=").append(planStatusType)
                .append("&typeCode=").append(selectedSportType).append("&pageRows=")
                .append(DEFAULTCOUNT).append("&pageIndex=").append(p);

        // A fresh load forgets any earlier end-of-list state.
        if (from == 0) {
            hasReachedEnd = false;
        }

        // If isNextPage is true for this offset and page size, the end flag is set. The request is
        // still sent when from is 0, because the check below skips only non-zero offsets.
        if (isNextPage(from, DEFAULTCOUNT)) {
            ToastUtils.showToast(context, R.string.no_more_data);
            finishRefresh();
            hasReachedEnd = true;
        }

        if (hasReachedEnd && from != 0) {
            ToastUtils.showToast(context, R.string.no_more_data);
            finishRefresh();
        } else {
            // The cache is re-read so the blocking dialog appears only when there is no cached
            // list to look at.
            planCache = cacheManager.getCacheByType(GymCache.TYPE_USER_PLAN_TASKS);
            if (getCacheJson(planCache) == null && !this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
            String requestUrl = sb.toString();

            PageListTask taskListTask = new PageListTask(this, requestUrl, "", isRefresh, from,
                    getApplicationContext(), application, DEFAULTCOUNT);
            taskListTask.execute();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the header. For example, a
     * refresh at 14:05 shows "上次刷新:" followed by the date and "14:05".
     */
    private void finishRefresh() {
        if (planListView != null) {
            planListView.stopRefresh();
            planListView.stopLoadMore();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
            String updateTime = dateformat.format(new Date());
            planListView.setRefreshTime("上次刷新:" + updateTime);
        }
    }

    /**
     * Reloads from offset 0 with the current filters, clearing the list when the reply arrives.
     */
    @Override
    public void onRefresh() {
        requestPlanList(true, selectedSportType, selectedTimeOut, 0);
    }

    @Override
    public void onLoadMore() {
        // the adapter only exists once a list has been shown
        requestPlanList(false, selectedSportType, selectedTimeOut, planAdapter == null ? 0 : planAdapter.getCount());
    }

    /**
     * 访问网络获取数据进行回显的接口
     *
     *
     * @param json
     * @param isRefresh 是否进行的刷新数据的方式
     */
    @Override
    public void onFileSaved(String json, String requestTag, boolean isRefresh) {
        // Handles list replies. A "no" ret means the request failed, so cached content stays and
        // the failure views appear only when no cache exists. Code 14 on a successful reply sends
        // the user through reLogin. Otherwise tasks are parsed, cached on refresh, and merged into
        // the list.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        }
        planListView.setVisibility(View.VISIBLE);
        loadingBeforeLayout.setVisibility(View.GONE);
        JsonResponse jsonRet = new JsonResponse(json);

        // /////////////////////////////// 数据丢失时，进行处理
        if ("no".equalsIgnoreCase(jsonRet.getRet())) {
            Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
            if (getCacheJson(planCache) == null) {
                loadingDialog.dismiss();
                planListView.setVisibility(View.GONE);
                loadingFailLayout.setVisibility(View.VISIBLE);
                loadingBeforeLayout.setVisibility(View.VISIBLE);
            }
            finishRefresh();
            return;
        }
        // ////////////////////////////////////////////////////////////////

        if (jsonRet.isSuccess() && jsonRet.getValue("code").equals(String.valueOf(14))) {
            reLogin(context, application);
        } else {
            JsonDataParser jsonDataParser = new JsonDataParser(json);
            finishRefresh();
            if ("no".equalsIgnoreCase(jsonDataParser.getRet())) {
                ToastUtils.showToast(this, jsonDataParser.getRet());
            } else {

                List<PlanTask> tasks = null;
                try {
                    tasks = jsonDataParser.parsePlanTasks();
                    // Only a refresh with at least one task rewrites the cache, so a load-more
                    // page never replaces the stored first page.
                    if (isRefresh && (tasks != null) && (tasks.size() > 0)) {
                        Long id = null;
                        if (planCache != null) {
                            id = planCache.getId();
                        }

                        // An existing row id is reused so the stored row is updated in place
                        // instead of adding a second row of the same type.
                        if (id != null) {
                            planCache = new GymCache();
                            planCache.setContentId(user.getUid());
                            planCache.setId(id);
                            planCache.setJsonStr(json);
                            planCache.setTime(System.currentTimeMillis());
                            planCache.setType(GymCache.TYPE_USER_PLAN_TASKS);

                            cacheManager.updateDataById(planCache);
                        } else {
                            // 存储
                            planCache = new GymCache();
                            planCache.setContentId(user.getUid());
                            planCache.setJsonStr(json);
                            planCache.setTime(System.currentTimeMillis());
                            planCache.setType(GymCache.TYPE_USER_PLAN_TASKS);

                            cacheManager.saveGymCache(planCache);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Refresh replaces the list, and load-more appends to it. A parse failure leaves
                // tasks null, so nothing is added, but the list is still rebound.
                if (isRefresh) {
                    this.planTasks.clear();
                }
                if (tasks != null) {
                    this.planTasks.addAll(tasks);
                }
                bindAdapter();
            }
        }
    }

    // will refresh the exist view by adapter.notifyDataSetChanged()
    private void refreshAdapterList(List<PlanTask> planPlanTasks) {
        // Does nothing until bindAdapter has created an adapter.
        if (planAdapter != null) {
            planAdapter.setTasks(planPlanTasks);
            planAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps only the list reference. The adapter keeps its old list until bindAdapter runs again.
     */
    public void setPlanTasks(List<PlanTask> planPlanTasks) {
        this.planTasks = planPlanTasks;
    }

    /**
     * Back closes the screen. Publish opens AddPlanTaskActivity with startActivity, so no result
     * comes back from it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sbtn_navback:
                finish();
                break;
            case R.id.sbtn_pulbish_plan: {
                Intent intent = new Intent();
                intent.setClass(context, AddPlanTaskActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Handles form replies such as the delete request started in deletePlan. It closes the loader,
     * shows the list, and reacts to the returned ret and code.
     */
    @Override
    public void onKeyValue(String json, String requestTag) {

        if (loadingDialog.isShowing()) {

            loadingDialog.dismiss();

        }
        planListView.setVisibility(View.VISIBLE);

        JsonResponse jsonRet = new JsonResponse(json);

        // On failure only a toast is shown, and the list is left as it is.
        if ("no".equalsIgnoreCase(jsonRet.getRet())) {// 数据获取失败，返回值：ret（yes/no）
            Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
            return;
        }

        if (jsonRet.isSuccess() && jsonRet.getValue("code").equals(String.valueOf(14))) {// session过期，返回值：code(14)
            reLogin(context, application);
        } else {

            // The offline alert can appear here even though a reply was received. Processing still
            // continues.
            if (!checkNetwork()) {
                alertNotNet();
            }
            JsonResponse jsonObject = new JsonResponse(json);
            // The reply's code value is passed to ToastUtils.showMessage, so each outcome produces
            // a message.
            ToastUtils.showMessage(context, jsonObject.getValue("code"));
            // After a successful delete the list is reloaded from offset 0, so the removed plan
            // disappears.
            if (jsonObject.isSuccess() && requestTag.equals("delete")) {// 删除计划成功
                onRefresh();
            }
        }

    }

    /**
     * Created with the activity and attached by bindAdapter each time the adapter is rebuilt.
     */
    AdapterView.OnItemClickListener itemClickListener = new PlanTaskItemClickListener2(this);

    /**
     * Stores the "pid" extra of any returned intent, whatever the request or result code. A null
     * intent leaves selectedPlanId unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            selectedPlanId = intent.getStringExtra("pid");
        }
    }

}
