/*
 * Shows one sticker package's banner, name, description and preview, with a download button whose
 * label and enabled state track the download. The package arrives through the static
 * pendingPackage, which start sets just before launching and initViews copies once.
 * applyDownloadState sets the button from SdkConfig's downloaded flag and progress. It runs at
 * startup and again through refreshDownloadState, and observers are registered for the download
 * status and progress topics. onDestroy unregisters both observers under the same topic names.
 */
package com.norromex.show.core.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norromex.show.sticker.EventBus;
import com.norromex.show.sticker.FinishStickerDetailListener;
import com.norromex.show.sticker.StickerDetailActionListener;
import com.norromex.show.sticker.StickerDetailIdObserver;
import com.norromex.show.sticker.StickerDetailRefreshObserver;
import com.norromex.show.sticker.StickerFileUtil;
import com.norromex.show.sticker.StickerPackage;
import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sdk.SdkConfig;

import java.util.Observer;

/**
 * 贴图包详情页
 *
 * <p>该Activity用于展示单个贴图包的详细信息，并提供下载操作入口。
 * 页面内容包括：</p>
 * <ul>
 *     <li>贴图包头图Banner</li>
 *     <li>贴图包名称与描述</li>
 *     <li>预览图展示</li>
 *     <li>下载按钮及下载状态显示</li>
 *     <li>返回按钮用于结束当前页面</li>
 * </ul>
 *
 * <p>该页面通过EventBus订阅下载状态与下载进度更新事件，
 * 保证页面实时显示正确的下载状态。</p>
 */
public class EmStickerDetailActivity extends Activity {
    /** 顶部Banner图片控件 */
    private ImageView bannerView   = null;

    /** 贴图包描述文本控件 */
    private TextView  descriptionView = null;

    /** 贴图包名称文本控件 */
    private TextView  nameView        = null;

    /** 下载按钮控件 */
    private Button    downloadButton  = null;

    /** 贴图预览图控件 */
    private ImageView previewView     = null;

    /** 当前Activity引用 */
    private Activity  activity;

    /** 当前页面对应的贴图包对象 */
    private StickerPackage stickerPackage;

    /** 下载进度观察者 */
    private Observer progressObserver = null;

    /** 下载状态观察者 */
    private Observer statusObserver = null;

    /** 用于启动时传入的贴图包对象 */
    private static StickerPackage pendingPackage;

    /** 屏幕像素密度，用于尺寸计算 */
    private float density = 1.0f;

    /**
     * 启动贴图包详情页Activity的静态方法
     *
     * @param context 上下文对象
     * @param stickerPackage 要展示详情的贴图包对象
     */
    public static void start(Context context, StickerPackage stickerPackage){
        // This static field carries the package instead of an Intent extra, so it must be set
        // before the activity is created. A later start call does not affect a page that has
        // already copied the field.
        pendingPackage = stickerPackage;
        Intent intent = new Intent(context, EmStickerDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 页面初始化方法
     *
     * <p>主要做以下操作：</p>
     * <ol>
     *     <li>获取屏幕密度</li>
     *     <li>获取静态传入的贴图包对象</li>
     *     <li>初始化各控件并绑定数据/事件</li>
     *     <li>加载头图及预览图</li>
     *     <li>设置下载按钮点击监听</li>
     *     <li>注册下载状态与进度观察者</li>
     * </ol>
     *
     * @param activity 当前Activity引用
     */
    private void initViews(Activity activity) {
        this.activity = activity;

        // 获取屏幕密度，用于尺寸转换
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;

        // 获取传入的贴图包对象
        stickerPackage = pendingPackage;

        // 顶部头图
        this.bannerView     = (ImageView) findViewById(ResourceIds.id.bannerImage);
        // stickerPackage was just copied from pendingPackage, so a null pendingPackage fails here
        // on the first field access.
        StickerFileUtil.loadImage(stickerPackage.bannerUrl, bannerView);

        // 描述文本
        this.descriptionView = (TextView) findViewById(ResourceIds.id.descLabel);
        this.descriptionView.setText(stickerPackage.description);

        // 名称文本
        this.nameView        = (TextView) findViewById(ResourceIds.id.nameLabel);
        this.nameView.setText(stickerPackage.name);

        // 下载按钮
        this.downloadButton  = (Button) findViewById(ResourceIds.id.downloadButton);
        this.downloadButton.setOnClickListener(new StickerDetailActionListener(this));//监听下载按钮

        // 预览图
        this.previewView     = (ImageView) findViewById(ResourceIds.id.previewImage);
        StickerFileUtil.loadImage(stickerPackage.previewUrl,previewView);

        // 页面标题
        TextView titleLabel = (TextView) findViewById(ResourceIds.id.textTitle);
        titleLabel.setText(stickerPackage.name);

        // 获取下载状态并更新按钮
        applyDownloadState(stickerPackage.id);

        // 返回按钮
        ((Button) findViewById(ResourceIds.id.btn_back)).setOnClickListener(new FinishStickerDetailListener(this));

        // 注册下载状态与进度的观察者
        statusObserver = new StickerDetailIdObserver(this);
        EventBus.getInstance().addObserver("kDownloadStatusUpdated", statusObserver);

        progressObserver = new StickerDetailRefreshObserver(this);
        EventBus.getInstance().addObserver("kDownloadProgressUpdated", progressObserver);
    }

    /**
     * 获取当前Activity引用
     * @param activity 当前Activity引用
     * @return 当前Activity
     */
    public static Activity getActivity(EmStickerDetailActivity activity) {
        return activity.activity;
    }

    /**
     * 根据下载状态刷新下载按钮
     * @param stickerDetailActivity 当前Activity的引用
     * @param packageId 贴图包的Id
     */
    public static void refreshDownloadState(EmStickerDetailActivity stickerDetailActivity,String packageId) {
        // Any packageId other than this page's is ignored, so refreshes for other packages leave
        // the button unchanged.
        stickerDetailActivity.applyDownloadState(packageId);
    }

    /**
     * 根据下载状态更新下载按钮显示
     *
     * @param packageId 贴图包的Id
     */
    private void applyDownloadState(String packageId) {
        if(packageId!=null) {
            // compareTo returning 0 means the ids are equal. A null id skips the update, leaving
            // the button as the layout defined it.
            if(packageId.compareTo(this.stickerPackage.id)==0) {//判断传入的packageId与当前详情页的packageId是否一致
                // The checks run in order: downloaded beats any progress value, and progress beats
                // the idle state.
                if (SdkConfig.isDownloaded(activity, this.stickerPackage.id)) {//判断是否下载完成
                    this.downloadButton.setText("已下载");//下载完成后按钮显示"已下载"，不可再点
                    downloadButton.setEnabled(false);
                } else if (SdkConfig.getDownloadProgress(activity, this.stickerPackage.id) != null) {//判断是否开始但尚未完成下载
                    // Progress is a fraction, and it is fetched a second time for the label. A
                    // value of 0.5 becomes (int)(0.5 * 100) = 50, shown as 下载中 50%.
                    this.downloadButton.setText("下载中 " + (int) (SdkConfig.getDownloadProgress(activity, this.stickerPackage.id) * 100) + "%");//显示百分比
                    downloadButton.setEnabled(false);//进行中的下载不可再点
                } else {
                    // With no finished download and a null progress, the button is re-enabled for
                    // a new download.
                    this.downloadButton.setText("下载");//其他状态均反馈"下载"，允许点击
                    downloadButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * 当前Activity持有的贴图数据引用获取
     * @param stickerDetailActivity 当前Activity引用
     * @return 当前贴图数据引用
     */
    public static StickerPackage getStickerPackage(EmStickerDetailActivity stickerDetailActivity) {
        return stickerDetailActivity.stickerPackage;
    }

    /**
     * Activity生命周期方法：onCreate
     *
     * <p>加载布局并调用初始化方法</p>
     *
     * @param savedInstanceState 恢复状态Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.sticker_sticker_detail_activity);
        initViews(this);
    }

    @Override
    protected void onDestroy() {
        // These are the same topic names used at registration; a mismatch would leave the
        // observers attached to EventBus.
        EventBus.getInstance().removeObserver("kDownloadStatusUpdated", statusObserver);
        EventBus.getInstance().removeObserver("kDownloadProgressUpdated", progressObserver);
        super.onDestroy();
    }
}
