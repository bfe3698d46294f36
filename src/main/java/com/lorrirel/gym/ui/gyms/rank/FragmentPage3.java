/*
 * Shows the friends cycling ranking for the signed-in user as one tab of RankMainActivity.
 * onCreateView binds the views and reads the bike-rank cache row for the user's uid.
 * onActivityCreated then renders any cached JSON and starts a PageListTask for part 0. The task
 * reports back through onFileSaved, which parses the response, sets the header text, writes the
 * response into the cache row and rebuilds the list adapter. The fields friendsRanks, rank and
 * gymCache carry state between these steps. The reload button re-enters through requestRank(true,
 * 0).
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
 * @ClassName FragmentPage3
 * @Description 朋友排行榜骑行fragment类
 */
public class FragmentPage3 extends Fragment implements AdapterView.OnItemClickListener,  OnFileSavedListener {
	/**
	 * Host activity, cast in onCreateView. It supplies the user prefs, image loader, display
	 * options, network check and cache JSON. It is package-visible because Page3ReloadListener
	 * reads it directly.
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
	 * Latest parsed result. onItemClick reads its friend list, and it is set to null when parsing
	 * fails.
	 */
	private Rank rank = new Rank();
	/**
	 * Backing list for the adapter. A reload (refresh true) clears it and a further page appends
	 * to it, so its contents depend on the order of responses.
	 */
	public List<FriendsRank> friendsRanks = new ArrayList<FriendsRank>();;
    private User user = new User();
    /**
     * Set once a request reports no next page. Nothing in this class sets it back to false, so
     * later requests with a non-zero offset stay skipped.
     */
    private boolean noMoreData  = false;
    /**
     * Cache row for TYPE_FRIEND_RANK_BIKE and the user's uid. It is read again before each
     * request, and whether its id is null decides between update and insert in onFileSaved.
     */
    private GymCache gymCache = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        activity = (RankMainActivity) this.getActivity();
        // The user must be loaded before the cache lookup below, because the cache row is keyed by
        // user.getUid().
        user = activity.application.getUserPrefs();
        loadingDialog = CacheUtils.createTipDialog(getActivity(), getString(R.string.data_loading));
        cacheManager = CacheManager.getInstance(activity);
        //读取缓存
		gymCache = cacheManager.getGymCache(GymCache.TYPE_FRIEND_RANK_BIKE, user.getUid());
		
		View view = inflater.inflate(R.layout.activity_rank_friends_fragment_3, null);
		loadingLayout = view.findViewById(R.id.ll_loadinglayout);
		loadFailLayout = view.findViewById(R.id.loadingfailelayout);
        loadFailLayout.setVisibility(View.GONE);
        showTextView = (TextView) view.findViewById(R.id.tv_show);
        messageTextView = (TextView) view.findViewById(R.id.tv_message);
        reloadButton = (StatedButton) view.findViewById(R.id.sbtn_reload);
        // reloadClickListener is a field initializer, so it is already assigned when onCreateView
        // runs, even though it is declared at the end of the class.
        reloadButton.setOnClickListener(reloadClickListener);
        listView = (ListView)view.findViewById(R.id.lv_rank3);
        systemDetailLayout = (RelativeLayout)view.findViewById(R.id.ll_sys_detail);
        rankTextView = (TextView) view.findViewById(R.id.tv_showrank);
        listView.setOnScrollListener(new l(activity.imageLoader, false, true));
        
		return view;
	}
	

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		// The adapter and item-click listener are set up before cached data is shown.
		// requestRank(true, 0) then asks for the first part, so the fresh response replaces,
		// rather than extends, the cached list.
		initAdapter();	
        //显示缓存数据
        showCachedRank(activity.getCacheJson(gymCache));
        //根据条件去获取排行榜情况
        requestRank(true, 0);
    }
    
    @Override
    public void onDestroy() {
        // The dialog may still be showing from a pending request. Dismissing it here keeps it from
        // outliving the fragment.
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
        // A null value means nothing is cached. The dialog and loading layout stay up and the
        // content stays hidden until onFileSaved delivers data.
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
                // The list is replaced and rebound only when the cached rank has a myRank value.
                // Otherwise the previous list and adapter are left as they were.
                if (rank.getMyRank() != null) {
                    // A rank of "0" gets the no-record message. Any other value fills
                    // rank_friends_showmyself with myRank and rankAll, in that order.
                    if("0".equals(rank.getMyRank())){
                        rankTextView.setText("您没有任何骑车记录，无法参加排名");
                    } else {
                        rankTextView.setText(String.format(String.format(getResources().getString(R.string.rank_friends_showmyself),
                                rank.getMyRank(),rank.getRankAll())));
                    }

                    if (adapter != null) {
                        updateAdapter(friendsRanks);
                    }
                    // friendsRanks is reassigned to the parsed list itself, and bindAdapter then
                    // builds a fresh adapter over it.
                    friendsRanks = friendsRanksTemp;
                    systemDetailLayout.setVisibility(View.VISIBLE);
                    bindAdapter();
                }
            } catch (JSONException e) {
                // On a parse failure only rank becomes null. The visible list is not touched.
                e.printStackTrace();
                rank = null;
            }
        }// end else
    }
    

	private void initAdapter() {
		// The last argument "2" matches the typeCode sent in requestRank.
		adapter = new FriendsRankAdapter(activity, friendsRanks, listView, activity.options, activity.imageLoader,"2");
		listView.setOnItemClickListener(this);
	}
	

	/**
	 * @Title: requestRank
	 * @Description: 获取排行榜信息列表
	 */
	final void requestRank(boolean refresh, int offset) {
		// Without a network, no task starts; the else branch shows either the cached content or
		// the failure layout.
		if (activity.checkNetwork()) {
            loadFailLayout.setVisibility(View.GONE);
			StringBuilder sb = new StringBuilder(rankUrl);
			// For uid 15 the request becomes rankUrl + "?uid=15&typeCode=2".
			sb.append("?uid=").append(user.getUid()).append("&typeCode=").append("2");
			// The page size is 20 here and in the PageListTask below, so the two must change
			// together.
			if(activity.isNextPage(offset, 20)){
				ToastUtils.showToastResId(activity, R.string.no_more_data);
                noMoreData = true;
			}
			
			// offset 0 always passes this check, so a reload still requests data after noMoreData
			// has been set. For example, offset 2 is skipped once the flag is true.
			if(!noMoreData||offset==0)
			{
				// The row is read again because an earlier onFileSaved may have inserted it, which
				// gives it an id that the next save will update.
				gymCache = cacheManager.getGymCache(GymCache.TYPE_FRIEND_RANK_BIKE, user.getUid());
                // The dialog is shown in both cases. The loading layout appears only when nothing
                // is cached, so cached rows stay visible while the request runs.
                if (activity.getCacheJson(gymCache) == null) {
                    loadingDialog.show();
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingDialog.show();
                }
                // This fragment is the OnFileSavedListener, so the result arrives in onFileSaved
                // together with the same refresh flag.
                pageTask = new PageListTask(this, sb.toString(), "", refresh,offset,activity,activity.application,20);
                pageTask.execute();
			}	
		} else {
            //网络没有打开时候，提示用户去设置界面打开网络
            if (activity.getCacheJson(gymCache) == null) {
                // With no cache there is nothing to show, so the failure layout with its reload
                // button replaces the content.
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
            // The no-network alert runs whether or not cached data is shown.
            activity.alertNotNet();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentDetail = new Intent();
        intentDetail.setClass(activity, OtherUserDetailActivity.class);
        // The USER_ID extra comes from the friend list of the last parsed rank, at the clicked
        // position.
        intentDetail.putExtra("USER_ID", rank.getRankFriends().get(position).getId());
        startActivity(intentDetail);
	}

    @Override
    public void onFileSaved(String responseText, String cacheKey, boolean refresh) {
        // The dialog and loading layout are cleared before the status check, so both branches
        // start from the content view.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingLayout.setVisibility(View.GONE);
        systemDetailLayout.setVisibility(View.VISIBLE);

        GymDataParser parser = new GymDataParser(responseText);
        // A status of "no" (any case) is treated as a timeout: a toast is shown and nothing is
        // parsed or cached.
        if ("no".equalsIgnoreCase(parser.parseStatus())) {
            Toast.makeText(activity, "网络链接超时！", Toast.LENGTH_LONG).show();
            // With cached data the content stays visible. Without it the failure layout is shown
            // instead.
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
                    rankTextView.setText("您没有任何骑车记录，无法参加排名");
                }else{
                    rankTextView.setText(String.format(String.format(getResources().getString(R.string.rank_friends_showmyself),
                            rank.getMyRank(),rank.getRankAll())));
                }
                /**
                 *  将数据加入缓存
                 */
                if (rank != null) {
                    // If the cached row has id 7, a new GymCache carrying id 7 goes to
                    // updateDataById. If there is no row or no id, saveGymCache inserts a new one.
                    Long cacheId = null;
                    if (gymCache != null) {
                        cacheId = gymCache.getId();
                    }
                    if (cacheId != null) {//更新
                        gymCache = new GymCache();
                        gymCache.setContentId(user.getUid());
                        gymCache.setId(cacheId);
                        // The stored string is the same one the parser just read, so the next
                        // showCachedRank can parse it again.
                        gymCache.setJsonStr(responseText);
                        gymCache.setTime(System.currentTimeMillis());
                        gymCache.setType(GymCache.TYPE_FRIEND_RANK_BIKE);
                        cacheManager.updateDataById(gymCache);
                    } else {//新增
                        gymCache = new GymCache();
                        gymCache.setContentId(user.getUid());
                        gymCache.setJsonStr(responseText);
                        gymCache.setTime(System.currentTimeMillis());
                        gymCache.setType(GymCache.TYPE_FRIEND_RANK_BIKE);
                        cacheManager.saveGymCache(gymCache);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Both values are nulled on failure, so nothing is appended below. A reload still
                // clears the list first.
                rank = null;
                friendsRanksTemp = null;
            }
            // With 20 rows shown, a response with 20 rows gives 20 when refresh is true and 40
            // when it is false.
            if (refresh) {// true重新加载
                friendsRanks.clear();
            }
            if (friendsRanksTemp != null) {
                friendsRanks.addAll(friendsRanksTemp);
            }
            if (adapter != null) {// 更新
                // The old adapter is updated before bindAdapter replaces it with a new one over
                // the same list.
                updateAdapter(friendsRanks);
            }
            bindAdapter();
        }
    }

    private void bindAdapter() {
        // A new adapter is created on every call and attached to the list. Any reference to the
        // previous adapter is dropped.
        adapter = new FriendsRankAdapter(activity, friendsRanks, listView, activity.options, activity.imageLoader,"2");
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    
    private void updateAdapter(List<FriendsRank> friendsRanksList) {
        // The method does nothing until an adapter exists. Otherwise it passes the list to
        // updateRanks and refreshes the views.
        if (adapter != null) {
            adapter.updateRanks(friendsRanksList);
            adapter.notifyDataSetChanged();
        }
    }
    private View.OnClickListener reloadClickListener = new Page3ReloadListener(this);
}
