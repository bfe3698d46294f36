/*
 * Shows a user's exercise records as a paged list grouped by month, read from the local
 * MovePointDao store and kept in step with the server. onCreate picks a mode from the intent. With
 * a startTime it shows one training-plan window, with a fixed type and time range and the filter
 * disabled. Otherwise it pages by the sport type saved in the application. Local pages land in
 * movePoints, and refreshList regroups them into records and monthKeys and rebuilds the adapter.
 * Server replies arrive in onFileSaved (list sync, split by cache key) and onKeyValue (delete);
 * both write to the database and then reload from it.
 */
package com.lorrirel.gym.ui.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.record.RecordAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.dao.MovePointDao;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.SegmentedRadioGroup;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 运动记录
 */
public class RecordsActivity extends SystemGeneralBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnFileSavedListener,
        OnKeyValueListener, OnViewsChangedListener, PullDownListView.PullListener {

    private Context activityContext;
    private StatedButton navBackButton;
    private PullDownListView listView;
    private RecordAdapter adapter;
    private View loadingBeforeLayout;
    private View loadFailLayout;
    /**
     * Together with startTime, this is the plan window from the intent. Both are parsed with
     * Long.parseLong wherever they are used, so a non-empty startTime needs two numeric strings or
     * a NumberFormatException follows.
     */
    private String endTime;
    private String startTime;
    /**
     * Holds the ret value of the latest onFileSaved reply. In plan mode, loadRecords reads it to
     * tell a timeout ("no") apart from a plain end of data when a page comes back empty.
     */
    private String netStatus = null;
    private StatedButton reloadButton;
    TextView titleView;
    private static final String TAG = "RecordsActivity";
    String defaultTitle = "运动记录";
    LoadingDialog loadingDialog;
    private String listUrl = "http://sportapp.example/sport/androidRecord/recordHistoryList_2.do";
    /**
     * Flattened rows handed to the adapter, month by month in the order of monthKeys. refreshList
     * replaces this list object rather than only filling it, which is why bindAdapter builds a new
     * adapter each time.
     */
    public List<Record> records = new ArrayList<Record>();
    /**
     * Month keys in the order their first record appears, passed to the adapter alongside records.
     */
    private List<String> monthKeys = new ArrayList<String>();
    /**
     * The local record store; every list this screen shows is read from it, and server replies are
     * written into it.
     */
    MovePointDao recordDb;
    User user = new User();
    /**
     * 传入的用户id，未传入时为登录用户的id
     */
    String userId = null;
    /**
     * Every server request asks for this page; the sync asks for up to 10000 rows in it.
     */
    private final int startPage = 1;
    private boolean reachedEnd = false;
    RelativeLayout topHeaderLayout;
    ImageView topicImage = null;
    PopupWindow filterPopup = null;
    private LinearLayout topicLayout;
    private StatedButton cancelButton;
    private StatedButton searchButton;
    private StatedButton messageButton;
    private SegmentedRadioGroup sportsTypeGroup;
    private StatedButton friendHeadButton;
    // 运动类型
    String sportType = "";
    String sportTypeLabel = "全部";
    ChatUser chatUser;
    /**
     * Local row id of the record picked by a long press. It is read when the delete dialog is
     * confirmed and again in onKeyValue to drop the local row once the server confirms.
     */
    String deleteRecordId;
    // 要删除的记录在服务器上的id（未上传时为0）
    String deleteRecordRid;
    /**
     * 运动记录拥有者
     */
    String recordOwnerId;
    private StatedButton dataButton;
    /**
     * Local rows currently loaded. Load-more appends to it and other loads replace it.
     * requestRecordSync points it at the uploaded rows to collect their record ids.
     */
    List<MovePoint> movePoints = new ArrayList<MovePoint>();
    /**
     * 1-based DAO page. loadRecords derives the next value from how many items the adapter holds.
     */
    int pageIndex = 1;
    int pageSize = 20;
    private User sessionUser = new User();

    /**
     * Shared handler for the toolbar buttons and the reload button. The reload case shows the
     * pre-load layout before starting a fresh sync, so the empty list stays covered while waiting.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewTv_message:
                case R.id.my_friend_head:
                    // 跳转到私信会话（MsgTabChatActivity）或好友资料
                    new RecordsToolbarClickListener(RecordsActivity.this).onClick(v);
                    break;
                case R.id.sbtn_reload:
                    loadingBeforeLayout.setVisibility(View.VISIBLE);
                    requestRecordSync();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dismissing the loading dialog here keeps Android from reporting a leaked window when the
     * activity closes while a request is still running.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Order matters here. user, recordDb, the dialog and initViews must all be ready before any
     * load or sync, because those methods write to the list, layouts and buttons that initViews
     * looks up.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activityContext = this;
        user = application.getUserPrefs();
        recordDb = new MovePointDao(context);
        setContentView(R.layout.activity_my_records);
        userId = getIntent().getStringExtra("USER_ID");

        // Falls back to the logged-in user's id when USER_ID is missing, is the literal text
        // "null" or is empty, so the screen then shows the viewer's own records.
        if (userId == null || userId.equals("null") || userId.equals(""))
            userId = user.getUid();
        loadingDialog = CacheUtils.createTipDialog(this,
                getString(R.string.data_loading));
        // The last sport filter saved in the application, "" for all types.
        sportType = application.getSportCheckType();
        initViews();

        ChatUserDao chatUserDao = new ChatUserDao(this);
        // 从其他界面传来条件
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        // 判断是否通过训练计划页面跳转过来的，主要是通过是否有条件来实现
        if (startTime != null && !startTime.equals("")) {
            // In plan mode the type comes from the eType extra. It must be an integer string,
            // since both loads below pass it to Integer.parseInt. The filter popup is disabled so
            // the type cannot change.
            sportType = getIntent().getStringExtra("eType");
            topicImage.setVisibility(View.GONE);
            titleView.setText("运动记录");
            topicLayout.setEnabled(false);
            // 如果是登录人的记录
            if (user.getUid().equals(userId)) {
                // Own plan records come only from the local store; no server request is made for
                // them.
                loadRecordsByType(Integer.parseInt(sportType), startTime,
                        endTime);
                messageButton.setVisibility(View.GONE);
            } else {
                // For a friend's plan, the chat contact lookup decides which button shows: the
                // message button when the id is known, otherwise the friend-head button.
                chatUser = chatUserDao.getById(userId);
                // 如果是查看好友的任务
                if (chatUser == null) {
                    friendHeadButton.setVisibility(View.VISIBLE);
                    messageButton.setVisibility(View.GONE);
                } else {
                    if (chatUser != null)
                        messageButton.setVisibility(View.VISIBLE);
                }
                dataButton.setVisibility(View.GONE);
                // Shows what is stored locally first, then asks the server for the same window.
                // onFileSaved, with the fromPlan key, inserts any missing rows and reloads.
                records.clear();
                loadRecordsByType(Integer.parseInt(sportType), startTime,
                        endTime);
                requestPlanRecords();
            }

        } else {
            // Viewing one's own records hides all three toolbar buttons.
            if (user.getUid().equals(userId)) {
                messageButton.setVisibility(View.GONE);
                // 数据统计界面（StatisticsActivity）不存在，数据按钮不显示
                dataButton.setVisibility(View.GONE);
                friendHeadButton.setVisibility(View.GONE);
            } else {
                chatUser = chatUserDao.getById(userId);
                // 如果是查看好友的任务
                if (chatUser == null) {
                    friendHeadButton.setVisibility(View.VISIBLE);
                    messageButton.setVisibility(View.GONE);
                } else {
                    if (chatUser != null) {
                        messageButton.setVisibility(View.VISIBLE);
                        friendHeadButton.setVisibility(View.GONE);
                    }
                }
                dataButton.setVisibility(View.GONE);
            }

            // 初始加载
            if ("".equals(sportType)) {
                // First page with no type filter; a numeric sportType goes through
                // loadRecordsByType instead.
                movePoints = recordDb.listPointsPage(userId, null, pageIndex,
                        pageSize);
                refreshList();
            } else {
                loadRecordsByType(Integer.parseInt(sportType));
            }
            // 向服务器同步运动记录（首次安装时本地没有记录）
            requestRecordSync();
        }
    }

    /**
     * 根据运动类型加载记录
     */
    protected void loadRecordsByType(Integer sportType) {
        // Replaces movePoints with page pageIndex (pageSize rows) for userId and the type, then
        // rebuilds the list. Callers set pageIndex first; for example, the filter search resets it
        // to 1.
        movePoints = recordDb.listPointsPage(userId, sportType, pageIndex, pageSize);
        refreshList();
    }

    /**
     * 根据时间条件和运动类型加载记录
     */
    protected void loadRecordsByType(Integer sportType, String startTime,
                                     String endTime) {
        // Same as the paged load but limited to the plan window. Both bounds are parsed here, so
        // they must be numeric.
        movePoints = recordDb.queryPointsPage(userId, sportType, Long.parseLong(startTime),
                Long.parseLong(endTime), pageIndex, pageSize);
        refreshList();
    }

    /**
     * Converts each loaded MovePoint into a Record of string fields and buckets it by the yyyy-MM
     * form of its exercise time. The LinkedHashMap keeps months in the order their first record
     * appears, and each month's list keeps encounter order. For points p1..p4 in months A, A, B,
     * A, the map holds A:[p1,p2,p4] then B:[p3]. A null or empty movePoints gives an empty map.
     */
    private Map<String, List<Record>> groupRecordsByMonth() {
        Record item;
        Map<String, List<Record>> monthRecordMap = new LinkedHashMap<String, List<Record>>();
        if (movePoints != null && movePoints.size() > 0) {

            for (MovePoint movePoint : movePoints) {
                item = new Record();
                item.setDist(String.valueOf(movePoint.getDistance()));
                item.setExercise_time(String.valueOf(movePoint.getExerciseTime()));
                item.setHeat(String.valueOf(movePoint.getHeat()));
                item.setRecord_id(String.valueOf(movePoint.getRecordId()));
                item.setId(String.valueOf(movePoint.get_id()));
                item.setPerson_id(String.valueOf(movePoint.getSendUId()));
                item.setKmh(String.valueOf(movePoint.getSpeed()));
                // The record's kmh field takes the point's speed, and its speed field takes the
                // pace.
                item.setSpeed(String.valueOf(movePoint.getPace()));
                item.setTime(String.valueOf(movePoint.getTime()));
                // 0：步行，1：跑步，2：骑车
                if ("0".equals(String.valueOf(movePoint.getMoveType()))) {
                    item.setType("走路");
                } else if ("1".equals(String.valueOf(movePoint.getMoveType()))) {
                    item.setType("跑步");
                } else if ("2".equals(String.valueOf(movePoint.getMoveType()))) {
                    item.setType("骑车");
                }
                String dateKey = DateUtils.formatDate(item.getExercise_time(),
                        "yyyy-MM");
                // Appends to an existing month bucket, otherwise starts a new one.
                if(monthRecordMap.get(dateKey) != null)
                    monthRecordMap.get(dateKey).add(item);
                else {
                    List<Record> records2 = new ArrayList<Record>();
                    records2.add(item);
                    monthRecordMap.put(dateKey, records2);
                }
            }
        }
        return monthRecordMap;
    }

    /**
     * 重新加载列表
     */
    final void refreshList() {
        // Rebuilds records and monthKeys from movePoints by flattening the month buckets in key
        // order. With A:[p1,p2,p4] and B:[p3], records becomes p1,p2,p4,p3 and monthKeys becomes
        // A,B. The old records list is cleared before being swapped out, then bindAdapter attaches
        // a new adapter and the pull gestures are stopped.
        loadingBeforeLayout.setVisibility(View.GONE);
        List<Record> tempRecords = new ArrayList<Record>();
        monthKeys = new ArrayList<String>();
        Map<String, List<Record>> monthRecordMap = groupRecordsByMonth();
        if (monthRecordMap != null && monthRecordMap.size() > 0) {
            for (String monthKey : monthRecordMap.keySet()) {
                monthKeys.add(monthKey);
                tempRecords.addAll(monthRecordMap.get(monthKey));
            }
            records.clear();
            records = tempRecords;
        } else {
            monthKeys.clear();
            records.clear();
        }
        bindAdapter();
        stopListRefreshing();
    }

    /**
     * 向服务器同步运动记录
     */
    final void requestRecordSync() {
        // 检查网络情况
        if (checkNetwork()) {
            // Collects the record ids of rows already marked uploaded for the logged-in user and
            // sends them with a list request for userId (page 1, up to 10000 rows). The reply
            // reaches onFileSaved with an empty cache key. movePoints is reused for this lookup
            // and is left holding those uploaded rows.
            movePoints = null;
            loadingBeforeLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            movePoints = recordDb.listUploadedPoints(user.getUid(), null);

            List<Object> recordIds = new ArrayList<Object>();
            if (movePoints != null && movePoints.size() > 0) {
                for (MovePoint point : movePoints) {
                    recordIds.add(point.getRecordId());
                }
            }
            // The ids are turned into JSON array text and appended to the query as is.
            JSONArray recordIdArr = JSONArray.fromObject(recordIds);

            StringBuilder sb = new StringBuilder(listUrl);
            sb.append("?uid=").append(userId).append("&pageRows=10000")
                    .append("&pageIndex=").append(startPage).append("&recordIds=")
                    .append(recordIdArr);

            // 列表还是没有数据的情况下，显示Loading
            if ((movePoints == null || movePoints.size() <= 0)) {
                // Because movePoints now holds the uploaded rows, the dialog only appears when
                // none exist locally, such as on a first install. Later syncs run without it.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    loadingBeforeLayout.setVisibility(View.VISIBLE);
                }
            }

            PageListTask task = new PageListTask(this, sb.toString(),"", true, 0, getApplicationContext(), application,
                    20);
            task.execute();
        } else {
            // Without a network, both placeholder layouts are hidden so that only the alert shows.
            loadFailLayout.setVisibility(View.GONE);
            loadingBeforeLayout.setVisibility(View.GONE);
            alertNotNet();
        }
    }

    /**
     * 请求训练任务的记录
     */
    private void requestPlanRecords() {
        // 检查网络情况
        if (checkNetwork()) {
            // Asks the server for the plan window (typeCode, startTime, endTime) for userId. The
            // "fromPlan" key given to the task is what onFileSaved checks, so it inserts missing
            // rows instead of marking uploaded ones.
            loadFailLayout.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder(listUrl);
            sb.append("?uid=").append(userId).append("&pageRows=10000")
                    .append("&pageIndex=").append(startPage)
                    .append("&typeCode=").append(sportType)
                    .append("&startTime=").append(startTime)
                    .append("&endTime=").append(endTime);

            // 列表还是没有数据的情况下，显示Loading
            if ((movePoints == null || movePoints.size() <= 0)) {
                // At this point movePoints is the local plan page just loaded, so the dialog shows
                // only when nothing matched locally.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    loadingBeforeLayout.setVisibility(View.VISIBLE);
                }
            }
            PageListTask task = new PageListTask(this, sb.toString(),"fromPlan", true, 0,
                    getApplicationContext(), application, 20);
            task.execute();
        } else {
            alertNotNet();
        }
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter() {
        // A new adapter is built on each call, so it holds the current records and monthKeys
        // objects that refreshList and onFileSaved replace.
        adapter = new RecordAdapter(activityContext, records, monthKeys, this);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();// 在数组更新之后，调用此方法，使得它刷新列表。
    }

    // 初始化界面
    private void initViews() {

        // Looks up every view the rest of the class uses and wires their listeners. It must run
        // before any load or sync method, since those write to listView, loadingBeforeLayout and
        // the buttons.
        friendHeadButton = (StatedButton) findViewById(R.id.my_friend_head);

        messageButton = (StatedButton) findViewById(R.id.imageViewTv_message);
        reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(clickListener);
        friendHeadButton.setOnClickListener(clickListener);
        loadFailLayout = findViewById(R.id.loadingfailelayout);
        loadFailLayout.setVisibility(View.GONE);
        loadingBeforeLayout = findViewById(R.id.loadingbeforelayout);
        topHeaderLayout = (RelativeLayout) findViewById(R.id.layout_top_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        // 运动类型,0：步行，1：跑步，2：骑车
        String type = application.getSportCheckType();
        // Codes other than "", 0, 1 and 2 fall back to the all label, as the empty code does.
        if (type.equals("")) {
            sportTypeLabel = "全部";
        } else if (type.equals("0")) {
            sportTypeLabel = "走路";
        } else if (type.equals("1")) {
            sportTypeLabel = "跑步";
        } else if (type.equals("2")) {
            sportTypeLabel = "骑车";
        } else
            sportTypeLabel = "全部";
        // The text passed in is the default title followed by the label in parentheses, for
        // example 运动记录(跑步) for code "1".
        titleView.setText(String.format(String.format(
                getResources().getString(R.string.title), defaultTitle
                        + "(" + sportTypeLabel + ")")));
        navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
        navBackButton.setOnClickListener(this);
        listView = (PullDownListView) findViewById(R.id.pdsl_records);
        // Only pull-up loading is on, and onLoadMore pages in the next local page; pull-down
        // refresh stays off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        adapter = new RecordAdapter(activityContext, records, monthKeys, this);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        topicImage = (ImageView) findViewById(R.id.imageViewTopic);

        listView.setOnItemClickListener(this);

        messageButton.setOnClickListener(clickListener);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press offers deletion only on the viewer's own records. List position 0
                // is skipped and the rest shift down by one, so position 1 maps to adapter item 0.
                // Returning true consumes the press, so the item click does not also open the
                // details screen.
                if (position != 0 && userId.equals(user.getUid())) {
                    Record record = (Record) adapter.getItem(position - 1);
                    deleteRecordId = record.getId();
                    deleteRecordRid = record.getRecord_id();
                    recordOwnerId = record.getPerson_id();
                    // Dialog 1 is built once by onCreateDialog and reused. Its confirm button
                    // therefore reads the delete fields at click time rather than capturing them.
                    showDialog(1);
                    return true;
                }
                return false;
            }
        });

        topicLayout = (LinearLayout) findViewById(R.id.linearLayoutTopic);
        topicLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, then shown under the header bar with the arrow
                // turned down.
                showSportFilterPopup();
                filterPopup.showAsDropDown(topHeaderLayout, 0, 0);
                topicImage.setImageResource(R.drawable.ic_menu_trangle_down);
            }
        });

        dataButton = (StatedButton) findViewById(R.id.imageViewTv_data);
        dataButton.setVisibility(View.GONE);
    }

    /**
     * 请求加载运动记录
     */
    private void requestPage(boolean refresh, int lastId) {
        if (checkNetwork()) {
            StringBuilder sb = new StringBuilder(listUrl);
            sb.append("?uid=").append(userId).append("&pageRows=")
                    .append(20).append("&pageIndex=")
                    .append(startPage);
            // 说明是下一页了，但是下一页已经没有数据了
            if (isNextPage(lastId, 20)) {
                ToastUtils.showToast(activityContext, R.string.no_more_data);
                stopListRefreshing();
                reachedEnd = true;
            }
            // 如果没有到列表尾部，或者是第一页，才去加载数据
            if (reachedEnd && lastId != 0) {
            } else {

                // 列表还是没有数据的情况下，显示Loading
                if ((movePoints == null || movePoints.size() <= 0)) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                        loadingBeforeLayout.setVisibility(View.VISIBLE);
                    }
                }
                PageListTask task = new PageListTask(this, sb.toString(),"", refresh, lastId,
                        getApplicationContext(), application,
                        20);
                task.execute();
            }
        } else {
            alertNotNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sbtn_navback:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Handles the reply to the delete request sent by deleteRecord, with the action text as tag. A
     * ret of "no" shows the timeout toast and the failure layout. A success with code 14 triggers
     * re-login. Otherwise a "delete" reply removes the local row and reloads: for all types, the
     * whole unpaged list of the logged-in user; for one type, its current page.
     */
    @Override
    public void onKeyValue(String result, String tag) {
        loadingBeforeLayout.setVisibility(View.GONE);
        JsonResponse json = new JsonResponse(result);
        // 判断是否超时
        if ("no".equalsIgnoreCase(json.getRet())) {
            Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
            loadFailLayout.setVisibility(View.VISIBLE);
        } else {
            String code;
            if (json.isSuccess()) {
                code = json.getValue("code");
                if (code.equals(String.valueOf(14))) {
                    // 登录超时
                    reLogin(activityContext, application);
                } else {
                    // 非登录超时
                    if (tag.equals("delete")) {
                        recordDb.deleteById(deleteRecordId);
                        if(sportType.equals("")){
                            movePoints = recordDb.listPointsBySender(user.getUid(), null);
                            refreshList();
                        }else{
                            loadRecordsByType(Integer.parseInt(sportType));
                        }
                    }
                }
            }
        }
    }

    /**
     * Pull-down refresh is disabled in initViews, so this only resets the list's pull state.
     */
    @Override
    public void onRefresh() {
        stopListRefreshing();
    }

    /**
     * Pull-up appends the next local page; nothing is fetched from the server here.
     */
    @Override
    public void onLoadMore() {
        loadRecords(false);
    }

    /**
     * 加载运动数据
     */
    private void loadRecords(boolean refresh){
        // Appends one local page to movePoints and rebuilds the list. With refresh the page is 1,
        // so callers clear movePoints first to avoid showing rows twice. Otherwise the next page
        // is derived from the adapter count.
        if(refresh){
            pageIndex = 1;
        }else{
            // For example, 20 items with pageSize 20 give ceil(1.0)+1 = 2. 25 items give
            // ceil(1.25)+1 = 3, so a partly filled last page is followed by an empty result and
            // the no-more-data toast.
            pageIndex = (int)Math.ceil( Double.valueOf(adapter.getCount())/ (double)pageSize ) +1;
        }
        if(movePoints == null){
            movePoints = new ArrayList<MovePoint>();
        }
        // Plan mode filters by the time window and the plan's type, so sportType must be numeric
        // here.
        if (startTime != null && !startTime.equals("")) {
            List<MovePoint> points = recordDb.queryPointsPage(userId, Integer.parseInt(sportType),
                    Long.parseLong(startTime),
                    Long.parseLong(endTime), pageIndex, pageSize);
           if(points != null && points.size() > 0){
               movePoints.addAll(points);
               refreshList();
               // Scrolls to the count minus 19. With 40 items after page 2 arrives, that is
               // position 21, around where the new page begins.
               listView.setSelection(adapter.getCount() - (pageSize-1));
           }else{
               // An empty page after a timed-out sync shows the timeout toast instead; netStatus
               // is set in onFileSaved.
               if (netStatus != null && "no".equalsIgnoreCase(netStatus)) {
                   Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
               }else{
                   Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                   stopListRefreshing();
               }
           }
        }else{
            // Outside plan mode, "" pages all types and any other value pages just that type.
            if (sportType.equals("")) {
                List<MovePoint> points = recordDb.listPointsPage(userId, null, pageIndex,
                        pageSize);
                if(points != null && points.size() > 0){
                    movePoints.addAll(points);
                    refreshList();
                    listView.setSelection(adapter.getCount() - (pageSize-1));
                }else{
                    Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    stopListRefreshing();
                }
            } else {
                List<MovePoint> points = recordDb.listPointsPage(userId, Integer.parseInt(sportType), pageIndex,
                        pageSize);
                if(points != null && points.size() > 0){
                    movePoints.addAll(points);
                    refreshList();
                    listView.setSelection(adapter.getCount() - (pageSize-1));
                }else{
                    Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    stopListRefreshing();
                }
            }
        }
    }

    /**
     * Handles replies to both server list requests; cacheKey is "fromPlan" for requestPlanRecords
     * and empty for requestRecordSync. The dialog and pre-load layout are cleared first on every
     * reply, and ret is kept in netStatus. A timeout shows the failure layout only over an empty
     * list. Code 14 triggers re-login. Anything else is parsed into month buckets that update the
     * local store before the list is reloaded from it.
     */
    @Override
    public void onFileSaved(String responseText, String cacheKey, boolean refresh) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingBeforeLayout.setVisibility(View.GONE);
        JsonResponse json = new JsonResponse(responseText);
        netStatus = json.getRet();
        // 判断是否超时
        if ("no".equalsIgnoreCase(netStatus)) {
            Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
            // Rows already on screen stay visible after a timeout; the failure layout covers only
            // an empty list.
            if (adapter.getCount() == 0) {
                loadFailLayout.setVisibility(View.VISIBLE);
                loadingBeforeLayout.setVisibility(View.VISIBLE);
            }
        } else if (json.isSuccess() && json.getValue("code").equals(String.valueOf(14))) {
            // 登录超时
            reLogin(activityContext, application);
        } else {
            // 非登录超时
            JsonDataParser jsonParser = new JsonDataParser(responseText);
            // 判断是否超时
            if ("no".equalsIgnoreCase(jsonParser.getRet())) {
                // Shows the parser's own ret text as the message.
                String content = jsonParser.getValue("ret");
                ToastUtils.showToast(this, content);
            } else {
                Map<String, List<Record>> monthRecordMap;
                List<Record> tempRecords = new ArrayList<Record>();
                monthKeys = new ArrayList<String>();
                try {
                    // If parsing throws, tempRecords stays empty and the reply is handled as one
                    // with no records.
                    monthRecordMap = jsonParser.parseRecordMap();
                    if (monthRecordMap != null
                            && monthRecordMap.size() > 0) {
                        for (Object monthKey : monthRecordMap.keySet()) {
                            monthKeys.add(monthKey.toString());
                            tempRecords.addAll(monthRecordMap
                                    .get(monthKey.toString()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //如果是训练任务的记录
                if(cacheKey.equals("fromPlan")){
                    loadingBeforeLayout.setVisibility(View.GONE);
                    records.clear();
                    if (tempRecords.size() > 0) {
                        for (Record record : tempRecords) {
                            // Server rows are matched to local ones by exercise time. Only rows
                            // with no match are inserted, so repeating the request adds no
                            // duplicates.
                            MovePoint prepareInsert = recordDb.findByExerciseTime(Long.parseLong(record.getExercise_time()));
                            if(prepareInsert == null){
                                prepareInsert = recordDb.fromRecord(record, userId);
                                recordDb.insertPoint(prepareInsert);
                            }
                        }
                        // movePoints is emptied before loadRecords(true) appends page 1 of the
                        // plan window again.
                        if(movePoints != null)
                            movePoints.clear();
                        loadRecords(true);
                    } else {
                        // With no server rows, the list is rebuilt from the local plan page
                        // already held in movePoints.
                        refreshList();
                    }
                }else{
                    // 记录上传到服务器后，更新本地记录
                    if (tempRecords.size() > 0) {
                        for (Record record : tempRecords) {
                            // Each server row marks the local row with the same exercise time as
                            // uploaded, using the point built from the server data. After the
                            // loop, page 1 of the current filter is reloaded.
                            MovePoint prepareInsert = recordDb.fromRecord(record, userId);
                            recordDb.markUploaded(Long.parseLong(record.getExercise_time()),
                                    prepareInsert);
                        }
                        if(movePoints != null)
                            movePoints.clear();
                        loadRecords(true);
                    }

                    // 删除服务器端已删除的本地运动记录
                    JSONObject jo;
                    boolean deleteFlag = false;
                    try {
                        jo = new JSONObject(responseText).getJSONObject("content");
                        // The deleteIds are joined with commas and the trailing comma is cut, so
                        // [5, 9] gives "5,9". The uploaded rows with those record ids are removed,
                        // then the full unpaged list of userId is reloaded.
                        if(jo.has("deleteIds")){
                            org.json.JSONArray jsonArr = jo.getJSONArray("deleteIds");
                            if(jsonArr.length() > 0){
                                StringBuilder deleteRecordIds = new StringBuilder();
                                for(int i = 0; i < jsonArr.length(); i ++){
                                    deleteRecordIds.append(jsonArr.get(i)).append(",");
                                }
                                recordDb.deleteUploadedByRecordIds(deleteRecordIds.substring(0, deleteRecordIds.length()-1));
                                movePoints = recordDb.listPointsBySender(userId, null);
                                refreshList();
                                deleteFlag = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("获取数据异常", "");
                        deleteFlag = false;
                    }
                    // When no deletion reloaded the list, the current records are rebound to a
                    // fresh adapter and the pull state is reset.
                    if (!deleteFlag) {
                        if (null != adapter) {
                            updateAdapterData(records);
                        }
                        bindAdapter();
                        stopListRefreshing();
                    }
                }
            }
        }
    }

    /**
     * Points the existing adapter at the given list and redraws it; nothing happens while the
     * adapter is null.
     */
    private void updateAdapterData(List<Record> records) {
        // 更新当前数据
        if (null != adapter) {
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens the details screen for the tapped row, skipping position 0 and shifting by one as
        // the long press does. It passes the local id, the server record id and userId. canShare
        // is "yes" only when the records are the viewer's own.
        if (position != 0) {
            Record item = (Record) adapter.getItem(position - 1);
            Intent intent = new Intent();
            intent.setClass(activityContext, RecordDetailsActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("rid", item.getRecord_id());
            intent.putExtra("uid", userId);
            // 自己进入的
            if (user.getUid().equals(userId)) {
                intent.putExtra("canShare", "yes");
            } else {
                intent.putExtra("canShare", "no");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onViewChanged(View view, View otherView, int from, int to) {

    }

    /**
     * Ends both pull animations and stamps the current time as the last-refresh text. It runs
     * after every rebuild and when a page comes back empty.
     */
    private void stopListRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String refreshTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
                .format(new Date());
        listView.setRefreshTime("上次刷新 ：" + refreshTime);
    }

    private String checkRecordExists(String recordId, String senderId) {
        String existFlag = "no";
        MovePointDao pointDb = new MovePointDao(activityContext);
        MovePoint movePoint = pointDb.getPointByRecordAndSender(
                Long.parseLong(recordId), Long.parseLong(senderId));
        if (movePoint != null)
            existFlag = "yes";
        return existFlag;
    }

    private String getEmptyStatus(String action) {
        return "no";
    }

    /**
     * 显示运动类型筛选框
     */
    final void showSportFilterPopup() {
        // Builds a full-screen popup for choosing the sport type. Radio changes only set sportType
        // tentatively. Search saves the choice to the application setting, retitles the screen and
        // reloads page 1. Touching the backdrop, pressing Cancel or tapping the popup layout
        // dismisses it and restores sportType from the saved setting.
        View filterView = getLayoutInflater().inflate(
                R.layout.popu_block_record, null, false);
        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout filterLayout = (LinearLayout) filterView
                .findViewById(R.id.ll_popu_record);
        cancelButton = (StatedButton) filterView.findViewById(R.id.sbtn_cancle);
        searchButton = (StatedButton) filterView.findViewById(R.id.sbtn_search);
        sportsTypeGroup = (SegmentedRadioGroup) filterView.findViewById(R.id.segment_sportstype);

        RadioButton radioAll, radioWalk, radioRun, radioBike;
        radioAll =  (RadioButton) filterView.findViewById(R.id.radobtn_all);
        radioWalk =  (RadioButton) filterView.findViewById(R.id.radobtn_walk);
        radioRun =  (RadioButton) filterView.findViewById(R.id.radobtn_run);
        radioBike =  (RadioButton) filterView.findViewById(R.id.radobtn_bike);
        // 在弹出运动类型筛选框的时候，需要根据当前的筛选类型来选中。
        sportType = application.getSportCheckType();
        // A null or empty code checks the All button. A saved code other than 0, 1 or 2 leaves the
        // four buttons as the layout set them.
        if (sportType != null && !sportType.equals("")) {
            //  0：步行，1：跑步，2：骑车
            if (sportType.equals("0")) {
                radioAll.setChecked(false);
                radioWalk.setChecked(true);
                radioRun.setChecked(false);
                radioBike.setChecked(false);
                sportType = "0";
            } else if (sportType.equals("1")) {
                radioAll.setChecked(false);
                radioWalk.setChecked(false);
                radioRun.setChecked(true);
                radioBike.setChecked(false);
                sportType = "1";
            } else if (sportType.equals("2")) {
                radioAll.setChecked(false);
                radioWalk.setChecked(false);
                radioRun.setChecked(false);
                radioBike.setChecked(true);
                sportType = "2";
            }
        } else {
            radioAll.setChecked(true);
            radioWalk.setChecked(false);
            radioRun.setChecked(false);
            radioBike.setChecked(false);
            sportType = "";
        }

        filterView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filterPopup.dismiss();
                sportType = application.getSportCheckType();
                topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
                // Returning false lets the touch continue on to the views underneath.
                return false;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
                sportType = application.getSportCheckType();
                topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
                topicImage.setImageResource(R.drawable.ic_menu_trangle_up);

                String type = "";
                //  0：步行，1：跑步，2：骑车
                if (sportType.equals("0")) {
                    type = "走路";
                } else if (sportType.equals("1")) {type = "跑步";}
                else if (sportType.equals("2")) {type = "骑车";}
                else {type = "全部";}
                titleView.setText(String.format(String.format(
                        getResources().getString(R.string.title), defaultTitle
                                + "(" + type + ")")));
                String filterSportType = "";
                if (sportType.equals("")) {
                    filterSportType = "";
                } else {
                    filterSportType = sportType;
                }
                // Saving the choice makes it the value that cancel restores and that onCreate and
                // initViews read on the next visit.
                application.setSportCheckType(filterSportType);
                // 重新加载运动记录
                loadingBeforeLayout.setVisibility(View.VISIBLE);
                listView.setPullLoadEnable(true);
                adapter = null;
                movePoints = null;
                if(movePoints != null)
                    movePoints.clear();
                pageIndex = 1;
                if (sportType.equals("")) {
                    movePoints = recordDb.listPointsPage(userId, null, pageIndex, pageSize);
                    refreshList();
                } else {
                    loadRecordsByType(Integer.parseInt(sportType));
                }
            }
        });
        sportsTypeGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Maps the checked button to the same codes used everywhere else: "" all,
                        // "0" walk, "1" run, "2" bike.
                        switch (checkedId) {
                            case R.id.radobtn_all:
                                //  0：步行，1：跑步，2：骑车
                                sportType = "";
                                break;
                            case R.id.radobtn_walk:
                                sportType = "0";
                                break;
                            case R.id.radobtn_run:
                                sportType = "1";
                                break;
                            case R.id.radobtn_bike:
                                sportType = "2";
                                break;

                            default:
                                break;
                        }
                    }
                });
        filterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
                sportType = application.getSportCheckType();
                topicImage.setImageResource(R.drawable.ic_menu_trangle_up);
            }
        });
    }

    /**
     * Builds the delete confirmation for id 1, which the long press requests; any other id yields
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id) {
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认删除该记录吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRecord(null, deleteRecordId, deleteRecordRid, "delete");

                    }
                });
                builder.setNegativeButton("取消", null);
                dialog = builder.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Records never uploaded (rid null or "0") are deleted locally at once and the list is
     * reloaded. Otherwise a form request carrying the server id is sent, and the local row is only
     * removed when onKeyValue receives the reply tagged with action.
     */
    void deleteRecord(String url, String localId, String rid,
                              String action) {
        // 未上传到服务器的记录只删除本地
        if (null == rid || "0".equals(rid)) {
            recordDb.deleteById(localId);
            if(sportType.equals("")){
                movePoints = recordDb.listPointsBySender(user.getUid(), null);
                refreshList();
            }else{
                loadRecordsByType(Integer.parseInt(sportType));
            }
            return;
        } else if (checkNet()) {
            BasicNameValuePair param = new BasicNameValuePair("id", rid);
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add(param);
            FormRequestTask loginTask = new FormRequestTask(this,
                    "http://sportapp.example/sport/androidRecord/recordHistoryDelete.do", null, action, paramList, false,
                    activityContext, "JSESSIONID", application);
            loginTask.execute();
        } else {
            alertNotNet();
        }
    }
}
