/*
 * Shows one gym's status-3 comments in a pull-to-refresh list, drawing cached JSON first and then
 * requesting a fresh page. onActivityCreated calls showCachedComments and then loadPage, which
 * starts a PageListTask with this fragment as listener. onFileSaved receives the body, saves
 * non-empty results under TYPE_GYM_COMMENTS_3, and refreshes or appends to the comments list shown
 * by the adapter. Pull gestures and the reload button all lead back to loadPage.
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
 * 差评碎片
 */
public class FragmentPage4 extends Fragment implements AdapterView.OnItemClickListener,
		OnFileSavedListener,PullDownListView.PullListener {
	private static final String TAG = "FragmentPage1";

	/**
	 * Cast host set in onCreateView. Network state, cached JSON, the paging test and the gym id
	 * all come from it.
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
	 * Latched by loadPage when isNextPage is true. It stops requests for non-zero offsets but
	 * never blocks a refresh from offset 0.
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
		// The cache row may hold an id from an earlier save. onFileSaved uses that id to decide
		// between update and insert.
		gymCache = cacheManager.getGymCache(
				GymCache.TYPE_GYM_COMMENTS_3, activity.gym.getId());
		
		View view = inflater.inflate(R.layout.activity_comment_fragment_4, null);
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
				.findViewById(R.id.xlv_poor_comment_list);
		
		detailLayout = (LinearLayout) view.findViewById(R.id.ll_sys_detail);
		
		listView.setOnScrollListener(new l(MainActivity.imageLoader, false, true));
		return view;
	}

	/**
	 * Cached comments are drawn first so the screen has content; loadPage(true, 0) then asks for
	 * the newest page, which replaces them in onFileSaved.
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
				// When the cache parses to nothing, the current list is kept, but setupAdapter
				// still runs so an adapter exists.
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
		adapter = new CommentAdapter(activity, comments, listView, MainActivity.options, MainActivity.imageLoader);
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
		// Without a network no request is made. The cached list stays if present; otherwise the
		// fail layout is shown and the list hidden.
		if (!activity.checkNetwork()) {
			if (activity.getCacheJson(gymCache) == null) {
				loadingDialog.dismiss();
				loadFailLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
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
			// Example for gym id 7: ?gid=7&status=3&pageRows=20&pageIndex=1 is appended; the
			// offset travels only as a PageListTask argument.
			url.append("?gid=").append(activity.gym.getId())
					.append("&status=").append(3)
					.append("&pageRows=").append(20)
					.append("&pageIndex=").append("1");
			// A true result here toasts, stops both pull animations through updateRefreshTime, and
			// latches noMoreData before the request check below.
			if (activity.isNextPage(offset,
					20)) {
				ToastUtils.showToastResId(activity, R.string.no_more_data);
				updateRefreshTime();
				noMoreData = true;
			}
			// With noMoreData latched, loadPage(false, 40) only hides the loading layout, while
			// loadPage(true, 0) still runs the task.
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
	private View.OnClickListener reloadListener = new FragmentPage4ClickListener(this);

	@Override
	public void onRefresh() {
		loadPage(true, 0);
	}

	@Override
	public void onLoadMore() {
		// Passes the adapter's current row count as the offset; 20 shown rows give loadPage(false,
		// 20).
		loadPage(false, adapter.getCount());
	}

	@Override
	public void onFileSaved(String fileContent, String msg, boolean isRefresh) {
		// The loading layout is hidden here only when the dialog was still showing when the
		// response arrived.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingLayout.setVisibility(View.GONE);
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		detailLayout.setVisibility(View.VISIBLE);
		if (fileContent != null && !fileContent.equals("null")&& !fileContent.equals("")) {
			detailLayout.setVisibility(View.VISIBLE);
			JsonResponse jResponse = new JsonResponse(fileContent);
			JsonDataParser jparser = new JsonDataParser(fileContent);
			// A ret of no gives a timeout toast. Without cached JSON the fail layout is shown;
			// with it, the cached list stays and the fail layout is left as it was.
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
				}
			}else{
				// Success with code 14 triggers reLogin; the list and cache stay unchanged.
				if (jResponse.isSuccess()
						&& jResponse.getValue("code").equals(
								String.valueOf(14))) {
					activity.reLogin(activity, activity.application);
				} else {
					List<Comment> resultComments = new ArrayList<Comment>();
					try {
						resultComments = jparser.parseComments();
						// Empty results skip the cache write, so previously cached JSON survives
						// an empty page.
						if (isRefresh && resultComments != null
								&& resultComments.size() > 0) {
							// 取缓存
							Long id = null;
							if (gymCache != null) {
								id = gymCache.getId();
							}
							// An existing row id means the row is updated in place; with no id a
							// fresh row is saved.
							if (id != null) {
								gymCache = new GymCache();
								gymCache.setContentId(activity.gym.getId());
								gymCache.setId(id);
								gymCache.setJsonStr(fileContent);
								gymCache.setTime(System.currentTimeMillis());
								gymCache.setType(GymCache.TYPE_GYM_COMMENTS_3);
								cacheManager.updateDataById(gymCache);
							} else {
								gymCache = new GymCache();
								gymCache.setContentId(activity.gym.getId());
								gymCache.setJsonStr(fileContent);
								gymCache.setTime(System.currentTimeMillis());
								gymCache.setType(GymCache.TYPE_GYM_COMMENTS_3);
								cacheManager.saveGymCache(gymCache);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Refresh clears before adding, load-more appends: 20 plus 20 returned makes
					// 40. A parse failure leaves resultComments empty.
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
		// Stops the refresh and load-more animations, then writes the current time as the
		// last-refresh label.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String currentTime = df.format(new Date());
		listView.setRefreshTime("上次刷新 ：" + currentTime);
	}
	
	@Override
	public void onDestroy() {
		d_2.a().d();
		// Dismissed here so the dialog is not left up after the fragment is destroyed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
