/*
 * Shows the emoji catalogue as swipeable pages, each a grid of emoji images that ends in a
 * backspace cell. init fetches the "emoji.json" list from EmojiManager and hands it to
 * EmojiPagerAdapter, which slices it into pages and gives each page an EmojiGridAdapter. The
 * columns and itemsPerPage fields are shared by both adapters, so when onSizeChanged changes them
 * the pager is told to rebuild every page. Grid cell clicks go to listener objects built from the
 * grid adapter, and the grid adapter's listener is an EmojiViewCallback wrapping this view.
 */
package com.norromex.show.core.UI;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norromex.show.core.Emoji;
import com.norromex.show.core.EmojiManager;
import com.norromex.show.sticker.EmojiClickListener;
import com.norromex.show.sticker.EmojiPanelCloseListener;
import com.norromex.show.sticker.EmojiViewCallback;
import com.norromex.show.sdk.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji表情选择视图
 * 功能：显示表情列表并支持分页浏览，处理表情点击和退格事件
 */
public class EmEmojisView extends ViewPager {

    // 屏幕密度，用于px与dp转换
    float density = 1f;

    // 网格列数
    private int columns = 3;
    // 每页显示的表情数量
    private int itemsPerPage = columns * 6;

    Context context;

    // 表情ViewPager适配器
    private EmojiPagerAdapter pagerAdapter;

    // 表情输入监听器
    private EmojiInputListener inputListener = null;

    /**
     * 表情输入监听回调
     */
    public interface EmojiInputListener {
        /**
         * Public callback for emoji picks and backspace, stored through setEmojiInputListener and
         * read back through the static getInputListener.
         */
        void onEmojiSelected(String key);
        void onBackspace();
    }

    /**
     * 表情操作监听器（内部使用）
     */
    public interface EmojiActionListener {
        public void onEmojiSelected(String key);
        public void onBackspace();
    }

    /**
     * 表情ViewPager适配器
     */
    public class EmojiPagerAdapter extends PagerAdapter {

        List emojis;
        Activity activity;
        EmojiActionListener listener;

        public EmojiPagerAdapter(Activity activity, List emojiList, EmojiActionListener listener) {
            super();
            this.emojis = emojiList;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        /**
         * One cell of each page is kept for backspace, so a page holds itemsPerPage - 1 emojis.
         * With 3 columns that is 17 per page, and 40 emojis give ceil(40 / 17) = 3 pages. An empty
         * list gives no pages.
         */
        @Override
        public int getCount() {
            // 每页显示(columns*6 - 1)个表情（留一个位置给退格按钮）
            return (int) Math.ceil((double) emojis.size() / ((double) itemsPerPage - 1));
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            View view = activity.getLayoutInflater().inflate(
                    ResourceIds.layout.sticker_emoji_grid, null);

            // Page 2 at 17 emojis per page starts at index 34 and, for a 40-item list, takes
            // indices 34 to 39. The size check stops the last page short of the full 17.
            int offset = position * (itemsPerPage - 1);
            ArrayList<Emoji> emojisOnPage = new ArrayList<Emoji>();
            for (int i = offset; i < offset + (itemsPerPage - 1) && i < this.emojis.size(); i++) {
                emojisOnPage.add((Emoji) this.emojis.get(i));
            }

            GridView gridView = (GridView) view
                    .findViewById(ResourceIds.id.emoticons_grid);
            gridView.setAdapter(new EmojiGridAdapter(activity, emojisOnPage, position, listener));
            // Grid height grows with the column count: 3 columns give 150 dp and 4 give 200 dp,
            // converted to pixels with density.
            int height = (int) (columns * 50 * density);
            gridView.getLayoutParams().height = height;
            gridView.setLayoutParams(gridView.getLayoutParams());
            ((ViewPager) collection).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the object identity is the match
            // test.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages, which
            // is how a new column count reaches pages already shown.
            return POSITION_NONE;
        }
    }

    /**
     * 表情网格适配器
     */
    public class EmojiGridAdapter extends BaseAdapter {
        Activity activity;
        private List emojis;
        private int page;
        public EmojiActionListener listener;

        public EmojiGridAdapter(Activity activity,
                                List<Emoji> emojis, int page, EmojiActionListener listener) {
            super();
            this.activity = activity;
            this.emojis = emojis;
            this.page = page;
            this.listener = listener;
        }

        /**
         * 获取指定位置的表情图片名或退格标识
         */
        public String getKey(int position) {
            // The position one past the last emoji is the backspace cell. Other positions return
            // the picture name, not the emoji key.
            if (position == emojis.size())
                return "backspace";
            Emoji emoji = (Emoji) emojis.get(position);
            return emoji.picture;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View emojiView;
            ImageView imageView;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                emojiView = inflater.inflate(ResourceIds.layout.sticker_emoji_item, null);
            } else {
                emojiView = convertView;
            }

            imageView = (ImageView) emojiView.findViewById(com.norromex.show.sdk.ResourceIds.id.item);
            View itemRoot = emojiView.findViewById(com.norromex.show.sdk.ResourceIds.id.item_root);

            // 设置退格按钮
            if (position == emojis.size()) {
                imageView.setImageResource(com.norromex.show.sdk.ResourceIds.drawable.sticker_emoji_backspace_selector);
                itemRoot.setOnClickListener(new EmojiPanelCloseListener(this));
            // 设置表情图片
            } else {
                Emoji emoji = (Emoji) emojis.get(position);
                // The bitmap is decoded from assets on every getView call, recycled cells
                // included.
                imageView.setImageBitmap(emoji.loadBitmap(activity));
                itemRoot.setOnClickListener(new EmojiClickListener(this, emoji));
            }

            return emojiView;
        }

        @Override
        public int getCount() {
            // +1 用于显示退格按钮
            return emojis.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getKey(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 构造函数
     */
    public EmEmojisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 获取视图的表情输入监听器
     */
    public static EmojiInputListener getInputListener(EmEmojisView view) {
        return view.inputListener;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // 获取屏幕密度
        density = getResources().getDisplayMetrics().density;
        // 加载表情数据并设置适配器
        List emojis = EmojiManager.getInstance((Activity) context).getList("emoji.json");
        pagerAdapter = new EmojiPagerAdapter(
                (Activity) context, emojis,
                new EmojiViewCallback(this));
        setAdapter(pagerAdapter);
    }

    /**
     * 视图尺寸变化回调，动态调整列数
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pixs = h / density;
        // The height is compared in dp. A 480 px tall view at density 2 is 240 dp, which selects 4
        // columns: 24 cells per page, 23 emojis plus backspace.
        if (pixs > 200) {
            columns = 4;
        } else {
            columns = 3;
        }
        itemsPerPage = columns * 6;
        // pagerAdapter is assigned in init from the constructor, so it already exists when layout
        // first reports a size.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 设置表情输入监听器
     */
    public void setEmojiInputListener(EmojiInputListener listener) {
        this.inputListener = listener;
    }

}
