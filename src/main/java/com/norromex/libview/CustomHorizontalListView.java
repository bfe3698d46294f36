/*
 * Horizontally scrolling strip that fills an inflated LinearLayout with one view per adapter item
 * and slides a highlight image under the focused item. setAdapter must run before any layout or
 * focus call, because it inflates the layout, looks up the highlight and item container, moves the
 * data observer to the new adapter and builds the children. setFocusIndex does two things: it
 * animates the scroll so the target item keeps a margin inside the view, and it translates the
 * highlight from the earlier item's left edge to the new one. If focus is set before the children
 * exist, the index is remembered and replayed on the next layout pass, which also computes the
 * highlight's centring offset once.
 */
package com.norromex.libview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.norromex.show.sticker.FocusAnimationListener;
import com.norromex.show.sticker.ListDataObserver;
import com.norromex.show.sticker.ScrollToAnimation;
import com.norromex.show.sdk.ResourceIds;

public class CustomHorizontalListView extends HorizontalScrollView {
    private HorizontalScrollView scrollView;
    private LinearLayout itemContainer;
    /**
     * Earlier focus used as the start point of the highlight slide; -1 means there is none yet.
     */
    private int lastFocusIndex = -1;
    /**
     * Focused item, or -1; it may point past the current children until the next layout applies
     * it.
     */
    private int focusIndex = -1;
    /**
     * Horizontal shift that centres the highlight on an item; 0 means not yet measured, so
     * onLayout computes it once.
     */
    private int centerOffset = 0;
    private Bitmap highlightBitmap;
    private ListAdapter adapter;
    public ScrollListener scrollListener = null;
    /**
     * Cleared after children are rebuilt, so the next layout reapplies the stored focus index to
     * the new views.
     */
    private boolean laidOut = false;
    /**
     * Observer built with this view; setAdapter unregisters it from the old adapter and registers
     * it with the new one.
     */
    private DataSetObserver dataObserver = new ListDataObserver(this);
    private ImageView highlightView;
    public Context context;

    private Bitmap selectedBitmap;
    private Bitmap defaultBitmap;

    public CustomHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static void refreshViews(CustomHorizontalListView listView) {
        listView.rebuildItems();
    }

    /**
     * Discards every child and asks the adapter for a fresh view per position, passing null so no
     * old view is reused; clearing laidOut makes the next onLayout reapply the focus.
     */
    private void rebuildItems() {
        itemContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, itemContainer);
            itemContainer.addView(child);
        }
        laidOut = false;
    }

    /**
     * Width of this scroll view's first child, which setFocusIndex treats as the full scrollable
     * content width.
     */
    public int getChildWidth() {
        return scrollView.getChildAt(0).getWidth();
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = itemContainer.getChildAt(0);
        // Runs only while centerOffset is 0: half the width difference between highlight and first
        // item, plus 1. For example, a 120 px highlight and a 100 px item give (20 / 2) + 1 = 11.
        if (centerOffset == 0 && child != null) {
            float density = getResources().getDisplayMetrics().density;
            int highlightWidth = highlightView.getWidth();
            int childWidth = child.getWidth();
            centerOffset = ((highlightWidth - childWidth) / 2) + 1;
        }
        // Reports the current scroll offset after every layout as well as on scroll changes.
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(scrollView.getScrollX());
        }
        // A focus set before the children existed, or before a rebuild, is applied on the first
        // layout afterwards.
        if (!laidOut && focusIndex != -1) {
            setFocusIndex(focusIndex);
        }
        laidOut = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Inflates the strip layout into this view on each call, then looks up the highlight and
        // item container inside it.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceIds.layout.sticker_view_custom_horizontal_listview, this);
        
        // One decoded bitmap serves as the highlight, selected and default image.
        this.selectedBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), ResourceIds.drawable.sticker_tab_selected);
        this.highlightBitmap = this.selectedBitmap;
        this.defaultBitmap = this.selectedBitmap;
        
        this.highlightView = (ImageView) this.findViewById(ResourceIds.id.btnHighlight);
        this.scrollView = this;
        this.scrollView.setAlwaysDrawnWithCacheEnabled(true);
        this.scrollView.setPersistentDrawingCache(3);
        this.scrollView.setDrawingCacheEnabled(true);
        this.scrollView.setDrawingCacheQuality(0);
        this.itemContainer = (LinearLayout) this.findViewById(ResourceIds.id.btnArea);
        this.highlightView.setImageBitmap(this.highlightBitmap);
        // Moving the observer means only the current adapter's data changes reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataObserver);
        rebuildItems();
    }

    public void setFocusIndex(int index) {
        // highlightBitmap is set only in setAdapter, so focus changes are ignored until then or
        // after the bitmap is recycled.
        if (this.highlightBitmap == null || this.highlightBitmap.isRecycled()) {
            return;
        }
        clearAnimation();
        View targetChild = itemContainer.getChildAt(index);
        // The child is not built yet, so the index is stored for onLayout to apply; lastFocusIndex
        // stays unchanged.
        if (targetChild == null) {
            this.focusIndex = index;
            return;
        }
        Rect childRect = new Rect();
        childRect.set(targetChild.getLeft(), targetChild.getTop(), targetChild.getRight(), targetChild.getBottom());
        int scrollX = this.scrollView.getScrollX();
        int scrollTarget = -1;
        // Keeps one item width of margin on the left and two on the right. Example: item width
        // 100, view width 500, scrollX 0, item left 400, content 1000: 400 > 0 + 500 - 200 = 300,
        // and 400 < 799, so the target is 400 - 500 + 200 = 100. Near the right end the target is
        // clamped to content width minus view width.
        if (childRect.left < scrollX + childRect.width()) {
            if (childRect.left < childRect.width()) {
                scrollTarget = targetChild.getLeft();
            } else {
                scrollTarget = targetChild.getLeft() - childRect.width();
            }
        } else if (childRect.left > (scrollX + this.scrollView.getWidth()) - (childRect.width() * 2)) {
            int totalWidth = getChildWidth();
            if (childRect.left < (totalWidth - (childRect.width() * 2)) - 1) {
                scrollTarget = (targetChild.getLeft() + (-this.scrollView.getWidth())) + (childRect.width() * 2);
            } else {
                scrollTarget = totalWidth - this.scrollView.getWidth();
            }
        }
        // The target stays -1 when the item already sits inside the margins, so no scroll
        // animation starts.
        if (scrollTarget >= 0) {
            ScrollToAnimation scrollAnimation = new ScrollToAnimation(this.scrollView, this.scrollView.getScrollX(), scrollTarget);
            scrollAnimation.setInterpolator(new AccelerateInterpolator());
            scrollAnimation.setDuration(400);
            this.scrollView.startAnimation(scrollAnimation);
        }
        // The slide starts at the earlier item's left edge, or at the strip start when there was
        // none or it no longer exists after a rebuild; both ends subtract centerOffset.
        int fromX = -this.centerOffset;
        if (this.lastFocusIndex != -1 && this.lastFocusIndex < itemContainer.getChildCount()) {
            fromX = itemContainer.getChildAt(this.lastFocusIndex).getLeft() - this.centerOffset;
        }
        int toX = itemContainer.getChildAt(index).getLeft() - this.centerOffset;
        // Only X moves. fillAfter keeps the highlight at toX after the 500 ms slide, because the
        // view's own position never changes.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, fromX, 0, toX, 1, 0.0f, 1, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        this.highlightView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new FocusAnimationListener(this));
        this.scrollView.invalidate();
        this.lastFocusIndex = this.focusIndex;
        this.focusIndex = index;
    }

    /**
     * Receives the horizontal scroll offset from both onLayout and onScrollChanged.
     */
    public interface ScrollListener {
        void onScrolled(int i);
    }
}
