/*
 * Shows one gym's comments requested with status=0 in a pull-down list, first from a locally
 * cached JSON response and then from the server. onCreateView binds the views and looks up the
 * cache row, and onActivityCreated renders that cached JSON through displayJson before calling
 * loadComments. loadComments starts a PageListTask with this fragment as its OnFileSavedListener.
 * onFileSaved parses the reply, stores a refreshed first page back into the cache, and merges the
 * rows into comments, which the CommentAdapter displays. Pull-to-refresh restarts at offset 0, and
 * load-more uses the adapter's row count as the offset.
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
 * Acts as the list's pull-down listener, item-click listener and file-saved listener, so the list
 * widget and PageListTask call back into this instance.
 */
public class FragmentPage1 extends Fragment implements AdapterView.OnItemClickListener, OnFileSavedListener,
        PullDownListView.PullDownListener {

    /**
     * Set by a cast in onCreateView, so the host must be a MainActivity or a ClassCastException is
     * thrown; it supplies the gym id, network check, cache reading, image loader and relogin.
     */
    MainActivity activity;
    private static final String TAG = "FragmentPage1";

    private PullDownListView listView;
    private CommentAdapter adapter;
    private View loadingLayout;
    private View loadFailLayout;
    private TextView showText;
    private TextView messageText;
    private StatedButton reloadButton;
    private LinearLayout contentLayout;
    private LoadingDialog loadingDialog;
    private CacheManager cacheManager;

    private String commentListUrl = "http://sport.example/sport/androidComment/commentList.do";
    /**
     * Rows behind the adapter: a refresh replaces its contents, load-more appends, and displayJson
     * may swap in a new list object before initAdapter binds it.
     */
    public List<Comment> comments = new ArrayList<Comment>();
    private User user = new User();
    /**
     * Holds the last result of activity.isNextPage for the requested offset; loadComments reads it
     * to decide whether to skip the request.
     */
    private boolean hasNextPage = false;

    /**
     * Cache row for TYPE_GYM_COMMENTS_0 and this gym, null when none is stored; it is replaced by
     * a new GymCache after each refreshed non-empty response.
     */
    private GymCache cache = null;

    /**
     * Wired to the reload button in the failure layout; it hides that layout and runs a full
     * refresh from offset 0.
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sbtn_reload:
                    loadFailLayout.setVisibility(View.GONE);
                    loadComments(true, 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run first, because every later step reads fields of the host activity.
        activity = (MainActivity) getActivity();
        user = activity.application.getUserPrefs();
        loadingDialog = CacheUtils.createTipDialog(getActivity(),getString(R.string.data_loading));
        cacheManager = CacheManager.getInstance(activity);
        // Looked up before the view exists so onActivityCreated can show cached data at once.
        cache = cacheManager.getGymCache(GymCache.TYPE_GYM_COMMENTS_0, activity.gym.getId());
        View view = inflater.inflate(R.layout.activity_comment_fragment_1, null);

        loadingLayout = view.findViewById(R.id.ll_loadinglayout);
        loadFailLayout = view.findViewById(R.id.loadingfailelayout);
        // Starts hidden; it is shown only when there is neither a usable reply nor cached JSON.
        loadFailLayout.setVisibility(View.GONE);
        showText = (TextView) view.findViewById(R.id.tv_show);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        reloadButton = (StatedButton) view.findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(reloadClickListener);
        listView = (PullDownListView) view.findViewById(R.id.xlv_all_comment_list);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_sys_detail);
        listView.setOnScrollListener(new l(activity.imageLoader, false, true));
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listView is assigned in onCreateView, which runs before this callback, so the listeners
        // can be attached here.
        setupListView();

        /** 初始化页卡展示数据 **/
        String json = activity.getCacheJson(cache);
        displayJson(json);

        /** 正式请求最新的服务端数据 **/
        loadComments(true, 0);
    }
    
    /**
     * A null json puts the page into its loading state. Otherwise the cached text is parsed, and
     * comments is replaced only when at least one row comes back. After a successful parse the
     * adapter is always rebuilt. A JSONException leaves the content visible but sets no adapter.
     */
    private void displayJson(String json){
        if (json == null) {
            loadingDialog.show();
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            loadingDialog.dismiss();
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            JsonDataParser parser = new JsonDataParser(json);
        
            List<Comment> cList = new ArrayList<Comment>();
            try {
                cList = parser.parseComments();

                if (cList != null && cList.size() > 0) {
                    comments.clear();
                    comments = cList;
                }
                contentLayout.setVisibility(View.VISIBLE);
                initAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Builds a new adapter on each call over the current comments reference; onFileSaved calls it
     * only while no adapter exists yet.
     */
    private void initAdapter(){
        adapter = new CommentAdapter(activity,comments,listView,activity.options,activity.imageLoader);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupListView(){
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * For gym id 7 the query becomes "?gid=7&status=0&pageRows=20&pageIndex=1". Online, it may
     * start a PageListTask. Offline, it picks the failure or cached layout and alerts the user.
     */
    final void loadComments(boolean refresh, int offset) {

        if (activity.checkNetwork()) {
            loadFailLayout.setVisibility(View.GONE);
            StringBuilder commentListUrlStringBuilder = new StringBuilder(commentListUrl);
            // The page size 20 also appears in isNextPage and PageListTask, so all three must
            // change together.
            commentListUrlStringBuilder.append("?gid=").append(activity.gym.getId())
                    .append("&status=0").append("&pageRows=").append(20)
                    .append("&pageIndex=").append("1");

            // 检查是否有加载更多
            boolean b =activity.isNextPage(offset, 20);
            hasNextPage = b;
            // A true result shows the no_more_data toast and closes both pull indicators.
            if (b) {
                ToastUtils.show(activity, R.string.no_more_data);
                finishRefresh();
            }

            // A true result with a nonzero offset ends here without a request. At offset 0 a
            // request is always made, for example offset 20 stops while offset 0 continues.
            if (hasNextPage && offset!=0) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                // Both branches leave the dialog showing; the isShowing check only avoids a second
                // show call when nothing is cached.
                String json = activity.getCacheJson(cache);
                if (json == null) {
                    if(!loadingDialog.isShowing())
                        loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                // Passes this fragment as the OnFileSavedListener together with refresh, offset
                // and the page size 20.
                new PageListTask(this, commentListUrlStringBuilder.toString(), "", refresh, offset, 
                        activity,activity.application,20).execute();
            }
        } else {
            // Offline with no cache, it shows the failure layout and its reload button; with a
            // cache, the cached rows stay visible. alertNotNet runs in both cases.
            String json = activity.getCacheJson(cache);
            if (json == null) {
                contentLayout.setVisibility(View.GONE);
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
            activity.alertNotNet();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Offset 0 means this always issues a request and replaces the list.
        loadComments(true, 0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the adapter's current row count, for example 20 after one full page, so
        // initAdapter must already have created the adapter.
        loadComments(false, adapter.getCount());
    }
    

    /**
     * First closes the dialog and pull indicators whatever the outcome. It then handles an empty
     * or "null" reply, a ret of "no", a successful reply with code 14, and otherwise a comment
     * page.
     */
    @Override
    public void onFileSaved(String responseText, String cacheKey, boolean refresh) {
        if(loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        finishRefresh();
        // The literal text "null" counts as empty; content is hidden only if no rows are already
        // shown.
        if (responseText == null || responseText.equals("null") || responseText.equals("")) {
            if (comments.size() == 0) {
                contentLayout.setVisibility(View.GONE);
            }
            return;
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            JsonResponse jr = new JsonResponse(responseText);
            JsonDataParser parser = new JsonDataParser(responseText);
            // A ret of "no" shows a timeout toast and falls back to the same cached-or-failure
            // layout as the offline branch.
            if ("no".equalsIgnoreCase(parser.getRet())) {
                Toast.makeText(activity, "网络链接超时！", Toast.LENGTH_LONG).show();
                String json = activity.getCacheJson(cache);
                if (json == null) {
                    contentLayout.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                    loadFailLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }else{
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
            } else if (jr.isSuccess()
                    && jr.getValue("code").equals(String.valueOf(14))) {
                activity.reLogin(activity, activity.application);
            } else {
                List<Comment> cList = new ArrayList<Comment>();
                try {
                    cList = parser.parseComments();

                    // Only refreshed non-empty pages are cached, so load-more pages and empty
                    // results never overwrite the stored first page.
                    if (refresh && cList != null && cList.size() > 0) {
                        // Reusing the existing row id makes updateDataById replace that row;
                        // without an id, a new row is saved. Either way the cache field then holds
                        // this response.
                        Long cacheId = cache!=null?cache.getId():null;
                        if(cacheId!=null){
                            cache = new GymCache();
                            cache.setContentId(activity.gym.getId());
                            cache.setId(cacheId);
                            cache.setJsonStr(responseText);
                            cache.setTime(System.currentTimeMillis());
                            cache.setType(GymCache.TYPE_GYM_COMMENTS_0);
                            cacheManager.updateDataById(cache);
                        }else{
                            cache = new GymCache();
                            cache.setContentId(activity.gym.getId());
                            cache.setJsonStr(responseText);
                            cache.setTime(System.currentTimeMillis());
                            cache.setType(GymCache.TYPE_GYM_COMMENTS_0);
                            cacheManager.saveGymCache(cache);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure returns early, leaving comments and the adapter as they
                    // were.
                    return;
                }

                // A refresh replaces the rows and load-more appends them, so 20 shown plus 20 new
                // gives 40.
                if (refresh) {
                    comments.clear();
                }
                if (cList != null) {
                    comments.addAll(cList);
                }
                if (comments.size() == 0) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    if(adapter!=null){
                        updateAdapter(comments);
                    }else{
                        initAdapter();
                    }
                    finishRefresh();
                }
            }
        }
    }

    private void updateAdapter(List<Comment> updateComments) {
        if (adapter != null) {
            adapter.setComments(updateComments);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Stops both indicators because either gesture may be running, then labels the list with the
     * current time as year, month, day and hour:minute.
     */
    private void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String date = sdf.format(new Date());
        listView.setRefreshTime("上次刷新 ："+date);
    }
    
    @Override
    public void onDestroy() {
        d_2.a().d();
        // loadingDialog is only created in onCreateView, so the null check covers a destroy
        // without a view.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
