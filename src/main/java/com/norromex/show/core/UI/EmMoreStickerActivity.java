/*
 * Lists the store's sticker packages, optionally topped by a banner row, and keeps the list in
 * step with package and download events. initViews builds a PackageListAdapter from
 * SdkConfig.getStorePackages, reads the banner package and wires the back and settings buttons. It
 * also registers three observers on EventBus under fixed topic names, and onDestroy removes the
 * same three. The adapter shifts package indices by one whenever headerPackage is non-null, so
 * header state and list must be read together. The static accessors expose private fields and the
 * refresh methods to code outside the class.
 */
package com.norromex.show.core.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.norromex.show.sticker.EventBus;
import com.norromex.show.sticker.FinishStickerActivityListener;
import com.norromex.show.sticker.OpenStickerDetailListener;
import com.norromex.show.sticker.OpenStickerSettingsListener;
import com.norromex.show.sticker.StickerActionListener;
import com.norromex.show.sticker.StickerFileUtil;
import com.norromex.show.sticker.StickerManager;
import com.norromex.show.sticker.StickerMoreItemHolder;
import com.norromex.show.sticker.StickerPackage;
import com.norromex.show.sticker.StickerRefreshObserver;
import com.norromex.show.sticker.StickerReloadObserver;
import com.norromex.show.sticker.StickerUpdateObserver;
import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 商店页面
 *
 * <p>该Activity的主要功能是展示可下载的贴纸包列表，用户可以：</p>
 * <ul>
 *     <li>浏览贴纸包，并查看包的基本信息</li>
 *     <li>点击头图进入贴纸包详情页</li>
 *     <li>触发下载操作</li>
 *     <li>监听本地贴纸包与在线贴纸包的更新，实时刷新列表</li>
 * </ul>
 *
 * <p>列表使用自定义Adapter，支持普通条目和头图条目两种类型。
 * 同时通过EventBus监听贴纸包更新和下载状态变化，保持界面数据同步。</p>
 */
public class EmMoreStickerActivity extends Activity {
    /**
     * 贴纸包列表
     */
    private ListView listView;

    /**
     * 列表数据适配器
     * <p>负责渲染贴纸包列表和头图，并处理点击与下载按钮交互</p>
     */
    private PackageListAdapter adapter;

    /**
     * 顶部头图，用于展示推荐或Banner贴纸包
     */
    private StickerPackage headerPackage;

    /**
     * 本地贴纸包更新观察者，监听本地贴纸包列表变化
     */
    private Observer localPackagesObserver = null;

    /**
     * 在线贴纸包更新观察者，监听在线贴纸包列表变化
     */
    private Observer onlinePackageObserver = null;

    /**
     * 下载状态观察者，监听贴纸包下载状态变化
     */
    private Observer downloadStatusObserver = null;

    /**
     * 当前Activity引用，用于上下文操作
     */
    private Activity activity;

    /**
     * 屏幕像素密度，用于计算横幅高度等UI尺寸
     */
    private float density = 1.0f;

    /**
     * 启动Activity的静态方法
     *
     * @param context 上下文
     * <p>通过该方法可以从任何Activity或Application中启动本页面</p>
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmMoreStickerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 贴纸包数据更新时刷新列表
     *
     * @param activity 本页面的Activity实例
     */
    public static void onLocalPackagesUpdated(EmMoreStickerActivity activity){
        activity.refreshPackages();
    }

    /**
     * 重新获取贴纸包列表与头图
     * <p>使用SdkConfig获取贴纸包列表，设置到Adapter并刷新UI</p>
     */
    private void refreshPackages() {
        // Replaces the adapter's list first and the banner package second. getCount, getView and
        // getItemViewType read headerPackage on each call rather than caching it.
        List packages = SdkConfig.getStorePackages(this.activity);
        this.adapter.setPackages(packages);
        this.headerPackage = SdkConfig.getBannerPackage(this.activity);
    }

    /**
     * 贴纸包数据更新时刷新列表
     *
     * @param activity 本页面Activity实例
     */
    public static void onOnlinePackagesUpdated(EmMoreStickerActivity activity){
        activity.refreshPackagesAfterUpdate();
    }

    /**
     * 更新后的刷新方法
     * <p>调用SdkConfig获取最新列表和头图，通知Adapter刷新</p>
     */
    private void refreshPackagesAfterUpdate() {
        // Performs the same steps as refreshPackages and serves the online-update entry point.
        List packages = SdkConfig.getStorePackages(this.activity);
        this.adapter.setPackages(packages);
        this.headerPackage = SdkConfig.getBannerPackage(this.activity);
    }


    /**
     * 商店页面初始化
     * <p>1. 设置ListView适配器
     * 2. 设置头图Banner
     * 3. 注册按钮事件（返回、设置）
     * 4. 注册下载状态更新观察者
     * 5. 注册在线 & 本地贴纸包更新观察者</p>
     *
     * @param activity 本页面Activity实例
     */
    private void initViews(Activity activity) {
        this.activity = activity;

        // 获取屏幕密度，用于设置头图高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Density converts the 160 dp banner height into pixels in getRowView.
        this.density = dm.density;

        // 获取控件引用
        listView = (ListView) findViewById(ResourceIds.id.listview);

        // 初始化Adapter并绑定到ListView
        this.adapter = new PackageListAdapter(SdkConfig.getStorePackages(this.activity));
        listView.setAdapter(adapter);

        // 获取头图（默认顶部Banner）
        this.headerPackage = SdkConfig.getBannerPackage(this.activity);

        // 返回按钮事件
        ((Button) findViewById(ResourceIds.id.btn_back)).setOnClickListener(new FinishStickerActivityListener(this));

        // 设置按钮事件
        ((Button) findViewById(ResourceIds.id.btn_setting)).setOnClickListener(new OpenStickerSettingsListener(this));

        // 注册下载状态更新观察者，用于刷新按钮
        downloadStatusObserver = new StickerReloadObserver(this);
        // These topic strings must match the ones in onDestroy exactly, or the observers stay
        // registered on EventBus after the activity is gone.
        EventBus.getInstance().addObserver("kDownloadStatusUpdated", downloadStatusObserver);

        // 注册在线贴纸包更新观察者，刷新列表
        onlinePackageObserver = new StickerRefreshObserver(this);
        EventBus.getInstance().addObserver("kOnlinePackageUpdated", onlinePackageObserver);

        // 注册本地贴纸包更新观察者，刷新列表
        localPackagesObserver = new StickerUpdateObserver(this);
        EventBus.getInstance().addObserver("kLocalPackagesUpdated", localPackagesObserver);
    }

    /**
     * Activity生命周期方法：onCreate
     * <p>加载布局并初始化界面
     *
     * @param savedInstanceState 恢复状态时的Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(ResourceIds.layout.sticker_more_sticker_activity);
        initViews(this);
    }

    /**
     * Activity生命周期方法：onStop
     * <p>在Activity不可见时重新加载本地贴纸包</p>
     */
    @Override
    public void onStop() {
        super.onStop();
        // Asks StickerManager to reload packages each time the page stops being visible.
        StickerManager.getInstance(this).loadPackages(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().removeObserver("kDownloadStatusUpdated", downloadStatusObserver);
        EventBus.getInstance().removeObserver("kOnlinePackageUpdated", onlinePackageObserver);
        EventBus.getInstance().removeObserver("kLocalPackagesUpdated", localPackagesObserver);
        super.onDestroy();
    }

    /**
     * 获取本页面Activity实例
     *
     * @param stickerMoreActivity 当前Activity实例
     * @return Activity
     */
    public static Activity getActivity(EmMoreStickerActivity stickerMoreActivity) {
        return stickerMoreActivity.activity;
    }

    /**
     * 列表适配器，用于显示贴纸包
     * <p>通过getRowView方法处理普通条目和头图条目的渲染</p>
     */
    public class PackageListAdapter extends BaseAdapter {

        /**
         * 构造方法
         *
         * @param packages 列表数据
         */
        public PackageListAdapter(List packages) {
            super();
            this.packages = packages;
        }

        /**
         * 获取适配器所属的商店页面
         * @param adapter 列表数据适配器
         * @return 商店页面Activity实例
         */
        public static EmMoreStickerActivity getOwner(PackageListAdapter adapter) {
            return adapter.outerActivity();
        }

        private EmMoreStickerActivity outerActivity(){return EmMoreStickerActivity.this;}

        /**
         * 设置贴纸包列表并刷新
         *
         * @param packages 列表数据
         */
        public void setPackages(List packages) {
            this.packages = packages;
            this.notifyDataSetChanged();
        }

        /**
         * 获取列表项数量（包括头图）
         *
         * @return 列表项数量
         */
        @Override
        public int getCount() {
            // Five packages plus a banner give 6 rows, with the banner at row 0. With no banner
            // the same list gives 5 rows. The banner is not counted when the list is empty, so an
            // empty store shows no rows at all.
            int count = 0;
            if (this.packages != null) {
                count = this.packages.size();
            }
            if (getHeaderPackage(EmMoreStickerActivity.this) != null && count != 0) {
                count++;
            }
            return count;
        }

        /**
         * 根据索引获取贴纸包对象
         *
         * @param position 索引
         * @return 贴纸包对象
         */
        @Override
        public Object getItem(int position) {
            return (this.packages.get(position));
        }

        /**
         * 获取列表项ID
         *
         * @param position 索引
         * @return 哈希ID
         */
        @Override
        public long getItemId(int position) {
            int index = position;
            // Rows after the banner map to package position - 1, so row 3 uses package 2. The ID
            // is that package's hashCode.
            if (position > 0 && getHeaderPackage(EmMoreStickerActivity.this) != null) {
                index = position - 1;
            }
            return (((StickerPackage) this.packages.get(index)).hashCode());
        }

        /**
         * 根据索引返回视图项
         *
         * @param position 索引
         * @param convertView 复用视图
         * @param parent 父容器
         * @return View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            // At row 0 with a banner, packages.get(0) is passed, but getRowView ignores it and
            // draws the banner. getCount guarantees the list is non-empty in that case.
            if (position > 0 && getHeaderPackage(EmMoreStickerActivity.this) != null) {
                row = getRowView(position, convertView, parent,
                        (StickerPackage) this.packages.get(position - 1));
            } else {
                row = getRowView(position, convertView, parent,
                        (StickerPackage) this.packages.get(position));
            }

            return (row);
        }

        /**
         * 渲染条目视图的核心方法
         * <p>根据索引区分普通条目和头图条目，并绑定数据及事件</p>
         *
         * @param position 索引
         * @param convertView 复用视图
         * @param parent 父容器
         * @param sticker 贴纸包数据
         * @return 渲染后的View
         */
        private View getRowView(int position, View convertView,
                                ViewGroup parent, StickerPackage sticker) {
            View row = null;

            if (position == 0 && getHeaderPackage(EmMoreStickerActivity.this) != null) {
                ImageView header;

                // Only an ImageView convertView is reused for the banner, and the separate view
                // type keeps holder rows from arriving here.
                if (convertView instanceof ImageView) {
                    row = (ImageView) convertView;
                }

                if (row == null) {
                    // A new banner is full width and 160 dp tall, for example 320 px at density 2.
                    // Its click listener is attached only at creation, so reused banners keep
                    // theirs.
                    header = new ImageView(getActivity(EmMoreStickerActivity.this));
                    header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    header.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.FILL_PARENT,
                            (int) (160 * density)));
                    row = header;
                    row.setOnClickListener(new OpenStickerDetailListener(this));
                }

                // The banner image is requested from bannerUrl on every call, whether the view is
                // new or reused.
                StickerFileUtil.loadImage(getHeaderPackage(EmMoreStickerActivity.this).bannerUrl,
                        (ImageView) row);
            } else {
                StickerMoreItemHolder holder;

                if (convertView == null) {
                    holder = StickerMoreItemHolder.create(
                            getActivity(EmMoreStickerActivity.this), sticker);
                } else {
                    // A recycled row must carry its StickerMoreItemHolder as its view tag for this
                    // cast to succeed; the holder is then rebound to the current package.
                    holder = (StickerMoreItemHolder) convertView.getTag();
                    holder.bind(sticker);
                }

                row = holder.view;
                if (sticker != null) {
                    // The download listener is replaced on each bind, so it always acts on the
                    // package the row now shows.
                    holder.downloadButton.setOnClickListener(new StickerActionListener(this, sticker));
                } else {
                    // A null package makes this method return a null row even though a holder was
                    // created or bound.
                    row = null;
                }
            }

            return (row);
        }

        /**
         * 视图类型数量，用于ListView复用
         * @return 视图类型数量
         */
        @Override
        public int getViewTypeCount() {
            // Two types keep the banner ImageView and the holder rows in separate recycle pools.
            return (2);
        }

        /**
         * 获取视图类型
         * @param position 索引
         * @return 视图类型：1为普通条目，0为头图
         */
        @Override
        public int getItemViewType(int position) {
            // Type 0 is row 0 when a banner exists; every other row is type 1.
            int result = 1;
            if (position == 0 && getHeaderPackage(EmMoreStickerActivity.this) != null) {
                result = 0;
            }
            return (result);
        }

        /** 列表数据 */
        List packages = new ArrayList();
    }

    /** 获取头图贴纸包 */
    public static StickerPackage getHeaderPackage(EmMoreStickerActivity emMoreStickerActivity) {
        return emMoreStickerActivity.headerPackage;
    }
}
