/*
 * Shows one finished workout: its duration, start time, distance, calories, speed and pace, and
 * its route on an AMap map, with replay and sharing. onCreate reads the record ids from the
 * launching intent and looks for a locally stored track first. If there is none, it fetches the
 * record through FormRequestTask, and the reply arrives in onKeyValue, which caches it through
 * MovePointDao and shows it with showRecord. Both display paths fill routePoints, which drawRoute,
 * the replay seek bar and the camera fitting all read. Sharing asks the map for a screenshot;
 * onMapScreenShot then lays the stats panel, the date and a watermark over it and opens the share
 * sheet.
 */
package com.lorrirel.gym.ui.record;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MarkerRecord;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.beans.point.Coordinate;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.db.dao.MovePointDao;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.map.MapUtil;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONSerializer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * <p>
 * 记录详情
 */
public class RecordDetailsActivity extends SystemGeneralBaseActivity implements AMap.OnMapScreenShotListener, OnKeyValueListener {


    // 副标题
    private String titleText = "记录详情";
    // 标题
    private TextView titleView;
    // 返回按钮
    private StatedButton backButton;
    // 分享按钮
    private StatedButton shareButton;
    /**
     * The field is static, so every instance of this activity shares it; takeMapScreenShot resets
     * it to null when the screenshot request throws.
     */
    private static String sharePicturePath;

    private View decorView;
    private static final String SHARE_IMAGE_NAME = "/gym_share_record.png";

    private TextView timeView;
    // 路程
    private TextView distanceView;
    // 卡路里
    private TextView heatView;
    // 速度（公里/小时）
    private TextView speedView;
    // 配速（时间/公里）
    private TextView paceView;
    // 重置地图视角
    private ImageView resetCameraView;
    // 回放按钮
    private Button replayButton;
    private LinearLayout dataLayout;
    // 地图主视图
    private RelativeLayout mapContainer;
    // 加载中布局
    private View loadingLayout;
    private View extraView;
    // 记录ID
    private String recordId;
    /**
     * showRecord replaces this list with the points parsed from the server's coordinate JSON.
     */
    private List<MarkerRecord> markerRecords = new ArrayList<MarkerRecord>();
    // 上下文
    private Context context;
    private MovePointDao recordDao;

    // 地图对象
    private MapView mapView;
    AMap aMap;
    private TextView dateTimeView;
    // 进度条
    SeekBar replayProgressBar;
    Long userId;
    private LoadingDialog loadingDialog;
    // 轨迹点集
    ArrayList<LatLng> routePoints = new ArrayList<LatLng>();
    ArrayList<LatLng> replayPoints = new ArrayList<LatLng>();
    private String recordHistoryUrl = "http://sportapp.example/sport/androidRecord/recordHistoryInfo.do";
    private User user = new User();
    private Record currentRecord = new Record();
    private String selectedId = "-1";
    private Marker currentMarker = null;
    private Intent intent;
    public Handler handler = new Handler();
    // 进度条异步回调函数
    public Runnable replayRunnable = null;
    /**
     * The show methods only fit the camera and draw the route when mapReady is true. routeFitted
     * then keeps that step from running a second time in this instance.
     */
    boolean mapReady = false;
    boolean routeFitted = false;
    /**
     * The replay handler is given this activity so it can reach its views and fields.
     */
    Handler recordHandler = new ReplayHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        mapContainer = (RelativeLayout) findViewById(R.id.map_relative);
        mapView = (MapView) findViewById(R.id.mv_tab1);
        decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        recordDao = new MovePointDao(this);
        dataLayout = (LinearLayout) findViewById(R.id.layout_record_data);
        dateTimeView = (TextView) findViewById(R.id.tv_datetime);
        mapView.onCreate(savedInstanceState);
        context = this;
        shareButton = (StatedButton) findViewById(R.id.sbtn_share);
        intent = getIntent();
        // The launching intent must carry "canShare"; without it getStringExtra returns null and
        // the equals call throws. Only the exact value "no" hides the share button.
        if (intent.getStringExtra("canShare").equals("no")) {
            shareButton.setVisibility(View.INVISIBLE);
        }
        loadingDialog = CacheUtils.createLoadingDialog(context, getString(R.string.data_loading));
        user = application.getUserPrefs();
        initMap();
        initViews();
        setupListeners();
        // "id" and "uid" must be decimal strings, or Long.valueOf throws NumberFormatException.
        // "rid" stays a string because it is sent to the server as the record's id.
        long id = Long.valueOf(intent.getStringExtra("id"));
        recordId = intent.getStringExtra("rid");
        userId = Long.valueOf(intent.getStringExtra("uid"));
        // 优先使用本地保存的轨迹
        MovePoint movePoint = recordDao.queryMovePoint(id, userId.longValue());
        // A stored track with at least one coordinate is shown straight away, and no network
        // request is made.
        if (movePoint != null && movePoint.getCoordinates().size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showMovePoint(movePoint);
        } else {
            // With no usable local track, the loading layout stays up until onKeyValue hides it
            // after the server replies.
            loadingLayout.setVisibility(View.VISIBLE);
            loadRecord(recordId);
        }
        // This second initMap call does nothing once the first call at the top of onCreate has set
        // aMap; it only retries when getMap returned null.
        initMap();
    }

    // 从服务器获取记录
    private void loadRecord(String rid) {
        // Without a network, only a toast is shown, and the loading layout shown by onCreate stays
        // visible.
        if (checkNetwork()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            BasicNameValuePair pair = new BasicNameValuePair("id", recordId);
            List params = new ArrayList<BasicNameValuePair>();
            params.add(pair);
            // The request sends the "id" parameter and is tagged "get", which is the key
            // onKeyValue branches on to parse a record.
            new FormRequestTask(this, recordHistoryUrl, null, "get", params, false, context, "JSESSIONID", application).execute(new Void[0]);
        } else {
            ToastUtils.showText(context, "网络异常");
        }
    }

    private void initMap() {
        // The null check makes setup and the map-loaded listener registration happen once per map
        // instance, however often this is called.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
            aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        }
    }

    public static Bitmap getViewBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void getMapScreenShot(View view) {
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap mapBitmap) {
        // The panel and date images come from the views' drawing caches, so they show whatever the
        // screen currently displays.
        Bitmap dataBitmap = captureDataLayout();
        Bitmap dateBitmap = captureDateTime();
        Bitmap watermark = loadWatermark();
        // The share image has a fixed size of 480x800. The map screenshot is stretched to fill it,
        // whatever the screen's aspect ratio.
        Bitmap shareBitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawBitmap(Bitmap.createScaledBitmap(mapBitmap, 480, 800, true), 0f, 0f, null);
        // The 440x140 stats panel drawn at (20, 630) ends at x=460 and y=770, leaving a 20-pixel
        // margin on the right and 30 pixels at the bottom.
        canvas.drawBitmap(dataBitmap, 20f, 630f, null);
        canvas.drawBitmap(dateBitmap, 100f, 10f, null);
        canvas.drawBitmap(watermark, 5f, 45f, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressing to JPEG at quality 70 and decoding the bytes back means the shared bitmap
        // carries JPEG artefacts and no transparency.
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        shareRecord(BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray())));
    }

    private Bitmap loadWatermark() {
        Resources res = getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 decodes the watermark at half its width and height, which is a quarter of
        // the pixels.
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.watermark_rotate, opts);
        return bitmap;
    }

    private Bitmap captureDataLayout() {
        // capture data layout
        dataLayout.setDrawingCacheEnabled(true);
        dataLayout.buildDrawingCache();
        // The drawing cache is scaled to a fixed 440x140, so a panel with a different aspect ratio
        // is stretched.
        return Bitmap.createScaledBitmap(dataLayout.getDrawingCache(), 440, 140, true);
    }

    private Bitmap captureDateTime() {
        dateTimeView.setDrawingCacheEnabled(true);
        dateTimeView.buildDrawingCache();
        return Bitmap.createScaledBitmap(dateTimeView.getDrawingCache(), 280, 30, true);
    }

    private String getStoragePath() {
        String sdStatus = Environment.getExternalStorageState();
        String path = null;
        // Returns null when external storage is not mounted, so callers must handle a missing
        // path.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    final void takeMapScreenShot() {
        // Any Throwable raised while requesting the screenshot is caught, so a map failure cannot
        // crash the activity.
        try {
            getMapScreenShot(mapView);
        } catch (Throwable e) {
            e.printStackTrace();
            sharePicturePath = null;
        }
    }

    // 初始化控件
    private void initViews() {
        /**
         * 设置窗口标题
         */
        titleView = (TextView) findViewById(R.id.tv_record_title);
        // The title string resource is a format string that receives titleText.
        titleView.setText(String.format(String.format(getResources().getString(R.string.title), titleText)));
        resetCameraView = (ImageView) findViewById(R.id.mv_reset_camera_);

        // The reset icon's listener is given this activity so it can re-fit the camera over the
        // route.
        resetCameraView.setOnClickListener(new MapRouteClickListener(this));

        backButton = (StatedButton) findViewById(R.id.sbtn_back_to_records);
        backButton.setOnClickListener(new FinishClickListener(this));

        shareButton.setOnClickListener(new RetryClickListener(this));

        timeView = (TextView) findViewById(R.id.tv_time);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        heatView = (TextView) findViewById(R.id.tv_heat);
        speedView = (TextView) findViewById(R.id.tv_speed);
        paceView = (TextView) findViewById(R.id.tv_kmh);
        replayButton = (Button) findViewById(R.id.btn_replay);

        replayProgressBar = (SeekBar) findViewById(R.id.process_bar);
        replayProgressBar.setSelected(false);
        loadingLayout = (View) findViewById(R.id.ll_loadinglayout);
    }

    // 调用安卓的分享SDK
    private void shareRecord(Bitmap bitmap) {
        OnekeyShare oks = new OnekeyShare();
        // disableSSOWhenAuthorize turns off single sign-on with installed client apps when a share
        // platform asks for authorization.
        oks.disableSSOWhenAuthorize();
        oks.setTitle("我使用《运动有约》锻炼的运动轨迹");
        oks.setTitleUrl("http://sportapp.example/sport/app/shareDownload.html");
        oks.setText("自定义运动计划，同城约跑，互相关注，了解身体状况，赶快下载和我一起运动吧！");
        // The composed bitmap itself is handed to the share sheet; no file is written here.
        oks.setViewToShare(bitmap);
        oks.show(context);
    }

    /**
     * 初始化地图设置
     */
    private void setupMap() {
        // 地图放大缩小按钮控制关闭
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 正常地图(非卫星)
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    private void setupListeners() {
        // The seek bar listener and the replay runnable both hold this activity and work on the
        // same routePoints and progress bar.
        replayProgressBar.setOnSeekBarChangeListener(new RecordDetailSeekListener(this));

        // 进度条异步回调函数
        replayRunnable = new ReplayTickRunnable(this);

        if (aMap == null) {
            aMap = mapView.getMap();
            if (aMap != null) {
            }
        }
    }

    /**
     * The start and end markers always come from routePoints, not from list, so routePoints must
     * be non-empty or get(0) throws. The index argument is not read.
     */
    void drawRoute(ArrayList<LatLng> list, int index) {
        // Clearing first removes every earlier marker and line, so repeated calls during replay
        // redraw rather than stack.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(routePoints.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nav_route_result_start_point))));

        aMap.addMarker(new MarkerOptions().position(routePoints.get(routePoints.size() - 1)).title("终点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nav_route_result_end_point))));
        // A polyline needs at least two points; with one point only the two markers appear, both
        // at that point.
        if (list.size() > 1) {
            PolylineOptions options = new PolylineOptions().addAll(list).color(Color.rgb(0x09, 0x81, 0xf0)).width(6f);
            aMap.addPolyline(options);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView must receive each lifecycle call from its activity, which is why resume,
        // pause, state saving and destroy are all forwarded.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Dismissing the dialog here keeps it from staying attached to the window of an activity
        // that is being destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onKeyValue(String valueString, String key) {
        // The loading UI is cleared before any branch, so it disappears on failure as well as on
        // success.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingLayout.setVisibility(View.GONE);
        JsonResponse jsonRes = new JsonResponse(valueString);
        // A top-level "no" result only shows a toast; nothing is parsed and the map stays empty.
        if ("no".equalsIgnoreCase(jsonRes.getRet())) {
            Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
        } else {
            // A successful reply carrying code 14 sends the user to log in again instead of
            // showing data.
            if (jsonRes.isSuccess() && jsonRes.getValue("code").equals(String.valueOf(14))) {
                reLogin(context, application);
            } else if (checkNetwork()) {
                // 解析返回的json
                GymDataParser gymParser = new GymDataParser(valueString);
                String ret = gymParser.getRet();

                if (key.equals("update")) {
                    ToastUtils.showByCode(context, gymParser.getValue("code"));
                } else if (key.equals("get")) {
                    // 对返回的值进行相应处理
                    if ("no".equalsIgnoreCase(ret)) {
                        ToastUtils.showByCode(context, gymParser.getValue("code"));
                    } else {
                        try {
                            Record record = gymParser.getRecord();
                            // The parsed record is stored locally under the owner's uid, keyed by
                            // exercise time, before it is shown. A JSONException skips both the
                            // save and the display.
                            if (user.getUid().equals(String.valueOf(userId))) {
                                MovePoint p = recordDao.fromRecord(record, user.getUid());
                                recordDao.saveByExerciseTime(p.getExerciseTime(), p);
                            } else {
                                MovePoint p = recordDao.fromRecord(record, String.valueOf(userId));
                                recordDao.saveByExerciseTime(p.getExerciseTime(), p);
                            }
                            showRecord(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                alertNotNet();
            }
        }
    }

    // 本地数据显示
    private void showMovePoint(MovePoint record) {
        // Duration and exercise time are both in milliseconds; the start time is printed in the
        // device's default time zone, for example "2020-05-01 07:30:00".
        long durationMillis = record.getTime();
        timeView.setText(String.valueOf(DateComparer.formatDuration(durationMillis)));
        long exerciseTime = record.getExerciseTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(exerciseTime);
        dateTimeView.setText(formatter.format(date));
        // The distance is shown with two decimals, so 3.14159 becomes "3.14".
        distanceView.setText(String.format("%.2f", record.getDistance()));
        String m = "大卡\n";
        // "%1$2.1f" keeps one decimal, so a heat of 120.04 formats as "120.0" before the
        // trailing-zero helper runs.
        heatView.setText(m + StringUtils2.stripTrailingZeros(String.format("%1$2.1f", record.getHeat())));
        speedView.setText(String.format("速度(km/h)\n %.2f", record.getSpeed()));
        paceView.setText("配速(min/km)\n " + record.getPace());
        // Points are appended to routePoints, which is never cleared, so the track adds to
        // whatever the list already holds.
        for (Coordinate c : record.getCoordinates()) {
            LatLng latLng = new LatLng(c.getLatitude(), c.getLongitude());
            routePoints.add(latLng);
        }
        // 回放进度按轨迹点数
        replayProgressBar.setMax(routePoints.size());
        if (mapReady && !routeFitted && routePoints.size() > 0) {
            // The bounds cover only the first and last points, with 200 pixels of padding.
            // zoomToSpan below then refits the camera over every point.
            LatLngBounds bounds = new LatLngBounds.Builder().include(routePoints.get(0)).include(routePoints.get(routePoints.size() - 1)).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            drawRoute(routePoints, routePoints.size() - 1);
            routeFitted = true;
            MapUtil.zoomToSpan(aMap, routePoints);
        }
    }
    // 网络数据显示
    private void showRecord(Record record) {
        String millisFormat = record.getTime();
        // A missing, empty or literal "null" duration is treated as zero.
        if (millisFormat == null || millisFormat.equals("") || millisFormat.equals("null")) {
            millisFormat = "0";
        }
        // Integer.valueOf limits the duration to int range, about 24.8 days in milliseconds; a
        // longer or non-numeric value throws NumberFormatException.
        timeView.setText("" + DateComparer.formatDuration((long) Integer.valueOf(millisFormat).intValue()));
        // The exercise time must be a decimal count of milliseconds, or parseLong throws.
        long dateFormat = Long.parseLong(record.getExercise_time());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(dateFormat);
        dateTimeView.setText(formatter.format(date));
        // The server's distance and speed strings are shown as received, not reformatted like the
        // local path's numbers.
        distanceView.setText(record.getDist() + " ");
        String m = "大卡\n";
        // The heat arrives as text and must parse as a double before it is formatted to one
        // decimal.
        heatView.setText(m + StringUtils2.stripTrailingZeros(String.format("%1$2.1f", Double.parseDouble(record.getHeat()))));
        speedView.setText(String.format("速度(km/h)\n %s", record.getKmh()));
        paceView.setText("配速(min/km)\n" + record.getSpeed());
        // The coordinates become MarkerRecords and then LatLngs, in the order the server sent
        // them.
        markerRecords = parseMarkerJson(record.getCoordinate());
        for (MarkerRecord markerRecord : markerRecords) {
            LatLng latLng = new LatLng(markerRecord.getLat(), markerRecord.getLng());
            routePoints.add(latLng);
        }
        // 回放进度按轨迹点数
        replayProgressBar.setMax(routePoints.size());
        if (mapReady && !routeFitted && routePoints.size() > 0) {
            LatLngBounds bounds = new LatLngBounds.Builder().include(routePoints.get(0)).include(routePoints.get(routePoints.size() - 1)).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            drawRoute(routePoints, routePoints.size() - 1);
            routeFitted = true;
            MapUtil.zoomToSpan(aMap, routePoints);
        }
    }
    // 解析字符串
    private List<MarkerRecord> parseMarkerString(String coordinate) {
        List<MarkerRecord> markerRecords = new ArrayList<MarkerRecord>();
        String[] recordStrings = coordinate.split("\\|");
        for (int j = 0; j < recordStrings.length; j++) {
            String[] recordStrings1 = recordStrings[j].split("\\,");
            MarkerRecord markerRecord = null;
            for (int i = 0; i < recordStrings1.length; i++) {
                // 只有三个字段时才创建记录
                if (recordStrings1.length == 3) {
                    double lat = Double.valueOf(recordStrings1[0]);
                    double lng = Double.valueOf(recordStrings1[1]);
                    double time = Double.valueOf(recordStrings1[2]);
                    markerRecord = new MarkerRecord(lat, lng, time);
                }
            }
            markerRecords.add(markerRecord);
        }
        return markerRecords;

    }
    // 解析经纬度
    private List<MarkerRecord> parseMarkerJson(String coordinate) {
        List<MarkerRecord> markerRecords = new ArrayList<MarkerRecord>();
        // The coordinate string must be a JSON array of arrays, each with at least three numeric
        // entries; anything else makes a cast or a lookup throw.
        JSONArray jsonArray = (JSONArray) JSONSerializer.toJSON(coordinate);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray point = (JSONArray) JSONSerializer.toJSON(jsonArray.get(i));
            // Each inner array is read as [longitude, latitude, time], so [116.40, 39.90, 0]
            // becomes the point at latitude 39.90, longitude 116.40.
            double lng = Double.valueOf(point.get(0).toString());
            double lat = Double.valueOf(point.get(1).toString());
            double time = Double.valueOf(point.get(2).toString());
            markerRecords.add(new MarkerRecord(lat, lng, time));
        }
        return markerRecords;
    }

    // 回放按钮控制
    public void btn_replay_click(View v) {
        // 如果不在回放
        if (replayButton.getText().toString().trim().equals("回放")) {
            // 只有加载完成之后
            if (routePoints.size() > 0) {
                // A replay that already reached the end restarts from the first point.
                if (replayProgressBar.getProgress() == replayProgressBar.getMax()) {
                    replayProgressBar.setProgress(0);
                }
                // The padded labels still match the trimmed comparison above, so the button keeps
                // switching between its two states.
                replayButton.setText(" 停止 ");
                // 通过进度条异步回调来回放
                handler.postDelayed(replayRunnable, 10L);
            }
        } else {
            // Removing the pending callback stops the replay loop where it is; the progress is
            // kept, so the next press resumes from there.
            handler.removeCallbacks(replayRunnable);
            replayButton.setText(" 回放 ");
        }
    }

    // 按一定像素，缩小点集的坐标边界
    private void zoomToPoint(LatLng point, int zoom) {
        int sp = Math.round(zoom / aMap.getScalePerPixel());
        Projection p = aMap.getProjection();
        // 获取的是屏幕坐标
        Point po = p.toScreenLocation(point);
        Point p2 = new Point(po.x + sp, po.y);
        Point p3 = new Point(po.x - sp, po.y);
        // 把屏幕坐标转换成位置坐标
        LatLng p4 = p.fromScreenLocation(p2);
        LatLng p5 = p.fromScreenLocation(p3);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(p4).include(p5).build(), 10));
    }

}
