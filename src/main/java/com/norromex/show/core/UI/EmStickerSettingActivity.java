/*
 * Shows the locally installed sticker packages in a drag-sortable list, with a toggle for edit
 * mode. initViews loads SdkConfig.getLocalPackages into a StickerOrderAdapter, installs a
 * StickerReorderListener as the drop listener and wires the back and edit buttons. It also
 * registers an observer for the local-packages topic, and onLocalPackagesUpdated is the static
 * entry for reloading the list. The static getters and the public orderChanged flag let the
 * handlers built with this activity reach its adapter and state.
 */
package com.norromex.show.core.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ToggleButton;

import com.norromex.libview.DragSortListView;
import com.norromex.show.sticker.EventBus;
import com.norromex.show.sticker.FinishStickerSettingListener;
import com.norromex.show.sticker.StickerEditModeListener;
import com.norromex.show.sticker.StickerPackage;
import com.norromex.show.sticker.StickerReorderListener;
import com.norromex.show.sticker.StickerSettingItemHolder;
import com.norromex.show.sticker.StickerSettingRefreshObserver;
import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 贴图设置页面
 *
 * <p>该Activity用于管理本地贴图包的列表，提供排序与编辑功能。
 * 用户可以通过拖拽调整贴图包的显示顺序，也可以切换编辑模式。
 * 页面结构上使用DragSortListView实现支持拖拽排序的列表。</p>
 *
 * <p>页面功能包括：</p>
 * <ul>
 *     <li>展示本地贴图包列表</li>
 *     <li>支持拖拽排序</li>
 *     <li>返回按钮用于结束当前页面</li>
 *     <li>监听本地贴图包更新事件，保证列表数据实时刷新</li>
 * </ul>
 */
public class EmStickerSettingActivity extends Activity {
    /** 支持拖拽排序的列表控件 */
    private DragSortListView listView;

    /** 列表数据适配器，用于绑定贴图包数据 */
    private StickerOrderAdapter adapter;

    /** 当前Activity引用 */
    private Activity           activity;

    /** 本地贴图包更新事件观察者 */
    private Observer localPackagesObserver = null;

    /** 屏幕像素密度，用于尺寸计算 */
    private float       density            = 1.0f;

    /** 列表顺序是否发生了调整 */
    public boolean      orderChanged       = false;

    /** 拖拽排序监听器，记录调整前与调整后的位置*/
    private DragSortListView.DropListener dropListener = new StickerReorderListener(this);

    /**
     * 启动贴图设置页面的静态方法
     *
     * @param context 上下文对象
     */
    public static void start(Context context){
        Intent intent = new Intent(context,EmStickerSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 刷新贴图包数据
     *
     * <p>从配置中获取贴图包列表，并更新适配器刷新UI。</p>
     */
    private void refreshPackages() {
        // The adapter's list is replaced by a fresh read from SdkConfig, so the displayed order
        // becomes whatever SdkConfig now returns.
        List packages = SdkConfig.getLocalPackages(this.activity);
        this.adapter.setPackages(packages);
    }

    /**
     * 接收到本地贴图包数据更新广播后刷新列表
     * @param stickerSettingActivity 当前Activity的引用
     */
    public static void onLocalPackagesUpdated(EmStickerSettingActivity stickerSettingActivity){
        stickerSettingActivity.refreshPackages();
    }

    /**
     * 页面初始化方法
     *
     * <p>主要完成以下操作：</p>
     * <ol>
     *     <li>获取屏幕密度</li>
     *     <li>初始化DragSortListView及Adapter</li>
     *     <li>设置拖拽监听器以调整列表顺序</li>
     *     <li>设置返回按钮和编辑模式按钮的点击监听器</li>
     *     <li>注册本地贴图包更新事件的观察者</li>
     * </ol>
     *
     * @param activity 当前Activity引用
     */
    private void initViews(Activity activity) {
        this.activity = activity;

        // 获取屏幕密度，用于尺寸转换
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.density = dm.density;

        // 获取控件引用
        this.listView = (DragSortListView) findViewById(ResourceIds.id.listview);

        // 初始化Adapter并绑定到列表
        this.adapter = new StickerOrderAdapter(SdkConfig.getLocalPackages(this.activity));
        this.listView.setAdapter(this.adapter);
        // The drop listener field was built when the activity was constructed, so it already holds
        // this activity before initViews runs.
        listView.setDropListener(this.dropListener);

        // 返回按钮
        ((Button) findViewById(ResourceIds.id.btn_back)).setOnClickListener(new FinishStickerSettingListener(this));

        // 编辑模式按钮
        ToggleButton btn_order = (ToggleButton) findViewById(ResourceIds.id.btn_order);
        btn_order.setOnCheckedChangeListener(new StickerEditModeListener(this));//监听编辑与完成按钮在编辑模式与顺序调整模式中的切换

        // 注册本地贴图包更新通知
        localPackagesObserver = new StickerSettingRefreshObserver(this);
        // The topic name must match the one removed in onDestroy.
        EventBus.getInstance().addObserver("kLocalPackagesUpdated", localPackagesObserver);
    }

    /**
     * Activity生命周期方法：onCreate
     *
     * <p>加载布局并初始化视图组件</p>
     *
     * @param savedInstanceState 恢复状态Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.sticker_sticker_setting_activity);
        initViews(this);
    }

    /**
     * Activity生命周期方法：onDestroy
     *
     * <p>注销本地贴图包更新事件的观察者</p>
     */
    @Override
    protected void onDestroy() {
        // The null check and the reset make a repeated call harmless, so the observer is removed
        // at most once.
        if (localPackagesObserver != null) {
            EventBus.getInstance().removeObserver("kLocalPackagesUpdated", localPackagesObserver);
            localPackagesObserver = null;
        }
        super.onDestroy();
    }

    /**
     * 贴图列表适配器
     *
     * <p>用于将贴图包数据绑定到DragSortListView中。</p>
     */
    public class StickerOrderAdapter extends BaseAdapter {
        /** 列表数据 */
        List packages = new ArrayList();

        /**
         * 构造方法
         *
         * @param packages 列表数据
         */
        public StickerOrderAdapter(List packages) {
            super();
            this.packages = packages;
        }

        /**
         * 设置列表数据并刷新UI
         *
         * @param packages 新的贴图包列表
         */
        public void setPackages(List packages) {
            this.packages = packages;
            this.notifyDataSetChanged();
        }

        /**
         * 获取列表项数量
         *
         * @return 列表项数量
         */
        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return this.packages != null ? this.packages.size() : 0;
        }

        /**
         * 根据索引获取贴图包对象
         *
         * @param position 索引位置
         * @return 贴图包对象
         */
        @Override
        public Object getItem(int position) {
            return (this.packages.get(position));
        }

        /**
         * 获取列表项ID
         *
         * @param position 索引位置
         * @return 列表项ID
         */
        @Override
        public long getItemId(int position) {
            // IDs come from the package's hashCode, so two packages with equal hash codes share an
            // ID.
            return (((StickerPackage) this.packages.get(position)).hashCode());
        }

        /**
         * 根据索引获取视图项
         *
         * @param position 索引位置
         * @param convertView 复用视图
         * @param parent 父容器
         * @return 当前项的View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = getRowView(convertView, parent,
                    (StickerPackage) this.packages.get(position));
            return (row);
        }

        /**
         * 获取贴图包对应的视图项View
         *
         * <p>若convertView为空则创建新的ViewHolder，否则复用已有的View</p>
         *
         * @param convertView 复用视图
         * @param parent 父容器
         * @param stickerPackage 当前贴图包对象
         * @return 可显示的View
         */
        private View getRowView(View convertView, ViewGroup parent, StickerPackage stickerPackage) {
            View row = null;

            StickerSettingItemHolder holder;

            // There is only one view type, so any recycled row carries a StickerSettingItemHolder
            // as its tag. A reused holder is rebound to the new package.
            if (convertView == null) {
                holder = StickerSettingItemHolder.create(getActivity(EmStickerSettingActivity.this),stickerPackage);
            } else {
                holder = (StickerSettingItemHolder) convertView.getTag();
                holder.bind(stickerPackage);
            }

            row = holder.view;
            // A null package still goes through create or bind before the row is dropped to null.
            if (stickerPackage==null) {
                row = null;
            }

            return (row);
        }
    }

    /**
     * 获取当前Activity引用
     * @param stickerSettingActivity 当前Activity的引用
     * @return 当前Activity引用
     */
    public static Activity getActivity(EmStickerSettingActivity stickerSettingActivity) {
        return stickerSettingActivity.activity;
    }

    /**
     * 获取列表适配器
     * @param stickerSettingActivity 当前Activity的引用
     * @return 列表适配器
     */
    public static StickerOrderAdapter getAdapter(EmStickerSettingActivity stickerSettingActivity) {
        // Exposes the private adapter so code holding this activity can read or refresh the list.
        return stickerSettingActivity.adapter;
    }
}
