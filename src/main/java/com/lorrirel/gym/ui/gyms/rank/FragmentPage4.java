/*
 * Shows the friends energy-consumption ranking as the fourth tab of RankMainActivity. It uses the
 * TYPE_FRIEND_RANK_HEAT cache row and sends an empty typeCode. onCreateView binds the views and
 * reads the cache. onActivityCreated shows cached JSON and then starts a PageListTask for part 0.
 * onFileSaved parses the reply, sets the header, stores the reply in the cache and reattaches the
 * adapter. The fields friendsRanks, rank and gymCache hold the state between these calls, and
 * Page4ReloadListener re-enters through requestRank(true, 0).
 */
package com.lorrirel.gym.ui.gyms.rank;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.b.a.l;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.FriendsRankAdapter;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.rank.FriendsRank;
import com.lorrirel.gym.beans.rank.Rank;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @ClassName FragmentPage4
 * @Description 朋友排行榜消耗能量加载fragment类
 */
public class FragmentPage4 extends Fragment implements AdapterView.OnItemClickListener,  OnFileSavedListener {
	/**
	 * Host activity cast in onCreateView. It supplies the user prefs, image loader, options,
	 * network check and cache JSON. Page4ReloadListener reads it directly.
	 */
	RankMainActivity activity;
	private LoadingDialog loadingDialog;
	private PageListTask pageTask;
	private FriendsRankAdapter adapter;
	private ListView listView;
    private TextView rankTextView;
    private View loadingLayout;
    private RelativeLayout systemDetailLayout;
    private View loadFailLayout;
	private TextView showTextView,messageTextView;
    private StatedButton reloadButton;
    private CacheManager cacheManager;
	
    //获取排行榜URL请求
    private String rankUrl = "http://sports.example/sport/androidFriend/friendRankList.do";
    
	private static final String TAG = "FragmentPage1";
	/**
	 * Most recent parse result. onItemClick reads its friend list, and it becomes null on a parse
	 * failure.
	 */
	private Rank rank = new Rank();
	/**
	 * List shown by the adapter. It is cleared on reload (refresh true) and extended when
	 * refresh is false.
	 */
	public List<FriendsRank> friendsRanks = new ArrayList<FriendsRank>();;
    private User user = new User();
    /**
     * Once set to true it is never reset in this class, so only offset 0 requests still go out.
     */
    private boolean noMoreData  = false;
    /**
     * Cache row keyed by TYPE_FRIEND_RANK_HEAT and uid. A non-null id means onFileSaved updates
     * the row instead of inserting one.
     */
    private GymCache gymCache = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        activity = (RankMainActivity) this.getActivity();
        // The user must be loaded first, because its uid selects the cache row read below.
        user = activity.application.getUserPrefs();
        loadingDialog = CacheUtils.createTipDialog(getActivity(), getString(R.string.data_loading));
        cacheManager = CacheManager.getInstance(activity);
        //读取缓存
		gymCache = cacheManager.getGymCache(GymCache.TYPE_FRIEND_RANK_HEAT, user.getUid());

		View view = inflater.inflate(R.layout.activity_rank_friends_fragment_4, null);
		loadingLayout = view.findViewById(R.id.ll_loadinglayout);
		loadFailLayout = view.findViewById(R.id.loadingfailelayout);
        loadFailLayout.setVisibility(View.GONE);
        showTextView = (TextView) view.findViewById(R.id.tv_show);
        messageTextView = (TextView) view.findViewById(R.id.tv_message);
        reloadButton = (StatedButton) view.findViewById(R.id.sbtn_reload);
        // reloadClickListener is set by a field initializer, so it exists before this view setup
        // runs.
        reloadButton.setOnClickListener(reloadClickListener);
        listView = (ListView)view.findViewById(R.id.lv_rank4);
        systemDetailLayout = (RelativeLayout)view.findViewById(R.id.ll_sys_detail);
        rankTextView = (TextView) view.findViewById(R.id.tv_showrank);
        listView.setOnScrollListener(new l(activity.imageLoader, false, true));

		return view;
	}


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);

        // bindItemClick registers the click listener before cached data is shown.
        // requestRank(true, 0) then fetches the first part, so the reply replaces the cached list.
        bindItemClick();
		
        showCachedRank(activity.getCacheJson(gymCache));
        requestRank(true, 0);
    }
    
    @Override
    public void onDestroy() {
        // A request may still have the dialog open. Dismissing it stops it from staying up after
        // the fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A reply that comes after the fragment is gone is dropped.
        if (pageTask != null) {
            pageTask.cancel(true);
        }
        super.onDestroy();
    }
    
    /**
     * @Title: showCachedRank
     * @Description: 显示缓存的排行榜数据
     */
    private void showCachedRank(String sysJson) {
        // Null means nothing is cached. The loading views stay until onFileSaved or the no-network
        // branch changes them.
        if (sysJson == null) {
            loadingDialog.show();
            loadingLayout.setVisibility(View.VISIBLE);
            systemDetailLayout.setVisibility(View.GONE);
        } else {
            loadingDialog.dismiss();
            loadingLayout.setVisibility(View.GONE);
            systemDetailLayout.setVisibility(View.VISIBLE);

            GymDataParser parser = new GymDataParser(sysJson);
            List<FriendsRank> friendsRanksTemp = new ArrayList<FriendsRank>();
            try {
                rank = parser.parseRank();
                friendsRanksTemp = rank.getRankFriends();
                // Without a myRank value the cached list is not applied, and the current list and
                // adapter stay as they are.
                if (rank.getMyRank() != null) {
                    // A rank of "0" gets the no-record message. Otherwise rank_friends_showmyself
                    // is filled with myRank and rankAll, in that order.
                    if("0".equals(rank.getMyRank())){
                        rankTextView.setText("您没有任何消耗能量记录，无法参加排名");
                    } else {
                        rankTextView.setText(String.format(String.format(getResources().getString(R.string.rank_friends_showmyself),
                                rank.getMyRank(),rank.getRankAll())));
                    }

                    if (adapter != null) {
                        updateAdapter(friendsRanks);
                    }
                    // friendsRanks now refers to the parsed list itself. initAdapter attaches a
                    // fresh adapter over it.
                    friendsRanks = friendsRanksTemp;
                    systemDetailLayout.setVisibility(View.VISIBLE);
                    initAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only rank is cleared on failure, so the list on screen is kept.
                rank = null;
            }
        }// end else
    }

	private void initAdapter() {
		// Unlike FragmentPage3, the adapter here is built with an empty last argument, which
		// matches the empty typeCode.
		adapter = new FriendsRankAdapter(activity, friendsRanks, listView, activity.options, activity.imageLoader,"");
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
	}

	private void bindItemClick() {
		// This adapter is only stored, not attached to the list. initAdapter is what sets an
		// adapter on listView.
		adapter = new FriendsRankAdapter(activity, friendsRanks, listView, activity.options, activity.imageLoader,"");
		listView.setOnItemClickListener(this);
	}

	/**
	 * @Title: requestRank
	 * @Description: 获取排行榜信息列表
	 */
	final void requestRank(boolean refresh, int offset) {
		// Without a network the else branch shows either the cached content or the failure layout,
		// and no request is sent.
		if (activity.checkNetwork()) {
            loadFailLayout.setVisibility(View.GONE);
			StringBuilder sb = new StringBuilder(rankUrl);
			// For uid 15 the request is rankUrl + "?uid=15&typeCode=", with nothing after the
			// equals sign.
			sb.append("?uid=").append(user.getUid()).append("&typeCode=").append("");
			// The page size 20 is also passed to PageListTask, so the two values belong together.
			if(activity.isNextPage(offset, 20)){
				ToastUtils.showToastResId(activity, R.string.no_more_data);
                noMoreData = true;
			}
			
			// offset 0 passes even when noMoreData is true. A later part, for example 3, is
			// skipped.
			if(!noMoreData||offset==0)
			{
				// The row is read again so that an entry inserted by an earlier response is found
				// and updated by id.
				gymCache = cacheManager.getGymCache(GymCache.TYPE_FRIEND_RANK_HEAT, user.getUid());
                // The dialog shows either way. The loading layout appears only when there is no
                // cached content to keep visible.
                if (activity.getCacheJson(gymCache) == null) {
                    loadingDialog.show();
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingDialog.show();
                }
                // The task reports to this fragment's onFileSaved with the same refresh flag.
                pageTask = new PageListTask(this, sb.toString(), "", refresh,offset,activity,activity.application,20);
                pageTask.execute();
			}	
		} else {
            //网络没有打开时候，提示用户去设置界面打开网络
            if (activity.getCacheJson(gymCache) == null) {
                // Nothing is cached, so the failure layout with its reload button takes the place
                // of the content.
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                systemDetailLayout.setVisibility(View.GONE);
            } else {
                systemDetailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
            // The no-network alert is shown in both branches.
            activity.alertNotNet();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentDetail = new Intent();
        intentDetail.setClass(activity, OtherUserDetailActivity.class);
        // USER_ID is read from the last parsed rank's friend list at the clicked position.
        intentDetail.putExtra("USER_ID", rank.getRankFriends().get(position).getId());
        startActivity(intentDetail);
	}

    @Override
    public void onFileSaved(String responseText, String cacheKey, boolean refresh) {
        // Both branches below start from the content view, with the dialog and loading layout
        // cleared.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        systemDetailLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        GymDataParser parser = new GymDataParser(responseText);
        // A status of "no" in any case is treated as a timeout: a toast is shown and the reply is
        // not parsed or cached.
        if ("no".equalsIgnoreCase(parser.parseStatus())) {
            Toast.makeText(activity, "网络链接超时！", Toast.LENGTH_LONG).show();
            // With no cache the failure layout is shown. Otherwise the cached content stays.
            if (activity.getCacheJson(gymCache) == null) {
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                systemDetailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                systemDetailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            List<FriendsRank> friendsRanksTemp = new ArrayList<FriendsRank>();
            try {
                rank = parser.parseRank();
                friendsRanksTemp = rank.getRankFriends();
                if("0".equals(rank.getMyRank())){
                    rankTextView.setText("您没有任何消耗能量记录，无法参加排名");
                }else{
                    rankTextView.setText(String.format(String.format(getResources().getString(R.string.rank_friends_showmyself),
                            rank.getMyRank(), rank.getRankAll())));
                }
                /**
                 *  将数据加入缓存
                 */
                if (rank != null) {
                    // A cached row with id 7 leads to updateDataById on a new GymCache with id 7.
                    // Without an id, saveGymCache inserts a new row.
                    Long cacheId = null;
                    if (gymCache != null) {
                        cacheId = gymCache.getId();
                    }
                    if (cacheId != null) {//更新
                        gymCache = new GymCache();
                        gymCache.setContentId(user.getUid());
                        gymCache.setId(cacheId);
                        // The cache stores the same string the parser read, so showCachedRank can
                        // parse it on the next visit.
                        gymCache.setJsonStr(responseText);
                        gymCache.setTime(System.currentTimeMillis());
                        gymCache.setType(GymCache.TYPE_FRIEND_RANK_HEAT);
                        cacheManager.updateDataById(gymCache);
                    } else {//新增
                        gymCache = new GymCache();
                        gymCache.setContentId(user.getUid());
                        gymCache.setJsonStr(responseText);
                        gymCache.setTime(System.currentTimeMillis());
                        gymCache.setType(GymCache.TYPE_FRIEND_RANK_HEAT);
                        cacheManager.saveGymCache(gymCache);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // With both values null, nothing is appended below. A reload still empties the
                // list.
                rank = null;
                friendsRanksTemp = null;
            }
            // With 20 rows shown and 20 rows received, the list holds 20 after a reload and 40
            // when appending.
            if (refresh) {// true重新加载
                friendsRanks.clear();
            }
            if (friendsRanksTemp != null) {
                friendsRanks.addAll(friendsRanksTemp);
            }
            if (adapter != null) {// 更新
                // The current adapter is refreshed, and then initAdapter replaces it with a new
                // one over the same list.
                updateAdapter(friendsRanks);
            }
            initAdapter();
        }
    }
    
    private void updateAdapter(List<FriendsRank> friendsRanksList) {
        // No-op until an adapter exists. Otherwise the list is passed to updateRanks and the views
        // are refreshed.
        if (adapter != null) {
            adapter.updateRanks(friendsRanksList);
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener reloadClickListener = new Page4ReloadListener(this);
}
