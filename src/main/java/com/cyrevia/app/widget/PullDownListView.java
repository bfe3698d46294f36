/*
 * Wraps a ListView with a pull-down header and a pull-up footer. Touch moves resize the header's
 * visible height or the footer's bottom margin at a damped rate. On release the list either starts
 * a refresh or a load and tells the RefreshListener, or it animates back through a Scroller that
 * computeScroll advances one frame at a time. The list is its own OnScrollListener so it can track
 * totalItemCount, and it forwards every scroll callback to an outside listener. Each touch event
 * is also passed to the SlideView of the row pressed on ACTION_DOWN. Callers must call stopRefresh
 * and stopLoadMore when their work ends, or refreshing and loading stay true.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyrevia.app.AppResources;
import com.cyrevia.app.a.SlideViewHolder;
import com.cyrevia.app.widget.list.slide.SlideView;

public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no gesture is being tracked. onTouchEvent reseeds it from whatever event arrives
     * first after a release.
     */
    private float lastY = -1;

    /**
     * The header and footer animations share this scroller. scrollMode tells computeScroll which
     * of the two the current animation drives.
     */
    private Scroller scroller;

    /**
     * Holds the listener a caller passes to setOnScrollListener, because the real listener slot
     * always holds this list.
     */
    private OnScrollListener externalScrollListener;

    private RefreshListener refreshListener;

    private static final int SCROLL_DURATION = 400;

    /**
     * Footer bottom margin, in pixels, that a release must exceed to start a load.
     */
    private static final int PULL_THRESHOLD = 50;

    /**
     * Finger travel is divided by this. For example, a 90px drag changes the header or footer by
     * 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private boolean refreshEnabled = true;

    private boolean loadEnabled;

    /**
     * Set on a release over the threshold and cleared by stopRefresh. While it is set, dragging
     * does not recompute the header state.
     */
    private boolean refreshing = false;

    /**
     * Makes sure the footer is added once, however many times setAdapter is called.
     */
    private boolean footerAdded = false;

    private boolean loading;

    RelativeLayout headerContent;

    private TextView refreshTimeView;
    /**
     * Header height a release must exceed to start a refresh. It is also the height the header
     * settles at while a refresh runs.
     */
    int refreshHeight;

    /**
     * Cached from onScroll. It counts header and footer rows, so totalItemCount - 1 is the
     * footer's position.
     */
    private int totalItemCount;
    private PullDownListViewHeader header;
    private PullDownListViewFooter footer;

    private static final int SCROLL_HEADER = 0;
    private static final int SCROLL_FOOTER = 1;

    /**
     * SCROLL_HEADER or SCROLL_FOOTER, set just before each scroller animation starts.
     */
    private int scrollMode;
    /**
     * Taken on ACTION_DOWN over a row. It is kept after the gesture ends, until a later down on a
     * row replaces it.
     */
    private SlideView slideView;

    public PullDownListView(Context context) {
        super(context);
        this.init(context);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PullDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        // Uses super because this class's own setOnScrollListener override would only store the
        // list as the outside listener and never install it.
        super.setOnScrollListener(this);
        this.header = new PullDownListViewHeader(context);
        this.headerContent = (RelativeLayout)this.header.findViewById(AppResources.Id.xlistview_header_content);
        this.refreshTimeView = (TextView)this.header.findViewById(AppResources.Id.xlistview_header_time);
        // The header is added here, before any adapter. The footer waits until setAdapter.
        this.addHeaderView(this.header);
        this.footer = new PullDownListViewFooter(context);
        this.header.getViewTreeObserver().addOnGlobalLayoutListener(new SlideListLayoutListener(this));
    }

    /**
     * The footer is added once, before super.setAdapter, so it is in place when the list wraps the
     * adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        if(!this.footerAdded) {
            this.footerAdded = true;
            this.addFooterView(this.footer);
        }

        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
        if(!this.refreshEnabled) {
            // INVISIBLE hides only the header's content. The header view stays in the list, so its
            // height and the pull gesture still work.
            this.headerContent.setVisibility(View.INVISIBLE);
        } else {
            this.headerContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Enabling also clears any load in progress, sets footer state 0 and attaches a click
     * listener. Disabling hides the content and removes the listener.
     */
    public void setPullLoadEnable(boolean enable) {
        this.loadEnabled = enable;
        if(!this.loadEnabled) {
            this.footer.hideContent();
            this.footer.setOnClickListener(null);
        } else {
            this.loading = false;
            this.footer.showContent();
            this.footer.setState(0);
            this.footer.setOnClickListener(new SlideListClickListener(this));
        }

    }

    /**
     * Does nothing if no refresh is running. Otherwise it animates the header closed.
     */
    public void stopRefresh() {
        if(this.refreshing) {
            this.refreshing = false;
            this.resetHeaderHeight();
        }

    }

    public void stopLoadMore() {
        if(this.loading) {
            this.loading = false;
            this.footer.setState(0);
        }

    }

    public void setRefreshTime(String time) {
        this.refreshTimeView.setText(time);
    }

    private void notifyScroll() {
        if(this.externalScrollListener instanceof ScrollListener) {
            ((ScrollListener)this.externalScrollListener).onScrollUpdate(this);
        }
    }

    /**
     * delta can be negative, which shrinks the header. The header shows state 1 above
     * refreshHeight and state 0 at or below it, except while refreshing or when refresh is
     * disabled.
     */
    private void updateHeaderHeight(float delta) {
        this.header.setVisiableHeight((int)delta + this.header.getVisiableHeight());
        if(this.refreshEnabled && !this.refreshing) {
            if(this.header.getVisiableHeight() > this.refreshHeight) {
                this.header.setState(1);
            } else {
                this.header.setState(0);
            }
        }

        // Keeps the list pinned to its first row so the growing header stays in view.
        this.setSelection(0);
    }

    /**
     * Not refreshing, the header animates to 0. Refreshing with more than refreshHeight showing,
     * it animates down to refreshHeight: for example, 150 visible with refreshHeight 100 starts at
     * 150 with a dy of -50. Refreshing at or below refreshHeight, nothing happens.
     */
    private void resetHeaderHeight() {
        int visibleHeight = this.header.getVisiableHeight();
        if(visibleHeight != 0) {
            if(!this.refreshing || visibleHeight > this.refreshHeight) {
                int finalHeight = 0;
                if(this.refreshing && visibleHeight > this.refreshHeight) {
                    finalHeight = this.refreshHeight;
                }

                this.scrollMode = SCROLL_HEADER;
                this.scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, SCROLL_DURATION);
                this.invalidate();
            }
        }
    }

    /**
     * Positive delta means the finger moved up. The footer shows state 1 once the new margin
     * exceeds 50px.
     */
    private void updateFooterHeight(float delta) {
        int bottomMargin = this.footer.getBottomMargin() + (int)delta;
        if(this.loadEnabled && !this.loading) {
            if(bottomMargin > PULL_THRESHOLD) {
                this.footer.setState(1);
            } else {
                this.footer.setState(0);
            }
        }

        this.footer.setBottomMargin(bottomMargin);
    }

    /**
     * Animates the margin from its current value back to 0. A margin of 0 or less starts no
     * animation.
     */
    private void resetFooterHeight() {
        int bottomMargin = this.footer.getBottomMargin();
        if(bottomMargin > 0) {
            this.scrollMode = SCROLL_FOOTER;
            this.scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            this.invalidate();
        }

    }

    /**
     * Marks a load as running and sets footer state 2 before calling back, so a new pull during
     * the load leaves the footer state alone.
     */
    final void startLoadMore() {
        if(this.loading) {
            return;
        }
        this.loading = true;
        this.footer.setState(2);
        if(this.refreshListener != null) {
            this.refreshListener.onLoadMore();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Covers a gesture whose first event seen here is not ACTION_DOWN, so the first move has a
        // delta of 0 and the header does not jump.
        if(this.lastY == -1.0F) {
            this.lastY = event.getRawY();
        }

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = event.getRawY();
                // remember the touched item's slide view so it also receives the touch events
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != -1 && this.getItemAtPosition(position) instanceof SlideViewHolder) {
                    // Adapter items must be SlideViewHolder instances. Header and footer rows give
                    // null here, so no slide view is taken from them.
                    SlideViewHolder viewHolder = (SlideViewHolder) this.getItemAtPosition(position);
                    if (viewHolder != null) {
                        this.slideView = viewHolder.slideView;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen.
                float deltaY = event.getRawY() - this.lastY;
                this.lastY = event.getRawY();
                // The header takes the move only while the first row is visible and the header is
                // already open or the finger is pulling down. Pushing up therefore collapses an
                // open header before the list scrolls.
                if(this.getFirstVisiblePosition() == 0 && (this.header.getVisiableHeight() > 0 || deltaY > 0.0F)) {
                    this.updateHeaderHeight(deltaY / PULL_RATIO);
                    this.notifyScroll();
                } else if(this.getLastVisiblePosition() == this.totalItemCount - 1 && (this.footer.getBottomMargin() > 0 || deltaY < 0.0F)) {
                    this.updateFooterHeight(-deltaY / PULL_RATIO);
                }
                break;
            default:
                // Runs for every action that is neither down nor move, including up and cancel,
                // and ends the tracked gesture.
                this.lastY = -1.0F;
                if(this.getFirstVisiblePosition() == 0) {
                    // Crossing the threshold on release sets refreshing before resetHeaderHeight
                    // runs, so the header settles at refreshHeight instead of closing.
                    if(this.refreshEnabled && this.header.getVisiableHeight() > this.refreshHeight) {
                        this.refreshing = true;
                        this.header.setState(2);
                        if(this.refreshListener != null) {
                            this.refreshListener.onRefresh();
                        }
                    }

                    this.resetHeaderHeight();
                } else if(this.getLastVisiblePosition() == this.totalItemCount - 1) {
                    // A load starts only when the footer was pulled more than 50px, and the footer
                    // still animates back to 0 afterwards.
                    if(this.loadEnabled && this.footer.getBottomMargin() > PULL_THRESHOLD) {
                        this.startLoadMore();
                    }

                    this.resetFooterHeight();
                }
        }

        // Every event, including moves that resized the header, also goes to the touched row's
        // slide view.
        if(this.slideView != null) {
            this.slideView.handleTouchEvent(event);
        }

        // super still receives the event, so ordinary scrolling and item clicks keep working.
        return super.onTouchEvent(event);
    }

    /**
     * Called while the list draws. Each step copies the scroller's current Y into the header
     * height or the footer margin, and postInvalidate asks for the next frame until the scroller
     * finishes.
     */
    public void computeScroll() {
        if(this.scroller.computeScrollOffset()) {
            if(this.scrollMode == SCROLL_HEADER) {
                this.header.setVisiableHeight(this.scroller.getCurrY());
            } else {
                this.footer.setBottomMargin(this.scroller.getCurrY());
            }

            this.postInvalidate();
            this.notifyScroll();
        }

        super.computeScroll();
    }

    /**
     * Stores the listener instead of installing it, so scroll events keep reaching this list
     * first.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.externalScrollListener != null) {
            this.externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached before forwarding, so the footer checks in onTouchEvent use the latest count.
        this.totalItemCount = totalItemCount;
        if(this.externalScrollListener != null) {
            this.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Callbacks fired when a release crosses the header or footer threshold.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The names the screens implement; both are RefreshListener. */
    public interface PullDownListener extends RefreshListener {}

    public interface PullListener extends RefreshListener {}

    /**
     * An outside listener of this type also gets onScrollUpdate whenever the header is dragged or
     * either animation steps.
     */
    public interface ScrollListener extends OnScrollListener {
        void onScrollUpdate(View view);
    }
}
