/*
 * Shows the signed-in user's collected gyms in a pull-to-refresh list, first from a locally cached
 * JSON response and then from the network. onCreate reads the cache row keyed by collection type
 * and the user's uid and renders it if present, then calls loadData. loadData starts a
 * PageListTask, which reports back through onFileSaved. onFileSaved writes the response into that
 * cache row, inserts each gym through GymDao2, and merges the gyms into the shared gyms list
 * behind GymListAdapter. Pull-down refresh restarts at offset 0, and pull-up load-more asks for
 * the next 20 rows only when the adapter holds exactly page * 20 rows.
 */
package com.lorrirel.gym.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymListAdapter;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.dao.GymDao2;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.location.LocationHelper;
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

public class MyCollectActivity extends SystemGeneralBaseActivity implements View.OnClickListener,OnFileSavedListener,PullDownListView.PullDownListener {
    Context context ;
    private TextView titleView;
    private StatedButton navBackButton;

    PullDownListView collectListView;
    private GymListAdapter gymAdapter;
    private LoadingDialog loadingDialog ;
    private double longitude ;
    private double latitude ;
    private CacheManager cacheManager ;

    private String titleText = "我的收藏";
    private String collectUrl = "http://gym-service.example/sport/androidCollection/collectionList.do";
    private List<Gym> gyms  = new ArrayList<Gym>() ;
    /**
     * Count of 20-row pages believed loaded: onLoadMore compares the adapter count with page * 20
     * and increments after requesting, and onRefresh resets it to 1.
     */
    private int page = 1 ;

    /**
     * When true, onResume clears it and reloads from offset 0.
     */
    private boolean needsRefresh = false ;
    private View loadingLayout;

    GymDao2 gymDao = null ;
    private View loadFailLayout ;
    private User user = new User();
    private AMapLocation location = null ;
    /**
     * Once isNextPage sets this, it is never reset in this class, so later loadData calls only
     * send a request when from is 0.
     */
    private boolean loadingMore = false ;
    private TextView showText ;
    private TextView messageText ;
    private StatedButton reloadButton;
    /**
     * Cache row for TYPE_USER_COLLECT_GYMS and this user's uid; whether it has an id decides
     * between update and insert in onFileSaved.
     */
    private GymCache cache = null ;
    /**
     * The ret value of the last response; "no" makes onLoadMore stop with a timeout toast.
     */
    private String networkState = null ;

    private View.OnClickListener retryClickListener = new CollectRetryClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new CollectItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this ;
        cacheManager = CacheManager.getInstance(context);
        user = application.getUserPrefs();
        cache = cacheManager.getGymCache(GymCache.TYPE_USER_COLLECT_GYMS, user.getUid());
        // The location feeds both the request URL and the distances GymListAdapter shows, so it
        // must be read before any load.
        location = LocationHelper.getInstance(context).getLocation();
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        setContentView(R.layout.activity_mycollect);
        gymDao = new GymDao2(this);
        // initViews must run before showCollectJson and loadData, because both use loadingDialog
        // and the layouts it looks up.
        initViews();
        // A null result means nothing is cached, which puts the screen into its loading state
        // until the network answer arrives.
        String json = getCacheJson(cache);
        showCollectJson(json);
        loadData(true,0);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Null JSON shows the spinner and hides the list; otherwise parses the cached gyms, replaces
     * the gyms list with them and builds a fresh adapter.
     */
    private void showCollectJson(String json) {
        if (json == null) {
            loadingDialog.show();
            loadingLayout.setVisibility(View.VISIBLE);
            collectListView.setVisibility(View.GONE);
        } else {
            loadingDialog.dismiss();
            loadingLayout.setVisibility(View.GONE);
            collectListView.setVisibility(View.VISIBLE);
            JsonDataParser parser = new JsonDataParser(json);
            List<Gym> result = new ArrayList<Gym>();
            try {
                result = parser.parseGyms();
                if (result != null) {
                    gyms.clear();
                    // The field now points at the parsed list; the preceding clear only empties
                    // the old list object.
                    gyms = result;
                    setupAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure the list field becomes null and no adapter is built from the
                // cache.
                gyms = null ;
            }
        }
    }
    private void initViews() {
        loadingLayout = findViewById(R.id.loadingbeforelayout);
        loadFailLayout = findViewById(R.id.loadingfailelayout);
        loadFailLayout.setVisibility(View.GONE);
        showText = (TextView)findViewById(R.id.tv_show);
        messageText = (TextView)findViewById(R.id.tv_message);

        reloadButton = (StatedButton)findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(retryClickListener);

        titleView = (TextView) findViewById(R.id.tv_title);
        // The title string resource is used as a format pattern with titleText filled into it.
        titleView.setText(String.format(String.format(getResources().getString(R.string.title), titleText)));
        navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
        navBackButton.setOnClickListener(this);
        loadingDialog  = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
        collectListView = (PullDownListView) findViewById(R.id.xlv_collect_list);
        collectListView.setPullLoadEnable(true);
        collectListView.setPullRefreshEnable(true);
        collectListView.setXListViewListener(this);
    }


    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.sbtn_navback :
                finish();
                break ;
        }
    }

    @Override
    public void onResume(){
        location = LocationHelper.getInstance(context).getLocation();
        super.onResume();
        if(needsRefresh){
            needsRefresh = false ;
            loadData(true,0);
        }
    }

    private void setupAdapter(){
        collectListView.setOnItemClickListener(itemClickListener);
        gymAdapter = new GymListAdapter(this,gyms,location);
        collectListView.setAdapter(gymAdapter);

    }

    /**
     * Shows a loading state when nothing is cached, builds the request URL from the user and
     * current location, and starts a PageListTask whose result arrives in onFileSaved; offline, it
     * shows either the failure layout or the cached list.
     */
    final void loadData(boolean loadNew, int from){
        if (checkNetwork()){
            loadFailLayout.setVisibility(View.GONE);
            // Reread the cache row so that a response saved since onCreate counts as cached.
            cache = cacheManager.getGymCache(GymCache.TYPE_USER_COLLECT_GYMS, user.getUid());
            if (getCacheJson(cache) == null && !loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingLayout.setVisibility(View.VISIBLE);
            }
            StringBuilder url = new StringBuilder(collectUrl);
            // Rows per page is fixed at 20 and the province, city and page index values are fixed;
            // the offset travels to PageListTask as its from argument.
            url.append("?uid=").append(user.getUid())
                    .append("&pageRows=").append(20)
                    .append("&provinceId=").append("1")
                    .append("&cityId=").append("1")
                    .append("&longitude=").append(location.getLongitude())
                    .append("&latitude=").append(location.getLatitude())
                    .append("&pageIndex=").append("1");
            // When isNextPage reports true for this offset, the user sees a no-more-data toast,
            // both pull indicators stop and loadingMore is set.
            if(isNextPage(from,20)) {
                ToastUtils.show(context, R.string.no_more_data);
                finishRefresh();
                loadingMore = true;
            }
            // A request with from 0 is sent even after loadingMore is set, so pull-down refresh
            // keeps working.
            if (!loadingMore || from == 0) {
                if (getCacheJson(cache) == null) {
                    if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }

                }
                PageListTask task = new PageListTask(this,url.toString(),"",loadNew,from,getApplicationContext(),application, 20);
                task.execute();

            }
        } else{
            // Offline with no cache: show the failure layout with its reload button; with a cache
            // the cached list stays visible.
            if (getCacheJson(cache) == null) {
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                collectListView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.dismiss();
                loadingLayout.setVisibility(View.GONE);
                collectListView.setVisibility(View.VISIBLE);
            }
            finishRefresh();
            alertNotNet();
        }

    }
    /**
     * Stops both pull indicators and labels the list with the current time in the given pattern.
     */
    private void finishRefresh(){
        if(collectListView != null){
            collectListView.stopRefresh();
            collectListView.stopLoadMore();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
            String date = sdf.format(new Date());
            collectListView.setRefreshTime("上次刷新:"+date);
        }
    }

    @Override
    public void onRefresh(){
        // Location is refreshed first so the new request carries current coordinates.
        location = LocationHelper.getInstance(context).getLocation();
        loadData(true,0);
        page = 1 ;
    }
    @Override
    public void onLoadMore(){
        location = LocationHelper.getInstance(context).getLocation();
        if(networkState != null && "no".equalsIgnoreCase(networkState)){
            Toast.makeText(this, "网络链接超时！",Toast.LENGTH_LONG).show();
            return;
        }
        // Example: page 1 with 20 rows loads from offset 20 and page becomes 2; page 2 with 35
        // rows is below 40, so no more data is shown. A count above page * 20 matches neither
        // branch and does nothing.
        if(gymAdapter.getCount() < page * 20 ){
            Toast.makeText(this,R.string.no_more_data,Toast.LENGTH_SHORT).show();
            collectListView.stopLoadMore();
        } else if(gymAdapter.getCount() == page * 20 ){
            loadData(false,gymAdapter.getCount());
            page++ ;
        }

    }
    @Override
    public void onFileSaved(String result,String item,boolean loadNew ){
        if(loadingDialog.isShowing()){loadingDialog.dismiss();}
        collectListView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        JsonResponse response = new JsonResponse(result);
        networkState = response.getRet();
        // A "no" ret returns before parsing, showing the failure layout or the cached list
        // depending on whether a cache exists.
        if("no".equalsIgnoreCase(networkState)){
            Toast.makeText(this, "网络链接超时！",Toast.LENGTH_LONG).show();
            if (getCacheJson(cache) == null) {
                loadingDialog.dismiss();
                loadFailLayout.setVisibility(View.VISIBLE);
                collectListView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.dismiss();
                collectListView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
            return;
        }
        // A successful response whose code is 14 sends the user through reLogin and skips the list
        // update.
        if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
            reLogin(context, application);
            return;
        }
        JsonDataParser parser  = new JsonDataParser(result);
        finishRefresh();
        parser.getRet();
        List<Gym> result1;
        try {
            result1 = parser.parseGyms();
            if(result1 != null) {
                // Only non-empty results are cached, so an empty response leaves the earlier
                // cached JSON in place.
                if (result1 != null && result1.size() > 0) {
                    Long id = null;
                    if (cache != null) {
                        id = cache.getId();
                    }
                    // A known row id means the existing cache row is overwritten by id; otherwise
                    // a new row is saved.
                    if (id != null) {
                        cache = new GymCache();
                        cache.setContentId(user.getUid());
                        cache.setId(id);
                        cache.setJsonStr(result);
                        cache.setTime(System.currentTimeMillis());
                        cache.setType(GymCache.TYPE_USER_COLLECT_GYMS);
                        cacheManager.updateDataById(cache);

                    } else {
                        cache = new GymCache();
                        cache.setContentId(user.getUid());
                        cache.setJsonStr(result);
                        cache.setTime(System.currentTimeMillis());
                        cache.setType(GymCache.TYPE_USER_COLLECT_GYMS);
                        cacheManager.saveGymCache(cache);
                    }
                }
                if(result1.size() > 0){
                    for(Gym gym : result1){
                        gymDao.insert(gym);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A refresh replaces the list contents, while load-more appends the new page after the
        // rows already shown.
        if(loadNew){
            gyms.clear();
        }
        if(result1 != null){
            gyms.addAll(result1);
        }
        refreshAdapter(gyms);
    }

    /**
     * Creates the adapter lazily when no cached data produced one, then pushes the list and
     * redraws.
     */
    private void refreshAdapter(List<Gym> gyms){
        if(gymAdapter == null ){
            collectListView.setOnItemClickListener(itemClickListener);
            gymAdapter = new GymListAdapter(this,gyms,location);
            collectListView.setAdapter(gymAdapter);
        }
        gymAdapter.updateGyms(gyms);
        gymAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference that later loads clear and append to.
     */
    public void setGyms(List<Gym> gyms){
        this.gyms = gyms ;
    }
}
