/*
 * Lists the current user's body-info records in a pull-down list. A cached JSON response stored
 * for the user's uid is shown first, and a fresh request then goes out through PageListTask. The
 * response arrives in onFileSaved, which parses the "content" array with Gson, inserts or updates
 * the cache row, and rebuilds the adapter. The add button is hidden when the newest record (index
 * 0) was created on today's date. Tapping a row or the add button opens BodyHealthActivity for a
 * result, and an "updated" result reloads the list from offset 0.
 */
package com.lorrirel.gym.ui.disc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.BodyInfo2;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.adapter.gym.BodyInfoAdapter;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyHealthsActivity extends SystemGeneralBaseActivity implements OnClickListener, OnItemClickListener, OnFileSavedListener, PullDownListView.PullDownListener {
	/**
	 * This activity itself, set in onCreate and used for the cache manager, adapters, intents and
	 * toasts.
	 */
	Context context;
	
	private StatedButton navBackButton;
	private StatedButton actionHealthButton;
	
	private TextView titleView;
	private PullDownListView listView;
	
	private BodyInfoAdapter adapter;
	private static final String TAG = "BodyHealthsActivity";
	// 网络加载
	private LoadingDialog loadingDialog;
	//loadingFailLayout
	private View loadingFailLayout;
	private View loadingBeforeLayout;
	
	private StatedButton reloadButton;
	private TextView emptyTextView;
	private TextView messageView;

	private String title = "健康数据";

	private String listUrl = "http://api.example/sport/androidBodyInfo/bodyInfoList.do";
	
	/**
	 * Backing list for the adapter. bindJson may replace the reference with Gson's list, while
	 * onFileSaved clears and appends in place.
	 */
	public List<BodyInfo2> bodyInfos = new ArrayList<BodyInfo2>();
	
	// 返回结果
	private Map<String,Object> responseMap;
	
	// 用户对象
	private User user = new User();
	
	// 当前日期 
	private String currentDate = null;
	
	// 是否还有数据
	private boolean noMoreData = false;
	
	// 缓存
	private GymCache cache = null;
	
	// 缓存管理类
	private CacheManager cacheManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		// The cache lookup is keyed by the body-info type and the user's uid, so each user has at
		// most the one row this screen reads.
		cacheManager = CacheManager.getInstance(context);
		// 当前用户
		user = application.getUserPrefs();
		
		// 从缓存数据中检索是否有数据，如果有，填装数据
		cache = cacheManager.getGymCache(
				GymCache.TYPE_USER_BODYINFO,
				user.getUid());

		setContentView(R.layout.activity_my_healths);
		loadingDialog = CacheUtils.createTipDialog(BodyHealthsActivity.this, getString(R.string.data_loading));
		// 获取系统时间
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date as yyyy-MM-dd. It is compared as a string with the newest record's
		// createTime, formatted the same way, to decide whether the add button shows.
		currentDate = sdfs.format(new Date());
		// 初始化View对象
		initViews();
		// 判断当前缓存中是否有数据，有则填充适配器
		if (cache != null) {
			// With a cached response the list shows at once and is later replaced by the network
			// result. Without one, the loading dialog and placeholder layout show until
			// onFileSaved runs.
			loadingDialog.dismiss();
			loadingBeforeLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			bindJson(getCacheJson(cache));
		} else {
			loadingDialog.show();
			listView.setVisibility(View.GONE);
			loadingBeforeLayout.setVisibility(View.VISIBLE);
		}

		// 加载数据并填充适配器
		loadData(true, 0);
	}

	/**
	 * Fills the list from a stored response. It only acts when the parsed result map is non-null
	 * and non-empty; otherwise the list and the buttons are left untouched.
	 */
	@SuppressWarnings("unchecked")
	private void bindJson(String json) {
		if (json != null) {
			JsonDataParser parser = new JsonDataParser(json);
			List<BodyInfo2> tempBodyInfos = new ArrayList<BodyInfo2>();
			try {

				// 获取整个res值
				responseMap = parser.getResultMap();
				// 有res的值
				boolean flag = (responseMap == null ? false : true);
				// 刷新适配器的时候检索返回值是否为空，若为空，刷新list的时候不做任何操作
				flag = flag && (responseMap.size() <= 0 ? false : true);
				// 有res值时刷新list
				if (flag) {
					JSONObject jsonObject = new JSONObject(json);
					// 获取content的值
					String body = jsonObject.getString("content");

					// The type token supplies the generic List<BodyInfo2> type, which Gson needs
					// to build typed elements instead of maps.
					Type listType = new BodyInfoListTypeToken(BodyHealthsActivity.this).getType();
					Gson gson = new Gson();
					tempBodyInfos = gson.fromJson(body, listType);

					// 清除旧数据
					bodyInfos.clear();
					// 替换为缓存中的数据
					if (tempBodyInfos != null) {
						// If Gson returns null, the list stays cleared and the add button shows,
						// because no time can be read.
						bodyInfos = tempBodyInfos;
					}
					// 判断过去时间
					String time = null;
					if (bodyInfos != null && bodyInfos.size() > 0) {
						time = DateUtils.formatDate(bodyInfos.get(0).getCreateTime(),
								"yyyy-MM-dd");
					}
					
					if (time != null) {
						if (currentDate.equals(time)) {
							actionHealthButton.setVisibility(View.GONE);
						} else {
							actionHealthButton.setVisibility(View.VISIBLE);
						}
					} else {
						actionHealthButton.setVisibility(View.VISIBLE);
					}
					refreshAdapter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 重新创建适配器并刷新列表*/
	private void refreshAdapter() {
		// A new adapter is built over the current bodyInfos, so the list reflects the reference
		// that bindJson may have swapped in.
		adapter = new BodyInfoAdapter(context, bodyInfos);
		listView.setXListViewListener(this);
        //将listView设置到适配器中
        listView.setAdapter(adapter);
        //刷新适配器
        adapter.notifyDataSetChanged();
        // 停止刷新并更新刷新时间
        stopRefreshAndUpdateTime();
	}
	
	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private OnClickListener reloadListener = new BodyHealthsRetryListener(this);

	/**
	 * 初始化页面View
	 */
	private void initViews() {
		loadingFailLayout = (View) findViewById(R.id.loadingfailelayout);
		loadingFailLayout.setVisibility(View.GONE);
		
		emptyTextView = (TextView) findViewById(R.id.tv_show);
		messageView = (TextView) findViewById(R.id.tv_message);
		reloadButton = (StatedButton) findViewById(R.id.sbtn_reload);
		// 重载监听器
		reloadButton.setOnClickListener(reloadListener);
		
		loadingBeforeLayout = (View) findViewById(R.id.loadingbeforelayout);
		loadingBeforeLayout.setVisibility(View.VISIBLE);
		
		// 标题栏标题显示
		titleView = (TextView)findViewById(R.id.tv_title);
		// 从String.xml中加载title_text
		final String content = getResources().getString(R.string.title);
		titleView.setText(String.format(String.format(content, title)));
		
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		// 头部添加按钮
		actionHealthButton = (StatedButton) findViewById(R.id.sbtn_action_health);
		actionHealthButton.setOnClickListener(this);
		
		// 定义listView
		listView = (PullDownListView)findViewById(R.id.pdslv_healths);
		listView.setVisibility(View.GONE);
		// 设置上拉，下拉加载
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// The first adapter wraps the still-empty list, so the list view is attached before any
		// data arrives.
		adapter = new BodyInfoAdapter(context, bodyInfos);
		listView.setXListViewListener(this);
        //将listView设置到适配器中
        listView.setAdapter(adapter);
		// 设置每条记录的监听器
		listView.setOnItemClickListener(this);
	}
	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != 0) {// 第一个为头部
			TextView timeView = (TextView)view.findViewById(R.id.tv_time);
			// The record object is read from the tag on the row's tv_time view, not from the
			// adapter by position.
			BodyInfo2 bodyInfo = (BodyInfo2)timeView.getTag();
			Intent intent = null;
			intent = new Intent();
			intent.setClass(context, BodyHealthActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.lorrirel.gym.beans.BodyInfo", bodyInfo);
			intent.putExtras(bundle);
			
			// The "uid" extra carries the record's id, not the user's uid.
			intent.putExtra("uid", bodyInfo.getId().toString());
			intent.putExtra("result", "");
			// Request code 1. onActivityResult acts on resultCode 1 and does not check the request
			// code.
			startActivityForResult(intent, 1);
		}
	}
	
	/**
	 * 加载数据
	 * @param refresh 是否刷新
	 * @param offset 跳过记录数
	 */
	final void loadData(boolean refresh, int offset) {
		
		// 网络监测
		if (checkNetwork()) {
			loadingFailLayout.setVisibility(View.GONE);
			// 构建URL
			StringBuilder urlBuild = new StringBuilder(listUrl);
			
			// The URL always asks for 20 rows at pageIndex 1; the offset reaches PageListTask only
			// as its own argument.
			urlBuild.append("?uid=").append(user.getUid())
					.append("&pageRows=").append(20)
					.append("&pageIndex=").append("1");

			// Starting again from offset 0 clears the end-of-data flag, so a pull-to-refresh
			// always fetches.
			if (offset == 0) {
				noMoreData = false;
			}
			// When the base class's isNextPage(offset, 20) is true, the "no more data" toast shows
			// and the spinners stop before the flag is set.
			if (isNextPage(offset, 20)) {
				ToastUtils.showRes(BodyHealthsActivity.this, R.string.no_more_data);
				stopRefreshAndUpdateTime();
				noMoreData = true;
			}
			// A request is made while more data may exist or when the load starts from offset 0.
			if (!noMoreData || offset == 0) {
				// 重新刷新缓存
				cache = cacheManager.getGymCache(
						GymCache.TYPE_USER_BODYINFO,
						user.getUid());
				// 数据对象中都没有缓存时显示提示动画
				if (getCacheJson(cache) == null && !loadingDialog.isShowing()) {
					// The dialog is only shown when there is no cached JSON to display in the
					// meantime.
					loadingDialog.show();
				}
				//开启异步任务
				new PageListTask(this, urlBuild.toString(), "",
					refresh, offset, getApplicationContext(), application, 20).execute();
			}
		} else {
			// Offline: with no cache the failure layout replaces the list, otherwise the cached
			// list stays visible. Either way the base class's alertNotNet runs.
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			} else {
				loadingDialog.dismiss();
				listView.setVisibility(View.VISIBLE);
				loadingBeforeLayout.setVisibility(View.GONE);
			}
			alertNotNet();
		}
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		// 添加
		case R.id.sbtn_action_health:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(context, BodyHealthActivity.class);
			if (bodyInfos != null && bodyInfos.size() > 0) {
				// When records exist, the newest one (adapter item 0) is passed along; with an
				// empty list no record extra is added.
				bundle.putSerializable("com.lorrirel.gym.beans.BodyInfo", (Serializable) adapter.getItem(0)); 
				intent.putExtras(bundle);
			}
			
			intent.putExtra("result", "");
			startActivityForResult(intent, 1);
			break;
		
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only resultCode 1 with a "result" extra of "updated" triggers a reload from offset
			// 0.
			if (resultCode == 1) {// 有回传值
				String result = data.getStringExtra("result");
				if (result.equals("updated")) {
					// 刷新列表值
					loadData(true, 0);
				}
			}
		}
	}
	
	// 刷新
	@Override
	public void onRefresh() {
		loadData(true, 0);
	}

	// 加载(跳过条数)
	@Override
	public void onLoadMore() {
		// Load-more uses the adapter's current row count as the number of records to skip.
		loadData(false, adapter.getCount());
	}

	// 获取所有的指定列表页json
	@SuppressWarnings("unchecked")
	@Override
	public void onFileSaved(String json, String decodeJson, boolean refresh) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingBeforeLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// 获得解析json对象
		JsonResponse jsonResponse = new JsonResponse(json);
		// A ret of "no" is shown as a timeout toast, and the cached list is kept if one exists.
		if ("no".equalsIgnoreCase(jsonResponse.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			if (getCacheJson(cache) == null) {
				loadingDialog.dismiss();
				loadingFailLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBeforeLayout.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				loadingBeforeLayout.setVisibility(View.GONE);
			}
		} else if (jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(String.valueOf(14))) {
			// 登录
			reLogin(context, application);
		} else {
			// 从json串中解析出标志位
			JsonDataParser parser = new JsonDataParser(json);
			// 成功or失败,获取res的值
			String IsSuccess = parser.getRet();
			// A parsed ret of "no" shows the response's "ret" value as a toast, and the list is
			// left as it was.
			if ("no".equalsIgnoreCase(IsSuccess)) {
				// 获取res的信息
				String message = parser.getValue("ret");
				// 简短显示
				ToastUtils.showText(this, message);
			} else {
				List<BodyInfo2> tempBodyInfos = new ArrayList<BodyInfo2>();
				// 根据res标志位刷新list
				try {

					// 获取整个res值
					responseMap = parser.getResultMap();
					// 有res的值
					boolean flag = (responseMap == null ? false : true);
					// 刷新适配器的时候检索返回值是否为空，若为空，刷新list的时候不做任何操作
					flag = flag && (responseMap.size() <= 0 ? false : true);
					// 有res值时刷新list
					if (flag) {
						JSONObject jsonObject = new JSONObject(json);
						// 获取content的值
						String body = jsonObject.getString("content");

						Type listType = new BodyInfoListTypeToken(BodyHealthsActivity.this).getType();
						Gson gson = new Gson();
						tempBodyInfos = gson.fromJson(body, listType);

						// 将返回的json存入本地缓存
						Long cacheId = null;
						// An existing cache id means the row is overwritten in place with the new
						// JSON and time. Without one a new row is saved, and both use the same
						// type and uid keys.
						if (cache != null) {
							cacheId = cache.getId();
						}
						if (cacheId != null) {
							// 若本地存储则更新
							// 填充属性
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setId(cacheId);
							cache.setJsonStr(json);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_BODYINFO);
							
							cacheManager.updateDataById(cache);
						} else {
							// 若没有数据存储则存储缓存
							// 填充属性
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setJsonStr(json);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_BODYINFO);

							cacheManager.saveGymCache(cache);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse failure the spinners stop and the method returns, so the list and
					// the cache row keep their earlier state.
					stopRefreshAndUpdateTime();
					return;
				}
				// 判断是否为刷新操作
				// 是刷新，则清除数据
				if (refresh) {
					// A refresh replaces the list, while load-more appends the new page after the
					// rows already shown.
					bodyInfos.clear();
				}

				// 刷新添加数据
				if (tempBodyInfos != null) {
					bodyInfos.addAll(tempBodyInfos);
				}
				// An empty list shows the "no data" toast and the add button. Otherwise the button
				// hides only when the record at index 0 is dated today.
				if (bodyInfos.size() <= 0) {
					Toast.makeText(context, "暂无健康数据", Toast.LENGTH_LONG).show();
					actionHealthButton.setVisibility(View.VISIBLE);
				} else {
					 actionHealthButton.setVisibility(View.GONE);
					String time = DateUtils.formatDate(bodyInfos.get(0).getCreateTime(), "yyyy-MM-dd");
					if (currentDate.equals(time)) {
						actionHealthButton.setVisibility(View.GONE);
					} else {
						actionHealthButton.setVisibility(View.VISIBLE);
					}
				}
				// updateAdapter pushes the list into the current adapter, and refreshAdapter then
				// builds a new one over the same list.
				if (adapter != null) {
					// 更新适配器
					updateAdapter(bodyInfos);
				}
				// 刷新适配器
				refreshAdapter();
			}
		}
	}
	
	private void updateAdapter(List<BodyInfo2> list) {
		if (adapter != null) {
			adapter.setBodyInfos(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	// 停止刷新并更新刷新时间
	private void stopRefreshAndUpdateTime() {
		// 停止刷新
		listView.stopRefresh();
		// Both the refresh and load-more indicators are stopped, whichever one started this load.
		listView.stopLoadMore();
		// 获取最新刷新时间
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy年MM月dd日  HH:mm" );
		// The header shows the local time of this refresh, not the time the data was created.
		String nowTime = dateFormat.format( new Date() );
		// 设置最新刷新时间
		listView.setRefreshTime("上次刷新 ："+nowTime);
	}
}
