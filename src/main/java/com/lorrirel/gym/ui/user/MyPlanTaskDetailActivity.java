/*
 * Shows one exercise plan's details and the list of PlanFinishStatus entries for the plan id
 * passed in the intent extra named by planIdExtra. onCreate reads the id, shows a loading dialog
 * and calls loadData, which starts a PageListTask for the plan-info URL with the user's uid and
 * the plan id. onFileSaved parses the response with GymDataParser into a PlanTask, fills the
 * header TextViews and rebuilds PlanDetailAdapter over the plan's accepts list. Pull-up load-more
 * uses the same page * 20 count rule as the other list screens.
 */
package com.lorrirel.gym.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.plan.PlanDetailAdapter;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class MyPlanTaskDetailActivity extends SystemGeneralBaseActivity implements View.OnClickListener,OnFileSavedListener,PullDownListView.PullDownListener {
    private TextView titleView;
    private StatedButton navBackButton;
    private StatedButton saveButton;
    private PullDownListView inviteListView;
    private PlanDetailAdapter planTaskAdapter ;
    private LoadingDialog loadingDialog ;
    private double latitude ;
    private double longitude ;
    private Context context ;
    private String planId ;
    private TextView distanceText ;
    private TextView countText ;
    private TextView startTimeText ;
    private TextView endTimeText ;
    private TextView isExpiredText ;
    private TextView awardText ;
    private StatedLinearLayout updateFriendsLayout ;

    private String titleText = "计划详情";
    private String detailUrl = "http://gym-service.example/sport/androidExercisePlan/planInfo.do";
    private PlanTask planTask = new PlanTask();
    private List<PlanFinishStatus> accepts = new ArrayList<PlanFinishStatus>() ;
    private int page = 1 ;
    /**
     * Intent extra key callers use to pass the plan id.
     */
    public static String planIdExtra = "planId" ;

    private boolean needsRefresh = false ;
    private User user = new User() ;
    /**
     * Plan distance as text, set while parsing and passed to each new PlanDetailAdapter.
     */
    private String distance = null ;
    private boolean loadingMore = false ;

    /**
     * Row click listener installed on the list each time setupAdapter runs.
     */
    AdapterView.OnItemClickListener itemClickListener = new EmptyPlanDetailItemClickListener(this) ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_plan_task_detail);
        context = this ;
        user = application.getUserPrefs();
        // Null when the launching intent carries no plan id extra.
        planId = getIntent().getStringExtra(planIdExtra);
        initViews();
        if(!loadingDialog.isShowing()){loadingDialog.show();}
        loadData(true,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsRefresh){
            needsRefresh = false ;
            loadData(true,0);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a new adapter on every call from the current accepts list and distance, so it must
     * run after parsing has set both.
     */
    private void setupAdapter(){
        inviteListView.setOnItemClickListener(itemClickListener);
        planTaskAdapter = new PlanDetailAdapter(this,accepts,this.distance);
        inviteListView.setAdapter(planTaskAdapter);

    }
    private void initViews() {
        saveButton = (StatedButton) findViewById(R.id.sbtn_save);
        navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
        navBackButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(String.format(String.format(getResources().getString(R.string.title), titleText)));
        loadingDialog  = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
        inviteListView = (PullDownListView) findViewById(R.id.xlv_invite_list);
        inviteListView.setPullLoadEnable(true);
        inviteListView.setXListViewListener(this);
        distanceText = (TextView)findViewById(R.id.tv_distance);
        countText = (TextView)findViewById(R.id.tv_count);
        startTimeText = (TextView)findViewById(R.id.tv_startTime);
        endTimeText = (TextView)findViewById(R.id.tv_endTime);
        isExpiredText = (TextView)findViewById(R.id.tv_isExpired);
        awardText = (TextView)findViewById(R.id.tv_awardContent);
        updateFriendsLayout = (StatedLinearLayout)findViewById(R.id.srl_updatefriends);
        updateFriendsLayout.setOnClickListener(this);
    }
    /**
     * Sends the plan-info request through PageListTask, recreating the loading dialog if needed;
     * offline it only stops the pull indicators and shows the no-network alert.
     */
    private void loadData(boolean loadNew, int from){
        if (checkNetwork()){
            if (loadingDialog == null) {
                loadingDialog  = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
            }
            StringBuilder url = new StringBuilder(detailUrl);
            url.append("?loginId=").append(this.user.getUid())
                    .append("&planId=").append(planId);
            // When isNextPage reports true for this offset, the user sees a no-more-data toast and
            // loadingMore is set, after which only requests from offset 0 go out.
            if(isNextPage(from,20)) {
                ToastUtils.show(context, R.string.no_more_data);
                finishRefresh();
                loadingMore = true;
            }
            if (!loadingMore || from == 0) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                PageListTask task = new PageListTask(this, url.toString(), "", loadNew, from, getApplicationContext(), application, 20);
                task.execute();
            }

        } else{
            finishRefresh();
            alertNotNet();
        }

    }
    /**
     * Stops both pull indicators and labels the list with the current time.
     */
    private void finishRefresh(){
        if(inviteListView != null){
            inviteListView.stopRefresh();
            inviteListView.stopLoadMore();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
            String date = sdf.format(new Date());
            inviteListView.setRefreshTime("上次刷新:"+date);
        }
    }

    @Override
    public void onRefresh(){
        loadData(true,0);
        page = 1 ;
    }
    @Override
    public void onLoadMore(){
        // Example: page 1 with 20 rows requests from offset 20 and moves to page 2; fewer rows
        // than page * 20 shows no more data.
        if(planTaskAdapter.getCount() < page * 20 ){
            Toast.makeText(this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
            inviteListView.stopLoadMore();
        } else if(planTaskAdapter.getCount() == page * 20 ){
            loadData(false,planTaskAdapter.getCount());
            page++ ;
        }

    }
    @Override
    public void onFileSaved(String result,String item,boolean loadNew ){
        if(loadingDialog.isShowing()){loadingDialog.dismiss();}
        JsonResponse response = new JsonResponse(result);
        // A "no" ret shows the server-failure message and stops before parsing.
        if("no".equalsIgnoreCase(response.getRet())){
            Toast.makeText(this, "服务器返回失败！",Toast.LENGTH_LONG).show();
            return;
        }
        // A successful response with code 14 sends the user through reLogin.
        if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
            reLogin(context, application);
            return;
        }
        GymDataParser parser  = new GymDataParser(result);
        finishRefresh();
        String status = parser.getRet();
        // The parser's own ret is checked again before the plan is read.
        if("no".equalsIgnoreCase(status)){
            ToastUtils.show(this,"服务器返回失败！");
        }else {
            PlanTask task = null;
            try {
                task = parser.parsePlanTask();
                accepts = task.getAccepts();
                // The header shows the distance's string form followed by km, so a distance
                // printing as 3.5 appears as 总路程:3.5km.
                distanceText.setText("总路程:"+task.getDistance().toString()+"km");
                countText.setText(task.getTime_interval());
                startTimeText.setText(DateUtils.formatDate(task.getStartTime(), "yyyy-MM-dd"));
                endTimeText.setText(DateUtils.formatDate(task.getEndTime(), "yyyy-MM-dd"));
                isExpiredText.setText(task.getIsOver());
                awardText.setText("   "+task.getAward_cotent());
                distance = task.getDistance().toString() ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a refresh this clears the list held by the planTask field, which is separate from
            // the accepts field.
            if(loadNew){
                planTask.getAccepts().clear();
            }
            if(task != null){
                accepts = task.getAccepts();
            }

            // refreshAdapter runs only when planTask's list has entries; setupAdapter then always
            // swaps in a new adapter over accepts.
            if(planTask.getAccepts().size() > 0){
                refreshAdapter(accepts);
            }
            setupAdapter();
        }
    }

    /**
     * Only updates an existing adapter; with none it does nothing.
     */
    private void refreshAdapter(List<PlanFinishStatus> planFinishStatuses){
        if(planTaskAdapter != null){
            planTaskAdapter.setStatuses(planFinishStatuses);
            planTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the PlanTask whose accepts list onFileSaved checks and clears.
     */
    public void setPlan(PlanTask task){
        this.planTask = task ;
    }

    @Override
    public void onClick(View view){

        Intent intent  = new Intent();
        // Only the back button is handled; clicks on the save button and the update-friends layout
        // match no case and do nothing.
        switch (view.getId()) {
            case R.id.sbtn_navback :
                finish();
                break ;
        }
    }
}
