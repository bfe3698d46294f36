/*
 * Shows a coach's profile: it fills the screen from a cached JSON copy first, then fetches fresh
 * JSON from the server and writes it back to the cache. onCreate looks up the cache entry for the
 * coach id from the intent, renders it through showCoachJson, then starts requestCoachDetail. The
 * network reply arrives in onKeyValue, which parses a Coach and hands it to showCoach. showCoach
 * fills the text fields, the HTML description and the image pager, and keeps the dot indicator in
 * step with the pager. Visibility of the loading, failure, data and scroll layouts is switched by
 * hand in each branch, so each path leaves exactly one state showing.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymDetailViewPagerAdapter;
import com.lorrirel.gym.adapter.gym.GymImageDetialAdapter;
import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.CoachJsonParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.gyms.pager.PagerController;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;
import com.cyrevia.app.widget.scrollview.TagScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GymDetailCoachDetailActivity extends SystemGeneralBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, OnKeyValueListener {


    public static final String IMAGE_URL_EXTRA = "imageUrl";
    public static final String CURRENT_ITEM_EXTRA = "currentItem";
    public static final String BUNDLE_EXTRA_KEY = "GymImagActivity_Bundle";
    /**
     * Intent extra key under which callers pass the coach id; onCreate reads it and uses it both
     * for the cache lookup and the request query.
     */
    public static String COACH_ID_EXTRA = "coachId";
    /**
     * Static, so it is shared by every instance of this screen; showImages replaces it with the
     * latest coach's list, and initDots and selectDot size the indicator from it.
     */
    public static List<MapImage> coachImages = new ArrayList<MapImage>();
    /**
     * Set in showCoach from the coach's office phone; the call-confirmation dialog opens only
     * while it is non-null.
     */
    String officeTel;
    private RelativeLayout dataLayout;
    private View rootView;
    /**
     * Image addresses built in showImages, one slot per entry of coachImages; a slot stays null
     * when that image has no mid-size code.
     */
    private String[] imageUrls;
    String[] imageUrlBuffer;
    private View loadingLayout;
    private View failLayout;
    private TextView showText;
    private TextView messageText;
    private StatedButton reloadButton;
    private TagScrollView scrollView;
    private CacheManager cacheManager;

    private ViewPager viewPager;
    private ImageView[] dotViews;
    /**
     * Index of the dot currently marked as selected, that is, disabled; initDots resets it to 0.
     */
    private int currentDot;
    Context context;
    //标题
    private TextView titleText;
    private StatedButton backButton;
    private StatedButton contactButton;
    private String userId;
    private LoadingDialog loadingDialog;
    //教练资料
    private String titleLabel = "教练资料";
    private TextView nameText;
    private TextView ageText;
    private TextView educationText;
    private TextView sexText;
    private TextView telText;
    private TextView extraText;
    private WebView infoWebView;
    private LinearLayout containerLayout;
    private StatedLinearLayout tellLayout;
    /**
     * Coach detail endpoint; requestCoachDetail appends the coachId query parameter.
     */
    private String coachInfoUrl = "http://gym-app.example/sport/androidGym/coachInfo.do";
    private String coachId = null;
    private Coach coach = new Coach();
    /**
     * Pager helper bound to the included image-page layout; onCreate must call initWithView on it
     * before showImages sets its adapter.
     */
    PagerController imageHolder = new PagerController(R.id.gym_detial_image_page_include);

    /**
     * Cache row for this coach, or null when none exists yet; onKeyValue replaces it after each
     * successful fetch so later fallbacks see the new JSON.
     */
    private GymCache gymCache = null;
    private View.OnClickListener reloadListener = new CoachDetailRetryClickListener(this);
    GymDetailViewPagerAdapter pagerAdapter = null;
    private View.OnClickListener imageClickListener = new GymDetailImageClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_detail_coach_detail);
        context = this;
        // The cache manager and the tip dialog are created before anything that may show or
        // dismiss the dialog, since showCoachJson and requestCoachDetail both touch it.
        cacheManager = CacheManager.getInstance(context);
        loadingDialog = CacheUtils.createTipDialog(context, getString(R.string.data_loading));

        coachId = getIntent().getStringExtra(COACH_ID_EXTRA);

        // The layout is inflated by hand and kept in rootView because every later lookup goes
        // through rootView, and the pager helper binds to this same tree.
        rootView = LayoutInflater.from(GymDetailCoachDetailActivity.this).inflate(R.layout.activity_gym_detail_coach_detail, null);
        loadingLayout = rootView.findViewById(R.id.coachloadinglayout);
        // The cache is keyed by the user-detail type plus the coach id, so each coach has its own
        // cached reply.
        gymCache = cacheManager.getGymCache(GymCache.TYPE_GYM_USER_DETAIL, coachId);

        imageHolder.initWithView(rootView);
        setContentView(rootView);
        initViews();
        // Cached content is rendered before the request starts, so the screen has data at once
        // when a cached copy exists; the network result then overwrites it.
        showCoachJson(getCacheJson(gymCache));
        requestCoachDetail();
    }

    /**
     * A null argument means there is no cached copy, so the loading dialog and placeholder stay up
     * until the network reply arrives.
     */
    private void showCoachJson(String coachJson) {
        if (coachJson == null) {
            loadingDialog.show();
            loadingLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingDialog.dismiss();
            scrollView.setVisibility(View.VISIBLE);
            CoachJsonParser coachJsonParser = new CoachJsonParser(coachJson);
            try {
                Coach localCoach = coachJsonParser.parseCoach();
                if (localCoach != null) {
                    showCoach(localCoach);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * With a network, the data and failure layouts are hidden and a GET is started; this activity
     * is the listener, and onKeyValue's "get" branch parses the reply. Without one, the failure
     * layout is shown only when no cached copy exists; otherwise the cached content stays visible.
     * Either way the user is told that there is no network.
     */
    final void requestCoachDetail() {
        if (checkNetwork()) {
            failLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            FetchStringTask stringTask = new FetchStringTask(coachInfoUrl.toString() + "?coachId=" + coachId, this, "get", this, application);
            stringTask.execute();
        } else {
            if (getCacheJson(gymCache) == null) {
                loadingDialog.dismiss();
                failLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            } else {
                loadingDialog.dismiss();
                loadingLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
            alertNotNet();
        }
    }


    /**
     * Must run after setContentView(rootView), because every view here is looked up in rootView
     * and the listeners are wired to them.
     */
    private void initViews() {
        scrollView = (TagScrollView) findViewById(R.id.coachscrollView);
        //fail
        failLayout = rootView.findViewById(R.id.loadingfailelayout);
        failLayout.setVisibility(View.GONE);
        showText = (TextView) rootView.findViewById(R.id.tv_show);
        messageText = (TextView) rootView.findViewById(R.id.tv_message);
        reloadButton = (StatedButton) rootView.findViewById(R.id.sbtn_reload);
        reloadButton.setOnClickListener(reloadListener);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);


        // The title resource is a format string that receives titleLabel.
        titleText.setText(String.format(String.format(getResources().getString(R.string.title), titleLabel)));
        backButton = (StatedButton) rootView.findViewById(R.id.sbtn_navback);
        backButton.setOnClickListener(this);
        contactButton = (StatedButton) rootView.findViewById(R.id.sbtn_code);
        contactButton.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        ageText = (TextView) rootView.findViewById(R.id.tv_age);
        educationText = (TextView) rootView.findViewById(R.id.tv_education);
        sexText = (TextView) rootView.findViewById(R.id.tv_sex);
        telText = (TextView) rootView.findViewById(R.id.tv_tel);
        infoWebView = (WebView) rootView.findViewById(R.id.wv_coach_info);
        tellLayout = (StatedLinearLayout) rootView.findViewById(R.id.sll_tells);
        tellLayout.setOnClickListener(this);
        dataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_datatxt);
        // dataLayout starts hidden; onKeyValue and showCoach make it visible once data arrives.
        dataLayout.setVisibility(View.GONE);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Page changes drive the dot indicator through onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is made up front but used only by the contact button case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.sbtn_navback:
                finish();
                break;
            case R.id.sll_tells:
                // The confirmation dialog is shown only when showCoach found a phone number; the
                // positive button hands the call to GymDetailCallListener.
                if (officeTel != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要拨打“" + officeTel + "”吗？");
                    builder.setPositiveButton("确定", new GymDetailCallListener(this));
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
                break;
            case R.id.sbtn_code:
                // userId is set only when the coach has a real uid; otherwise showCoach hides this
                // button, so it cannot be tapped without an id.
                intent.setClass(context, OtherUserDetailActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onKeyValue(String jsonStr, String resultKey) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        JsonResponse jsonResponse = new JsonResponse(jsonStr);
        if ("no".equalsIgnoreCase(jsonResponse.getRet())) {
            Toast.makeText(GymDetailCoachDetailActivity.this, "网络链接超时！", Toast.LENGTH_LONG).show();
            // On this failure the cached copy decides the screen: with none, the failure layout is
            // shown; with one, the cached content stays visible.
            if (getCacheJson(gymCache) == null) {
                loadingDialog.dismiss();
                failLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.dismiss();
                loadingLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else if (jsonResponse.isSuccess() && jsonResponse.getValue("code").equals(String.valueOf(14))) {
            reLogin(context, application);
        } else if (!NetworkUtils2.isNetworkAvailable(this)) {
            Toast.makeText(GymDetailCoachDetailActivity.this, Messages.connectTimeout, Toast.LENGTH_SHORT)
                    .show();
        } else if (resultKey.equals("get")) {
            CoachJsonParser coachJsonParser = new CoachJsonParser(jsonStr);
            if ("no".equalsIgnoreCase(coachJsonParser.getRet())) {
                Toast.makeText(GymDetailCoachDetailActivity.this, "网络链接超时！", Toast.LENGTH_LONG).show();
            } else {
                try {
                    coach = coachJsonParser.parseCoach();
                    if (coach != null) {

                        showCoach(coach);

                        // The existing row id decides between update and insert: when the current
                        // cache has an id, a fresh GymCache carrying that id and the new JSON
                        // replaces the row; otherwise a new row is saved.
                        Long swimCacheId = null;
                        if (gymCache != null) {
                            swimCacheId = gymCache.getId();
                        }
                        if (swimCacheId != null) {
                            // 更新与删除的数据必须存在并且与数据库中key值存在不可新增
                            gymCache = new GymCache();
                            gymCache.setContentId(coachId);
                            gymCache.setId(swimCacheId);
                            gymCache.setJsonStr(jsonStr);
                            // The timestamp is the wall-clock time of this save, in milliseconds.
                            gymCache.setTime(System.currentTimeMillis());
                            gymCache.setType(GymCache.TYPE_GYM_USER_DETAIL);
                            cacheManager.updateDataById(gymCache);
                        } else {
                            gymCache = new GymCache();
                            gymCache.setContentId(coachId);
                            gymCache.setJsonStr(jsonStr);
                            gymCache.setTime(System.currentTimeMillis());
                            gymCache.setType(GymCache.TYPE_GYM_USER_DETAIL);
                            cacheManager.saveGymCache(gymCache);
                        }

                    } else {
                        ToastUtils.show(context, "获取失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "获取失败！");
                    // A parse error hides the data and shows the failure layout only when there is
                    // no cached copy to fall back on.
                    if (getCacheJson(gymCache) == null) {
                        failLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (resultKey.equals("postData")) {
            JsonResponse jsonResponse1 = new JsonResponse(jsonStr);
            String message = jsonResponse1.getRet();
            if (jsonResponse1.isSuccess()) {
                JSONObject json = NetworkUtils2.toJsonObject(jsonStr);
                try {
                    json.getJSONObject("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show(context, message);
            }
        }
    }

    /**
     * Each text view is filled from the coach. The literal string "null" is treated like a missing
     * value for the uid and the age, and the images are always passed on to showImages.
     */
    private void showCoach(Coach coach) {

        if (coach != null) {
            loadingLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            if (coach.getUid() != null && !coach.getUid().equals("null"))
                userId = coach.getUid();
            else contactButton.setVisibility(View.GONE);
            nameText.setText(coach.getName());
            if (coach.getAge() != null && !coach.getAge().equals("null"))
                ageText.setText(coach.getAge());
            educationText.setText(coach.getEducation());
            sexText.setText(coach.getSex());
            // A null or empty sex falls back to "1", so it shows the male label; "0" shows the
            // female label, and any other value clears the field.
            String sexStr = StringUtils2.defaultIfEmpty(coach.getSex(), "1");
            if (sexStr.equals("1")) {
                sexText.setText("男");
            } else if (sexStr.equals("0")) {
                sexText.setText("女");
            } else {
                sexText.setText("");
            }
            telText.setText(coach.getOffice_tel());

            officeTel = StringUtils2.toNonEmptyString(coach.getOffice_tel());

            // The description HTML is loaded only when it is not blank, and the web view settings
            // are applied right after the load call.
            if (StringUtils2.isNotBlank(coach.getInfo())) {
                //加载网页文本
                loadInfoHtml(coach.getInfo());
                //配置webView
                configureWebView();
            }
            //展示网络图片
            showImages(coach.getShowImages());
        }

    }

    /**
     * With an empty list, the pager helper gets an adapter with null URLs and the dots are not
     * built. Otherwise the dots are built first, because initDots reads coachImages, and then both
     * the view pager and the pager helper are given adapters.
     */
    private void showImages(List<MapImage> showImages) {
        coachImages = showImages;
        if (coachImages.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            imageHolder.setAdapter(new GymImageDetialAdapter(GymDetailCoachDetailActivity.this, null, imageClickListener));
        } else {
            dataLayout.setVisibility(View.GONE);
            initDots();
            pagerAdapter = new GymDetailViewPagerAdapter(coachImages, this, options, imageLoader);
            viewPager.setAdapter(pagerAdapter);

            imageUrls = new String[coachImages.size()];
            for (int i = 0; i < coachImages.size(); i++) {
                String imgCode = coachImages.get(i).getMidImg();
                // An empty image code becomes null, so that slot keeps a null URL instead of the
                // bare server address.
                imgCode = StringUtils2.defaultIfEmpty(imgCode, null);
                String url = null;
                if (imgCode != null)
                    url = "http://gym-app.example/" + imgCode;
                imageUrls[i] = url;
            }
            imageHolder.setAdapter(new GymImageDetialAdapter(GymDetailCoachDetailActivity.this, imageUrls, imageClickListener));
        }
    }

    /**
     * One dot view is created per image, with view id equal to its index, and the first dot starts
     * disabled to mark it as the selected page.
     */
    private void initDots() {
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
        // 重新展示时先清掉旧的点
        linearLayout.removeAllViews();

        // For three images this adds dots with ids 0, 1 and 2, and dotViews then holds those same
        // three views.
        for (int i = 0; i < coachImages.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setId(i);
            imageView.setPadding(5, 5, 5, 5);
            imageView.setImageResource(R.drawable.dot);
            linearLayout.addView(imageView);
        }

        dotViews = new ImageView[coachImages.size()];

        for (int i = 0; i < coachImages.size(); i++) {
            dotViews[i] = (ImageView) linearLayout.getChildAt(i);
            dotViews[i].setEnabled(true);
        }
        currentDot = 0;
        dotViews[currentDot].setEnabled(false);

    }

    /**
     * Out-of-range positions and repeats of the current page are ignored. For example, with
     * currentDot 0 and position 2, dot 2 is disabled, dot 0 is re-enabled, and currentDot becomes
     * 2.
     */
    private void selectDot(int position) {
        if (position < 0 || position > coachImages.size() - 1 || currentDot == position) {
            return;
        }

        dotViews[position].setEnabled(false);
        dotViews[currentDot].setEnabled(true);
        currentDot = position;
    }

    private void configureWebView() {
        infoWebView.getSettings().setJavaScriptEnabled(false);
        infoWebView.getSettings().setSupportZoom(false);
        infoWebView.getSettings().setBuiltInZoomControls(false);
        infoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        infoWebView.getSettings().setDefaultFontSize(14);
    }

    private void loadInfoHtml(String body) {
        // Placeholders in the HTML template are sized from the stored width preference, scaled
        // against a 480-pixel baseline with integer division. With a width of 720, the title is
        // 720*18/480 = 27 and the body is 24; Math.floor then returns a double, so the text
        // becomes "27.0px". A stored width of 0 makes every size "0.0px".
        int width = Integer.valueOf(CacheUtils.getPref("width", "0", getApplicationContext()));
        //标题
        int titleSize = (width * 18) / 480;
        body = body.replace("{{title-size}}", Math.floor(titleSize) + "px");
        //空格
        body = body.replace("{{top-size}}", Math.floor((width * 12) / 480) + "px");
        int fontSize = (width * 16) / 480;
        //设置字体
        body = body.replace("{{body-size}}", Math.floor(fontSize) + "px");
        String last = "";
        if (last.endsWith("</p>")) {
            StringBuffer content = new StringBuffer("");
            content.delete(content.length() - 4, content.length());
            int lastTSize = (width * 12) / 480;
            content.append("<br /><span style=\"font-size:" + Math.floor(lastTSize) + "pxpadding-left:2px;\">■</span></p>");
            last = content.toString();
        }
        body = body.replace("{{content}}", last);
        // The {{width}} placeholder is set to fifteen sixteenths of the screen width, so a
        // 1080-pixel screen gives "1012px".
        body = body.replace("{{width}}", String.valueOf(NetworkUtils2.getScreenWidth(this) * 15 / 16 + "px"));
        // 设置偏移
        if (AppConfig.deviceName.startsWith("Xiaomi")) {
            double spread = Double.valueOf(0);
            double math = Math.floor(spread);
            body = body.replace("{{javascript}}", "window.scroll(0," + math + ");");
        } else {
            body = body.replace("{{javascript}}", "");
        }
        //加载数据
        infoWebView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        //设置底部 点
        selectDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
