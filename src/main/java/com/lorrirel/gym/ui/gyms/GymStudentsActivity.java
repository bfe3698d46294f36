/*
 * Lists the members of one gym in a pull-to-refresh list. Any cached JSON is shown first, and then
 * a paged network request is started. onCreate reads the gym id, looks up the GymCache row for
 * this gym's student list, binds the cached JSON and calls loadStudents. A PageListTask is given
 * this activity as its OnFileSavedListener. onFileSaved shows the returned JSON, writes non-empty
 * results back to the cache, and either replaces or extends the users list. finishLoading is the
 * shared exit point: it hides the dialog, stops both list animations and stamps the refresh time.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.GymUserAdapter;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 *  研究所学员列表Activity 
 *
 */
public class GymStudentsActivity extends SystemGeneralBaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener , OnFileSavedListener ,PullDownListView.PullDownListener{

	/**
	 * Pulling down calls onRefresh and pulling up calls onLoadMore, because this activity is
	 * registered as the list's listener in initViews.
	 */
	PullDownListView listView;
	private TextView titleView;
	private  StatedButton navBackButton;
	Context context;
	private LoadingDialog loadingDialog;			                           //加载等待
	private CacheManager cacheManager;                                         //缓存管理
	private View loadingView;						                           //加载视图
	private View loadFailView;						                           //加载失败视图
	private TextView tipView;						                           //加载或者失败提示
	private TextView messageView;					                           //加载或者失败提示
	private StatedButton reloadButton;						                   //再试一下按钮  
	private View contentLayout;
	//数据
	private String memberLabel = "会员";
	private String studentListUrl = "http://api.example/sport/androidGym/gymStudentList.do";//研究所挂牌会员列表接口
	private GymUserAdapter adapter = null;
	private List<User> users = new ArrayList<User>();
	private String gymId = null;                         					   // 研究所Id	
	/**
	 * This is set once a page request is judged past the end, and it blocks further load-more
	 * requests until a request with pageStart 0 clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * This holds the cached list for this gym, or null when no row exists. onFileSaved relies on
	 * its id to choose between updating the row and inserting a new one.
	 */
	private GymCache gymCache = null;                                          //GymCache
	
	
	//  重试数据加载点击监听
		private  View.OnClickListener reloadListener = new StudentsRetryClickListener(this);
		
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		cacheManager = CacheManager.getInstance(context);
		gymId = getIntent().getStringExtra("GYM_ID");
		// The cache is looked up before the views exist, so initViews must run before
		// bindStudentJson, which uses the dialog and views.
		gymCache = cacheManager.getGymCache(GymCache.TYPE_GYM_STUDENTS, gymId);
		setContentView(R.layout.activity_gym_detail_students);
		initViews();
		this.bindStudentJson(this.getCacheJson(gymCache));
		// The network load always follows the cache bind, so cached data stays visible while fresh
		// data is fetched.
		loadStudents(true, 0);
	}
	
	//显示   研究所挂牌学员列表
		private void bindStudentJson(String json) {
			// A null JSON string means there is nothing cached, so the loading dialog and
			// placeholder are shown instead of the list.
			if (json == null) {
				loadingDialog.show();
				loadingView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				loadingDialog.dismiss();
				loadingView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				JsonDataParser dataParser = new JsonDataParser(json);
				List<User> userList = new ArrayList<User>();
				try {
					userList = dataParser.parseUsers();
					if(null != userList){
						users.clear();
						// The list reference is replaced by the parsed list rather than filled, so
						// later addAll calls in onFileSaved extend this new list.
						users = userList;
						refreshList();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					users = null;
					return ;
				}
			}
		}
	
	@Override
	protected void onDestroy() {
		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	 /**
	  * Loads one page of students. isFirst tells onFileSaved whether to replace or append the
	  * list, and pageStart is the number of rows already shown. When the device is offline, the
	  * code falls back to whatever cache exists.
	  */
	 final void loadStudents(boolean isFirst, int pageStart) {
		 if (checkNetwork() == true) {
				this.loadFailView.setVisibility(View.GONE);//移除loadFailView
				// The cache is looked up again so the check reflects any row that onFileSaved has
				// saved since onCreate ran.
				gymCache = cacheManager.getGymCache(GymCache.TYPE_GYM_STUDENTS, gymId);
				if (this.getCacheJson(gymCache) == null
						&& loadingDialog.isShowing() == false) {
					loadingDialog.show();
					loadingView.setVisibility(View.VISIBLE);
				}
				StringBuilder construction = new StringBuilder(
						studentListUrl);
				// The query carries the gym id, a page size of 20 and a pageIndex of 1, and it is
				// passed to the task together with pageStart.
				construction.append("?gid=")
						     .append(gymId)                              
						      .append("&pageRows=").append(20)
							 .append("&pageIndex=").append(1);
				// A refresh starting at row 0 always resets the end-of-data flag, so pulling down
				// after reaching the end allows more loads again.
				if (pageStart == 0) {
					noMoreData = false;
				}
				// When isNextPage reports that pageStart is past the last page of 20, the user
				// sees a no-more-data toast and the spinners are stopped.
				if (isNextPage(pageStart, 20)) {
					ToastUtils.showToast(context, R.string.no_more_data);
					finishLoading();
					noMoreData = true;
				}
				// 加载更多
				if (noMoreData == false || pageStart == 0) {
					gymCache = cacheManager.getGymCache(GymCache.TYPE_GYM_STUDENTS, gymId);
					if (this.getCacheJson(gymCache) == null
							&& loadingDialog.isShowing() == false) {
						loadingDialog.show();
					}
					PageListTask task = new PageListTask(this,
							construction.toString(), "", isFirst, pageStart,
							getApplicationContext(), application, 20);
					task.execute();
				}
			} else {
				// When offline, the failure view appears only if there is no cached data.
				// Otherwise the cached content stays on screen.
				if (this.getCacheJson(gymCache) == null) {
					loadingDialog.dismiss();
					loadFailView.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
				} else {
					contentLayout.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE); 
					loadingDialog.dismiss();
				}
				super.alertNotNet();
				finishLoading();
			}
		}
	
	// 初始化界面
	private void initViews() {
		this.contentLayout = findViewById(R.id.contentlayout);
		this.loadingView = this.findViewById(R.id.loadingbeforelayout);
		this.loadFailView = this.findViewById(R.id.loadingfailelayout);
		this.loadFailView.setVisibility(View.GONE);
		this.tipView = (TextView) this.findViewById(R.id.tv_show);
		this.messageView = (TextView) this.findViewById(R.id.tv_message);
		this.reloadButton = (StatedButton) this.findViewById(R.id.sbtn_reload);
		this.reloadButton.setOnClickListener(reloadListener);
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading)); //创建进度条
		titleView = (TextView)findViewById(R.id.tv_title);
		// The title resource is filled with the member label, "会员". The outer String.format
		// receives the already formatted text with no arguments.
		titleView.setText(String.format(String.format(getResources().getString(
				R.string.title), memberLabel)));
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		listView = (PullDownListView)findViewById(R.id.plv_students);
		// Both pull gestures are enabled. They only trigger loads once the adapter holds at least
		// one row, as onRefresh and onLoadMore check.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbtn_navback:// 返回
			finish();
			break;
		// This case reloads from row 0 as a fresh first page.
		case R.id.ll_sys_nodetail:
			this.loadStudents(true, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the JSON text passed back by the page task. The order of checks is: a ret of "no"
	 * means a timeout, a success with code 14 means the user must log in again, and any other
	 * non-empty text is parsed as a user list.
	 */
	@Override
	public void onFileSaved(String json, String params, boolean isFirst) {
		if (loadingDialog.isShowing()) {	
			loadingDialog.dismiss();
		}
		this.loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		JsonResponse jr = new JsonResponse(json);
		// On a timeout, the same cache-or-fail view choice as in the offline branch of
		// loadStudents applies.
		if ("no".equalsIgnoreCase(jr.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			if (this.getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadFailView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();	
				contentLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
			finishLoading();
		} else if (jr.isSuccess() && jr.getValue("code").equals(String.valueOf(14))) {
			reLogin(context,application);
		} else if(StringUtils2.toNonEmptyString(json) != null) { 
			JsonDataParser dataParser = new JsonDataParser(json);
			String ret = dataParser.getRet();
			List<User> userList = new ArrayList<User>();
			try {
				userList = dataParser.parseUsers();
				Long cacheId = null;
				// Only a non-empty result is cached, so an empty page never overwrites a
				// previously cached list.
				if(null != userList && userList.size() > 0){
					// 解析到数据的话，缓存数据
					  if (gymCache != null) {
		                   cacheId = gymCache.getId();
		                }
					  // An existing row keeps its id and is updated in place. Without a row, a new
					  // one is saved, so each gym has one students cache entry of this type.
					  if(cacheId != null){
			                gymCache = new GymCache();
			                gymCache.setContentId(gymId);
			                gymCache.setId(cacheId);
			                gymCache.setJsonStr(json);
			                gymCache.setTime(System.currentTimeMillis());
			                gymCache.setType(GymCache.TYPE_GYM_STUDENTS);
			                cacheManager.updateDataById(gymCache);
			            } else {
			               gymCache = new GymCache();
			               gymCache.setContentId(gymId);
			               gymCache.setJsonStr(json);
			               gymCache.setTime(System.currentTimeMillis());
			               gymCache.setType(GymCache.TYPE_GYM_STUDENTS);
			               cacheManager.saveGymCache(gymCache);
			          }
				}	
              // A first page replaces the shown rows and a later page appends to them. For
              // example, 20 shown rows plus a second page of 20 gives 40 rows.
              if (isFirst) {
            	    users.clear();
				}
				
				if(userList != null){
					users.addAll(userList);
				}
				refreshList();
			} catch (JSONException e) {
				e.printStackTrace();
				return ;
			}
		}
		
	}
	
	/**
	 * Builds a new adapter on each call, over the users list. When the list is empty or null,
	 * nothing is rebound and finishLoading is not reached here.
	 */
	private void refreshList() {
		if(null != users && users.size() != 0){
			 adapter = new GymUserAdapter(context , users ,options,imageLoader);
			 listView.setAdapter(adapter);
			 adapter.notifyDataSetChanged();
			 finishLoading();
		}
	}
	
	/**
	 * This is ignored until something is listed, so an empty screen relies on the reload button
	 * instead of the pull gesture.
	 */
	@Override
	public void onRefresh() {
		if (adapter != null && adapter.getCount() > 0) {
			this.loadStudents(true, 0);
		}
	}

	/**
	 * The current row count is used as the offset: with 20 rows shown, loadStudents(false, 20)
	 * asks for the next page.
	 */
	@Override
	public void onLoadMore() {
		if (adapter != null && adapter.getCount() > 0) {
			this.loadStudents(false, adapter.getCount());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The User for a row is taken from the tag on its name view, which the adapter must set,
		// and only its uid is passed on.
		View tvName = view.findViewById(R.id.tv_name);
		User user = (User)tvName.getTag();
		Intent intent = new Intent();
		intent.setClass(context, OtherUserDetailActivity.class);
		intent.putExtra("USER_ID", user.getUid());
		startActivity(intent);
	}
	
	/**
	 * This can be reached more than once per request, for example from refreshList and the timeout
	 * branch. Each step here can safely run again.
	 */
	private void finishLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		listView.stopRefresh();
		listView.stopLoadMore();
		
		// The refresh label shows local time in a Chinese date pattern, for example "上次刷新
		// ：2024年01月02日  08:30".
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		Date date = new Date();
		String updateTime = dateFormat.format(date);
		listView.setRefreshTime("上次刷新 ："+updateTime);
	}
	
}
