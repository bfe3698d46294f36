/*
 * Shows the signed-in user's running ranking among friends: the user's own rank line plus a list
 * of friends, using cache type TYPE_FRIEND_RANK_RUN, typeCode 1 and adapter flag "1". Views are
 * bound and the cached row is read in onCreateView. onActivityCreated then creates the adapter and
 * click listener, draws any cached JSON through showRankJson, and requests offset 0 through
 * loadRankList. PageListTask hands the reply to onFileSaved, which parses it, stores it in the
 * cache, merges it into friendsRanks and attaches a new adapter. rank, friendsRanks and rankCache
 * carry state between these steps, and onItemClick reads rank.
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

public class FragmentPage2 extends Fragment implements AdapterView.OnItemClickListener,
        OnFileSavedListener{

    private static final String TAG = "FragmentPage1";
    /**
     * Host activity, cast in onCreateView. It provides user prefs, image loader, display options,
     * network and paging checks and cache reads, so the fragment needs a RankMainActivity host.
     */
    RankMainActivity rankActivity;
    // 排名JSON拼接URL
    private String rankUrl = "http://fitness.example/sport/androidFriend/friendRankList.do";
    private ListView listView;
    
    /**
     * Latest parsed reply. onItemClick reads friends from it by position, and it becomes null
     * after a JSONException.
     */
    private Rank rank = new Rank();
    /*
     * 好友排名列表
     */
    public List<FriendsRank> friendsRanks = new ArrayList<FriendsRank>();

    private User user = new User();
    private FriendsRankAdapter rankAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Last request started, kept for cancellation in onDestroy. Each loadRankList call overwrites
     * it.
     */
    private PageListTask pageTask;

    private RelativeLayout sysDetailLayout;
    private TextView rankText;

    /**
     * Once loadRankList sets it, nothing here resets it, so only offset 0 still sends a request.
     */
    private boolean noMoreData = false;
    private CacheManager cacheManager;
    /**
     * Stored row for the running ranking of this uid, possibly null. It is re-read before each
     * request and replaced after each parsed reply.
     */
    private GymCache rankCache = null;

    private View loadingLayout, loadFailLayout;
    private TextView showText, messageText;
    private StatedButton reloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rankActivity = (RankMainActivity) getActivity();
        user = rankActivity.application.getUserPrefs();
        loadingDialog = CacheUtils.createTipDialog(getActivity(), getString(R.string.data_loading));
        cacheManager = CacheManager.getInstance(rankActivity);
        // Read early so onActivityCreated can draw the cached ranking before the network answers.
        rankCache = cacheManager.getGymCache(GymCache.TYPE_FRIEND_RANK_RUN, user.getUid());
        View view = inflater.inflate(R.layout.activity_rank_friends_fragment_2,
                null);
        loadingLayout = view.findViewById(R.id.ll_loadinglayout);
        loadFailLayout = view.findViewById(R.id.loadingfailelayout);
        // Hidden at first; shown only when nothing is cached and the request cannot run or returns
        // "no".
        loadFailLayout.setVisibility(View.GONE);
        showText = (TextView) view.findViewById(R.id.tv_show);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        reloadButton = (StatedButton) view.findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(reloadClickListener);
        listView = (ListView) view.findViewById(R.id.lv_rank2);
        sysDetailLayout = (RelativeLayout) view.findViewById(R.id.ll_sys_detail);
        rankText = (TextView) view.findViewById(R.id.tv_showrank);
        listView.setOnScrollListener(new l(rankActivity.imageLoader,
                false, true));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the adapter and sets the click listener before the cached JSON is drawn, so
        // updateAdapter has an adapter to update.
        bindListener();
        // A null cache shows the loading state until onFileSaved. Otherwise the cached list
        // appears at once, and the request below still refreshes it.
        showRankJson(rankActivity.getCacheJson(rankCache));
        loadRankList(true, 0);
    }

    /**
     * 重新加载按钮的点击监听
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry restarts at offset 0 as a refresh, so the next reply replaces the rows.
            loadRankList(true, 0);
        }
    };
    
    @Override
    public void onDestroy() {
        // Closes the dialog so it does not stay on screen after the fragment is destroyed.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // a reply that comes after this fragment is gone is dropped
        if (pageTask != null)
            pageTask.cancel(true);
        super.onDestroy();
    }
    
    /**
     * Draws a cached reply. Null means nothing is cached yet, so only the loading state is shown.
     */
    private void showRankJson(String cacheJson) {
        if(cacheJson == null){
            loadingLayout.setVisibility(View.VISIBLE);
            loadingDialog.show();
            sysDetailLayout.setVisibility(View.GONE);
        }else{
            loadingLayout.setVisibility(View.GONE);
            loadingDialog.dismiss();
            sysDetailLayout.setVisibility(View.VISIBLE);
            GymDataParser parser = new GymDataParser(cacheJson);
            List<FriendsRank> rankFriends = new ArrayList<FriendsRank>();
            try {
                rank = parser.parseRank();
                rankFriends = rank.getRankFriends();
                // The rank text, list and adapter change only when the reply includes the user's
                // rank.
                if(rank.getMyRank() != null){
                    // The server sends "0" when the user has no running records, and a fixed
                    // message is shown instead of a rank.
                    if("0".equals(rank.getMyRank())){
                        rankText.setText("您没有任何跑步记录，无法参加排名");
                    }else{
                        // The pattern rank_friends_showmyself is filled with the user's rank and
                        // the overall count. The outer format reuses the result as a pattern with
                        // no arguments.
                        rankText.setText(String
                                .format(String.format(getResources().getString(
                                        R.string.rank_friends_showmyself),
                                        rank.getMyRank(), rank.getRankAll())));
                        
                    }
                    // The current adapter gets the old list first; then friendsRanks points at the
                    // parsed list and setupAdapter attaches a new adapter over it.
                    if (rankAdapter != null) {
                        updateAdapter(friendsRanks);
                    }
                    friendsRanks = rankFriends;
                    sysDetailLayout.setVisibility(View.VISIBLE);
                    setupAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // rank becomes null, and the rows already on screen are left unchanged.
                rank = null;
            }
        }
    }

    /**
     * 配置适配器
     */
    private void setupAdapter() {
        // Unlike bindListener, this attaches the new adapter to the ListView, and it runs after
        // every cached or network render.
        rankAdapter = new FriendsRankAdapter(rankActivity, friendsRanks,
                listView, rankActivity.options, rankActivity.imageLoader, "1");
        listView.setAdapter(rankAdapter);
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定监听事件
     */
    private void bindListener() {
        // Creates the first adapter without attaching it and registers this fragment for item
        // clicks. It runs once, from onActivityCreated.
        rankAdapter = new FriendsRankAdapter(rankActivity, friendsRanks,
                listView, rankActivity.options, rankActivity.imageLoader, "1");
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载排名数据
     */
    final void loadRankList(boolean isRefresh, int offset) {
        // With a network, the request looks like "...friendRankList.do?uid=42&typeCode=1" for uid
        // 42, with a page size of 20.
        if (rankActivity.checkNetwork()) {
            loadFailLayout.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder(rankUrl);
            builder.append("?uid=").append(user.getUid()).append("&typeCode=")
                    .append("1");
            // If the activity reports no next page for this offset at size 20, a toast is shown
            // and noMoreData is set.
            if (rankActivity.isNextPage(offset, 20)) {
                ToastUtils.show(rankActivity, R.string.no_more_data);
                noMoreData = true;
            }
            // Offset 0 is always requested, so refresh and retry still work once noMoreData is
            // true.
            if (!noMoreData || offset == 0) {
                rankCache = cacheManager.getGymCache(
                        GymCache.TYPE_FRIEND_RANK_RUN, user.getUid());
                // Without cached JSON the full loading layout joins the dialog. With a cache only
                // the dialog appears over the visible list.
                if (rankActivity.getCacheJson(rankCache) == null) {
                    loadingDialog.show();
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingDialog.show();
                }
                // This fragment receives the reply in onFileSaved. The offset, refresh flag and
                // page size of 20 go along with the request.
                pageTask = new PageListTask(this, builder
                        .toString(), "", isRefresh, offset, rankActivity,
                        rankActivity.application, 20);
                pageTask.execute();
            }

        } else {
            // Offline without a cache: the failure panel and loading layout are shown. Offline
            // with a cache: the cached list stays, and any showing dialog is closed.
            if (rankActivity.getCacheJson(rankCache) == null) {
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                sysDetailLayout.setVisibility(View.GONE);
            }else{
                loadingLayout.setVisibility(View.GONE);
                sysDetailLayout.setVisibility(View.VISIBLE);
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
            
            // Shown in both offline branches, after the views are updated.
            rankActivity.alertNotNet();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent();
        intent.setClass(rankActivity, OtherUserDetailActivity.class);
        // Takes the friend id at the clicked position from the last parsed reply and passes it as
        // USER_ID to OtherUserDetailActivity.
        intent.putExtra("USER_ID", rank.getRankFriends().get(position).getId());
        startActivity(intent);
    }
    
    @Override
    public void onFileSaved(final String jsonStr, String url, boolean isRefresh) {
        // The dialog is closed and the list revealed before ret is checked. The "no" branch
        // reverses this when nothing is cached.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
      sysDetailLayout.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
        GymDataParser parser = new GymDataParser(jsonStr);
        // A ret of "no", compared ignoring case, counts as a failed request: a timeout toast is
        // shown and the same fallback as offline is used.
        if ("no".equalsIgnoreCase(parser.getRet())) {
            Toast.makeText(rankActivity, "网络链接超时！",
                    Toast.LENGTH_LONG).show();
            if (rankActivity.getCacheJson(rankCache) == null) {
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                sysDetailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }else{
                sysDetailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

        }else{
            List<FriendsRank> rankFriends = new ArrayList<FriendsRank>();
            try {
                rank = parser.parseRank();
                rankFriends = rank.getRankFriends();
                // The "0" check comes before the null check; a null rank leaves the text as it
                // was.
                if ("0".equals(rank.getMyRank())) {
                    rankText.setText("您没有任何跑步记录，无法参加排名");
                } else if (rank.getMyRank() != null) {
                    rankText.setText(String.format(String
                            .format(getResources().getString(
                                    R.string.rank_friends_showmyself), rank
                                    .getMyRank(), rank.getRankAll())));

                }
                if (rank != null) {
                    Long cacheId = null;
                    if (rankCache != null)
                        cacheId = rankCache.getId();
                    // If the old row has an id, the new JSON is written under that id with
                    // updateDataById. Otherwise saveGymCache stores a new entry for this uid and
                    // type.
                    if (cacheId != null) {
                        rankCache = new GymCache();
                        rankCache.setContentId(user.getUid());
                        rankCache.setId(cacheId);
                        rankCache.setJsonStr(jsonStr);
                        // Each save or update is stamped with the current time in milliseconds.
                        rankCache.setTime(System.currentTimeMillis());
                        rankCache.setType(GymCache.TYPE_FRIEND_RANK_RUN);
                        cacheManager.updateDataById(rankCache);
                    } else {
                        rankCache = new GymCache();
                        rankCache.setContentId(user.getUid());
                        rankCache.setJsonStr(jsonStr);
                        rankCache.setTime(System.currentTimeMillis());
                        rankCache.setType(GymCache.TYPE_FRIEND_RANK_RUN);
                        cacheManager.saveGymCache(rankCache);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                rank = null;
                // Processing continues after a parse error, with nothing to add. A refresh
                // therefore empties the list and shows an empty adapter, while a later page leaves
                // the rows unchanged.
                rankFriends = null;
            }
                // Refresh replaces the rows and paging appends them. For example, 20 rows plus a
                // reply of 5 at offset 20 gives 25.
                if(isRefresh){
                    friendsRanks.clear();
                }
                if(rankFriends != null)
                    friendsRanks.addAll(rankFriends);
                if(rankAdapter != null)
                    updateAdapter(friendsRanks);
                // After the current adapter is updated, a new one is built over friendsRanks and
                // attached.
                setupAdapter();   
        }
    }

    /**
     * Hands the list to the current adapter and redraws it. Nothing happens while no adapter
     * exists.
     */
    private void updateAdapter(List<FriendsRank> friendsRanks2) {
        if(rankAdapter != null){
            rankAdapter.updateRanks(friendsRanks2);
            rankAdapter.notifyDataSetChanged();
        }
        
    }
}
