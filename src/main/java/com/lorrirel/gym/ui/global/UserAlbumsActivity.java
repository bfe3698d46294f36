/*
 * Shows one user's photo album in a grid with pull-to-refresh, cache first and then network.
 * onCreate shows any cached JSON through applyCachedJson, then loadAlbums starts a PageListTask
 * whose reply arrives in onFileSaved. That callback parses the images, updates the shared static
 * albumImages list, stores the JSON in GymCache when its contents changed, and rebinds the
 * adapter. Only the album owner sees the publish button. A result from the upload screen reloads
 * the album, and so does returning while GymImagActivity.needRefresh is 1.
 */
package com.lorrirel.gym.ui.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.MapImageAdapter;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gyms.GymImagActivity;
import com.lorrirel.gym.ui.user.UserAlumUploadActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.OptimizeGridView;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.xlist.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class UserAlbumsActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnFileSavedListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	//场馆图册当前项keyvalue
	public static final String gymImageBundleKey = "GymImagActivity_Bundle";
	public static final String currentItemKey = "currentItem";
	public static final String imageUrlKey = "imageUrl";
	
	public static final int albumRequestCode = 1;
	
	/**
	 * Extra holding the album owner's uid; onCreate calls equals on it, so it must be present.
	 */
	public static String uidKey = "uid";
	
	private View failView;
	private View loadingView; 
	/**
	 * Static and shared with other screens; onDestroy nulls it only while it still refers to this
	 * activity's grid.
	 */
	public static OptimizeGridView gridView;
	private StatedButton navBackButton;
	PullToRefreshView refreshView;
	private StatedButton publishButton;
	private StatedButton reloadButton;
	private TextView messageView;
	private TextView showText;
	String[] tags;
	private String albumListUrl="http://sportsclub.example/sport/androidPerson/personalAlbumList.do";
	
	public static MapImageAdapter albumAdapter = null;
	
	private LoadingDialog loadingDialog;
	Context context;
	User user = null;
	String ownerUid=null;
	
	//分页加载页码
	int pageIndex=1;
	private boolean isLoading=false;
	private CacheManager cacheManager;
	private GymCache cache = null;//缓存管理
	/**
	 * Static list shared through albumAdapter; applyCachedJson may swap in a new list object
	 * instead of filling this one.
	 */
	public static List<MapImage> albumImages = new ArrayList<MapImage>();
	
	String resultMsg=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops ImageLoader's in-memory bitmaps before a grid of thumbnails is loaded.
		ImageLoader.getInstance().clearMemoryCache();
		context = this;
		cacheManager = CacheManager.getInstance(context);
		ownerUid = getIntent().getStringExtra(uidKey);
		user = application.getUserPrefs();
		// Null when nothing has been cached for this owner yet.
		cache = cacheManager.getGymCache(GymCache.TYPE_USER_ALBUMS, ownerUid);
		setContentView(R.layout.activity_user_global_alums_pull);
		initViews();
		if(ownerUid.equals(user.getUid())){
			publishButton.setVisibility(View.VISIBLE);
		}
		// Cached content is shown first so the grid has data while the network request runs.
		String jsonStr = getCacheJson(cache);
		applyCachedJson(jsonStr);
		loadAlbums(true,0);
	}
	
	private void applyCachedJson(String jsonStr) {
		// No cache: keep the loading view and dialog up and hide the grid until a reply arrives.
		if(jsonStr == null){
			loadingDialog.show();
			loadingView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		}else{
			loadingDialog.dismiss();
			loadingView.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			JsonDataParser parser = new JsonDataParser(jsonStr);
			try {
				List<MapImage> list = parser.parseMapImages();
				if(list!=null){
					// Clearing the old list also empties it for any adapter still holding it,
					// before the field switches to the parsed list.
					albumImages.clear();
					albumImages =list;
					bindAdapter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse failure the field gets an empty list, but no adapter is rebound.
				albumImages = new ArrayList<MapImage>();
			}
		}
	}

	private void bindAdapter() {
		gridView.setOnItemClickListener(itemClickListener);
		// Each bind creates a new adapter over the current albumImages, using the options and
		// imageLoader inherited from the base class.
		albumAdapter = new MapImageAdapter(context, albumImages, options, imageLoader);
		gridView.setAdapter(albumAdapter);
	}
	
	private void initViews() {
		loadingView =  findViewById(R.id.loadingbeforelayout);
		failView =  findViewById(R.id.loadingfailelayout);
		failView.setVisibility(View.GONE);
		showText = (TextView)findViewById(R.id.tv_show);
		messageView = (TextView)findViewById(R.id.tv_message);
		reloadButton = (StatedButton)findViewById(R.id.sbtn_reload);
		reloadButton.setOnClickListener(reloadListener);
		refreshView = (PullToRefreshView)findViewById(R.id.ptrf_album);
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		navBackButton = (StatedButton)findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		gridView=(OptimizeGridView)findViewById(R.id.grdv_user_alums);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		publishButton = (StatedButton)findViewById(R.id.sbtn_topublish);
		publishButton.setOnClickListener(this); 
	}
	
	private View.OnClickListener reloadListener=new AlbumsRetryClickListener(this);
	
	/**
	 * isRefresh resets pageIndex to 1; topCount is passed straight to PageListTask.
	 */
	void loadAlbums(boolean isRefresh,int topCount) {
			if(checkNetwork()){
				if(isRefresh){
					pageIndex = 1;
				}
				failView.setVisibility(View.GONE);

			//拼接请求地址
			StringBuilder imageListUrl = new StringBuilder(albumListUrl);
			// The page size of 28 here matches the 28 passed to the task.
			imageListUrl.append("?uid=").append(ownerUid).append("&pageRows=").append(28).append("&pageIndex="+"1");
			
			// Read again so a cache saved by an earlier reply decides whether the loading state is
			// needed.
			cache = cacheManager.getGymCache(GymCache.TYPE_USER_ALBUMS, ownerUid);
			String jsonStr = getCacheJson(cache);
			if(jsonStr == null){
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
					loadingView.setVisibility(View.VISIBLE);
				}
			}
			// The reply is delivered to onFileSaved on this activity.
			PageListTask task = new PageListTask(this, imageListUrl.toString(), "",isRefresh, topCount,getApplicationContext(),application,28);
			task.execute();			
		  }else{
			  // Offline: with no cache, show the failure view with its reload button; with a
			  // cache, keep the grid visible.
			  String jsonStr = getCacheJson(cache);
				if(jsonStr == null){
					loadingDialog.dismiss();
					failView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
				}else{
					loadingDialog.dismiss();
					refreshView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
				}
			  alertNotNet();
		  }
		 
	}
	

	@Override
	public void onResume() {
		//needRefresh==1表示需要重新刷新
		 if(GymImagActivity.needRefresh==1){
			 loadAlbums(true,0);
			 // Cleared after reloading so the refresh happens only once.
			 GymImagActivity.needRefresh=0;
		 }
		super.onResume();
	}

	@Override
	public void onDestroy() {
		imageLoader.d(); 
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		// Identity check: a newer album screen may already own the static fields, and they are
		// kept in that case.
		if(gridView == findViewById(R.id.grdv_user_alums)){
			gridView = null;
			albumAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback://回退事件
			finish();
			break;
		case R.id.sbtn_topublish://上传照片
			imageLoader.d();
			Intent intent = new Intent();
			intent.setClass(context, UserAlumUploadActivity.class);
			// onActivityResult reloads the album for any request code or result, including this
			// upload screen.
			startActivityForResult(intent,16);
			break;
		default:
			break;
		}
	}
	
	/**异步请求回调接口**/
	@Override
	public void onFileSaved(String json,String url, boolean isRefresh) {
		// gridView is null after onDestroy, so late replies to a destroyed screen are dropped
		// here.
		if(gridView == null){
			return;
		}
		//停止下拉刷新动画事件
		String label = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		refreshView.setLastUpdated("最近更新:"+label);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		loadingView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		//网络连接超时提醒
		JsonResponse response = new JsonResponse(json);
		resultMsg=response.getRet();
		// A ret of "no" is shown as a timeout; the failure view appears only when there is no
		// cache to fall back on.
		if("no".equalsIgnoreCase(resultMsg)){
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			
			if(getCacheJson(cache)==null){
				loadingDialog.dismiss();
				failView.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			}else{
				refreshView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		
    		
    		return;
    	}
    	// Code 14 on a successful reply sends the user to log in again.
    	if(response.isSuccess()&&response.getValue("code").equals(String.valueOf(14))){
    		reLogin(context, application);
    		return;
    	}
		
		JsonDataParser parser = new JsonDataParser(json);
		String resultMsg = parser.getRet();
		// A null reply while the grid already has items means there is nothing more to load.
		if(json == null&& gridView.getCount()>0){
			Toast.makeText(this, "没有更多数据！", Toast.LENGTH_LONG).show();
		}else if("no".equalsIgnoreCase(resultMsg)){
    		Toast.makeText(UserAlbumsActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
    		return;
    	}else{
		//然后再对返回的json进行解析
			try {
				List<MapImage> list = parser.parseMapImages();
				// An empty page changes nothing, so a refresh that returns zero images leaves the
				// current grid as it is.
				if(list.size()>0){
					// A refresh replaces the list, while a load-more appends the new page to it.
					if(isRefresh){
						albumImages.clear();
					}
					albumImages.addAll(list);
					if(cache!=null){
						// With an existing cache, the adapter is rebuilt only when the contents
						// differ, so a reply that matches the cache keeps the previous adapter.
						if(hasChanged(parser,new JsonDataParser(cache.getJsonStr())) ){
							cache.setContentId(ownerUid);
							cache.setJsonStr(json);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_ALBUMS);
							cacheManager.updateDataById(cache);
							if(isRefresh){
								bindAdapter();
							}else{
								// Load-more: a new adapter is built over the whole grown list
								// rather than updating the old one.
								albumAdapter = new MapImageAdapter(context, albumImages, options, imageLoader);
								gridView.setAdapter(albumAdapter);
								albumAdapter.notifyDataSetChanged();
							}
						}
					}else{
						// First reply for this owner: create the cache row and save it.
						cache = new GymCache();
						cache.setContentId(ownerUid);
						cache.setJsonStr(json);
						cache.setTime(System.currentTimeMillis());
						cache.setType(GymCache.TYPE_USER_ALBUMS);
						cacheManager.saveGymCache(cache);
						if(isRefresh){
							bindAdapter();
						}else{
							albumAdapter = new MapImageAdapter(context, albumImages, options, imageLoader);
							gridView.setAdapter(albumAdapter);
							albumAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(UserAlbumsActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
			}
    		
		}
		
	}
	
	//判断数据是否更新
	public boolean hasChanged(JsonDataParser nowParser ,JsonDataParser oldParser){

		try {
			List<MapImage> oldMapImages = oldParser.parseMapImages();
			List<MapImage> nowMapImages = nowParser.parseMapImages();
			
			if(oldMapImages.size()!=nowMapImages.size()){
				return true;
			}
			for(int i=0;i<nowMapImages.size();i++){
				MapImage oldMapImage =  oldMapImages.get(i);
				MapImage nowMapImage = nowMapImages.get(i);
				if(!oldMapImage.getBigImg().equals(nowMapImage.getBigImg())){
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**下拉列表事件处理*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Offline: stop the footer animation at once so the view does not stay stuck loading.
		if(!checkNetwork())
		{
			ToastUtils.show(context,"网络异常！");
			refreshView.onFooterRefreshComplete();
		}else{
			// The load-more work is posted to run after a 1 ms delay rather than inside the
			// callback.
			refreshView.postDelayed(new AlbumsLoadMoreRunnable(this), 1);	
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(!checkNetwork())
		{
			ToastUtils.show(context,"网络异常！");
			refreshView.onHeaderRefreshComplete();
		}else{
			// Same handling as the footer, but the posted runnable reloads from the first page.
			refreshView.postDelayed(new AlbumsReloadRunnable(this), 1);	
		}
	}
			
	/**图片项点击事件**/
	AdapterView.OnItemClickListener itemClickListener =  new AlbumItemClickListener(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadAlbums(true,0);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
