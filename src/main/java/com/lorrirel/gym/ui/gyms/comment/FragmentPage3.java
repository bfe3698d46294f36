/*
 * Shows one gym's status-1 comments in a pull-to-refresh list, first from locally cached JSON and
 * then from a fresh network page. onCreateView wires the views and looks up the cache row, and
 * onActivityCreated draws the cache before calling loadPage. loadPage starts a PageListTask with
 * this fragment as listener, and the response body is handled in onFileSaved. onFileSaved parses
 * the body, stores non-empty results in the cache and merges them into the shared comments list
 * behind the adapter.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.b.a.l;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.CommentAdapter;
import com.lorrirel.gym.beans.Comment;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.PullDownListView;
import com.cyrevia.app.widget.StatedButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 好评碎片
 */
public class FragmentPage3 extends Fragment implements AdapterView.OnItemClickListener,
		OnFileSavedListener,PullDownListView.PullListener {

	/**
	 * Host activity, set in onCreateView. Later steps use it for network checks, cached JSON,
	 * paging and the shared gym, so none of them may run before onCreateView.
	 */
	MainActivity activity;
	// 加载框
	private LoadingDialog loadingDialog;
	
	// 评论列表
	private CommentAdapter adapter;
	private PullDownListView listView;

	private LinearLayout detailLayout;
	// 缓存管理器
	private CacheManager cacheManager;
	// 正在加载布局
	private View loadingLayout;
	// 加载失败布局
	private View loadFailLayout;
	private TextView showText;
	private TextView messageText;
	private StatedButton reloadButton;

	// 场馆评论列表URL
	private String commentListUrl = "http://gym-api.example/sport/androidComment/commentList.do";
	// 评论列表
	public List<Comment> comments = new ArrayList<Comment>();

	// 用户实体
	private User user = new User();

	/**
	 * Set once isNextPage reports true. After that, load-more calls with a non-zero offset send no
	 * request, while refreshes at offset 0 still fetch.
	 */
	private boolean noMoreData = false;
	// 缓存实体
	private GymCache gymCache = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		user = activity.application.getUserPrefs();

		loadingDialog = CacheUtils.createTipDialog(getActivity(),
				getString(R.string.data_loading));

		cacheManager = CacheManager.getInstance(activity);
		// Cache row for this tab, keyed by TYPE_GYM_COMMENTS_2 and the gym id. onFileSaved
		// replaces this object after each stored response, so later getCacheJson calls receive the
		// new one.
		gymCache = cacheManager.getGymCache(
				GymCache.TYPE_GYM_COMMENTS_2, activity.gym.getId());
		
		View view = inflater.inflate(R.layout.activity_comment_fragment_3, null);
		// 正在加载布局
		loadingLayout = view.findViewById(R.id.ll_loadinglayout);
		// 加载失败布局
		loadFailLayout = view.findViewById(R.id.loadingfailelayout);
		loadFailLayout.setVisibility(View.GONE);
		showText = (TextView) view.findViewById(R.id.tv_show);
		messageText = (TextView) view.findViewById(R.id.tv_message);
		// 重新加载按钮
		reloadButton = (StatedButton) view.findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		
		listView = (PullDownListView) view
				.findViewById(R.id.xlv_average_comment_list);
		
		detailLayout = (LinearLayout) view.findViewById(R.id.ll_sys_detail);
		
		listView.setOnScrollListener(new l(MainActivity.imageLoader, false, true));
		return view;
	}

	/**
	 * Runs after onCreateView, so every view already exists. Cached comments are drawn before the
	 * request starts, which keeps the list filled while the network page loads.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/**
		 * 初始化listView
		 */
		initListView();
		/**
		 * 显示缓存数据
		 */
		showCachedComments(activity.getCacheJson(gymCache));
		/**
		 * 更新最新数据
		 */
		loadPage(true, 0);
	}

	private void showCachedComments(String cachedJson) {
		if (cachedJson == null) {
			loadingDialog.show();
			loadingLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		} else {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			JsonDataParser jDataParser = new JsonDataParser(cachedJson);
			List<Comment> cachedComments = new ArrayList<Comment>();
			try {
				cachedComments = jDataParser.parseComments();
				// A null or empty parse keeps the current list. The adapter is still built below,
				// so the list view always gets one.
				if (cachedComments != null && cachedComments.size() > 0) {
					comments.clear();
					comments = cachedComments;
				}
				detailLayout.setVisibility(View.VISIBLE);
				setupAdapter();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 适配显示
	 */
	private void setupAdapter() {
		adapter = new CommentAdapter(activity, comments, listView,
				MainActivity.options, MainActivity.imageLoader);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载评论数据
	 */
	final void loadPage(final boolean isRefresh, int offset) {
		// Offline with a cache, the cached list stays visible; with no cache, the fail layout
		// replaces it. alertNotNet runs in both cases and no request is sent.
		if (!activity.checkNetwork()) {
			if (activity.getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadingLayout.setVisibility(View.VISIBLE);
				loadFailLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
			} else {
				detailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			activity.alertNotNet();
		} else {
			loadFailLayout.setVisibility(View.GONE);
			StringBuilder url = new StringBuilder(commentListUrl);
			// For gym id 7 the appended query is ?gid=7&status=1&pageRows=20&pageIndex=1; the
			// offset is not in the URL but is handed to PageListTask.
			url.append("?gid=").append(activity.gym.getId())
					.append("&status=").append(1)
					.append("&pageRows=").append(20)
					.append("&pageIndex=").append("1");
			// When isNextPage returns true for this offset and page size 20, the no-more-data
			// toast shows, the pull animations stop and noMoreData is latched.
			if (activity.isNextPage(offset,
					20)) {
				ToastUtils.showToastResId(activity, R.string.no_more_data);
				updateRefreshTime();
				noMoreData = true;
			}
			if (noMoreData && offset != 0) {
				loadingLayout.setVisibility(View.GONE);
			} else {
				if (activity.getCacheJson(gymCache) == null) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
				} else {
					loadingDialog.show();
				}
				new PageListTask(this, url.toString(), "", isRefresh, offset,
						activity, activity.application,
						20).execute();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// 监听重新加载点击事件
	private View.OnClickListener reloadListener = new FragmentPage3ClickListener(this);

	@Override
	public void onRefresh() {
		loadPage(true, 0);
	}

	@Override
	public void onLoadMore() {
		// The offset is the row count the adapter already holds, so with 20 rows shown the call is
		// loadPage(false, 20).
		loadPage(false, adapter.getCount());
	}

	@Override
	public void onFileSaved(String fileContent, String msg, boolean isRefresh) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		detailLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// A null body, the literal text null and an empty string are all treated as no data and
		// fall through to the final else.
		if (fileContent != null && !fileContent.equals("null")&& !fileContent.equals("")) {
			detailLayout.setVisibility(View.VISIBLE);
			JsonResponse jResponse = new JsonResponse(fileContent);
			JsonDataParser jparser = new JsonDataParser(fileContent);
			// A ret of no shows a timeout toast and leaves the list as it is. The fail layout
			// appears only when there is no cached JSON to fall back on.
			if("no".equalsIgnoreCase(jparser.getRet())){
				Toast.makeText(activity, "网络链接超时！", Toast.LENGTH_LONG).show();
				if (activity.getCacheJson(gymCache) == null) {
					loadingDialog.dismiss();
					loadFailLayout.setVisibility(View.VISIBLE);
					detailLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
				} else {
					detailLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					loadFailLayout.setVisibility(View.GONE);
				}
			}else{
				// If the response reports success with code 14, reLogin is called and the comment
				// list is not touched.
				if (jResponse.isSuccess()
						&& jResponse.getValue("code").equals(
								String.valueOf(14))) {
					activity.reLogin(activity, activity.application);
				} else {
					List<Comment> resultComments = new ArrayList<Comment>();
					try {
						resultComments = jparser.parseComments();
						// Only a non-empty refreshed first page is written to the cache, so an empty
						// or later page never replaces earlier cached JSON.
						if (isRefresh && resultComments != null
								&& resultComments.size() > 0) {
							// 取缓存
							Long id = null;
							if (gymCache != null) {
								id = gymCache.getId();
							}
							// A cache row that already has an id is overwritten in place through
							// updateDataById; otherwise a new row is inserted with saveGymCache.
							if (id != null) {
								gymCache = new GymCache();
								gymCache.setContentId(activity.gym.getId());
								gymCache.setId(id);
								gymCache.setJsonStr(fileContent);
								gymCache.setTime(System.currentTimeMillis());
								gymCache.setType(GymCache.TYPE_GYM_COMMENTS_2);
								cacheManager.updateDataById(gymCache);
							} else {
								gymCache = new GymCache();
								gymCache.setContentId(activity.gym.getId());
								gymCache.setJsonStr(fileContent);
								gymCache.setTime(System.currentTimeMillis());
								gymCache.setType(GymCache.TYPE_GYM_COMMENTS_2);
								cacheManager.saveGymCache(gymCache);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A refresh replaces the list and a load-more appends, so 20 shown plus 15
					// returned gives 35. If parsing threw, resultComments stays empty, and a
					// refresh then leaves nothing.
					if (isRefresh) {
						comments.clear();
					}
					if (resultComments != null) {
						comments.addAll(resultComments);
					}
					if (comments.size() == 0) {
						detailLayout.setVisibility(View.GONE);
					} else {
						if (adapter != null) {
							updateAdapter(comments);
						} else {
							setupAdapter();
						}
						
						updateRefreshTime();
					}
				}
			}
						
		} else {
			if (comments.size() == 0) {
				detailLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新页面适配
	 * 
	 * @param comment
	 */
	private void updateAdapter(List<Comment> comment) {
		if (adapter != null) {
			adapter.setComments(comment);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 系统时间
	 */
	private void updateRefreshTime() {
		// Ends both pull animations and stamps the header with the current time in the
		// year-month-day hour:minute pattern below.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String currentTime = df.format(new Date());
		listView.setRefreshTime("上次刷新 ：" + currentTime);
	}
	
	@Override
	public void onDestroy() {
		d_2.a().d();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
