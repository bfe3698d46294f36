/*
 * A vertical layout around one list, grid or scroll view (its child in the layout file), with a
 * header (refresh_header) above it and a footer (refresh_footer) below it, both out of sight at
 * rest. Pulling down while the content is at its top brings the header in; letting go once it is
 * fully in starts a refresh and calls the OnHeaderRefreshListener. Pulling up at the content's
 * bottom does the same with the footer and the OnFooterRefreshListener. The caller ends them with
 * onHeaderRefreshComplete and onFooterRefreshComplete, which hide the header and footer again.
 */
package com.cyrevia.app.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrevia.app.AppResources;

public class PullToRefreshView extends LinearLayout {

	/**
	 * Direction of the pull in progress, set when onInterceptTouchEvent takes over the gesture and
	 * put back to PULL_NONE on release.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/** Finger travel is divided by this. */
	private static final float PULL_RATIO = 2F;

	private View header;
	private View headerArrow;
	private View headerProgress;
	private TextView headerText;
	private TextView updatedText;
	/**
	 * Natural height of the header; the header's top margin is the single value that places
	 * header, content and footer, and it rests at -headerHeight.
	 */
	private int headerHeight;

	private View footer;
	private View footerArrow;
	private View footerProgress;
	private TextView footerText;
	private int footerHeight;

	/**
	 * Vertical travel from the down point that must be passed before a pull is recognised.
	 */
	private int touchSlop;
	private float lastY;
	private int pulling = PULL_NONE;
	/**
	 * Set by startHeaderRefresh or startFooterRefresh and cleared by the complete methods; while
	 * it is set, no new pull is intercepted.
	 */
	private boolean refreshing;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** The header goes first, before the children of the layout file. */
	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Not attached here; it is added below at index 0 with params built from its measured
		// height.
		header = LayoutInflater.from(getContext()).inflate(AppResources.Layout.refresh_header, this, false);
		headerArrow = header.findViewById(AppResources.Id.pull_to_refresh_image);
		headerProgress = header.findViewById(AppResources.Id.pull_to_refresh_progress);
		headerText = (TextView) header.findViewById(AppResources.Id.pull_to_refresh_text);
		updatedText = (TextView) header.findViewById(AppResources.Id.pull_to_refresh_updated_at);
		// Measured by hand because no layout pass has run yet while the constructor runs.
		headerHeight = measureHeight(header);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to its own height lifts the header just above this view's top
		// edge.
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the layout file's children are added, so the footer lands after the content;
		// it has no margin of its own and comes into sight only when the header's margin rises.
		footer = LayoutInflater.from(getContext()).inflate(AppResources.Layout.refresh_footer, this, false);
		footerArrow = footer.findViewById(AppResources.Id.pull_to_load_image);
		footerProgress = footer.findViewById(AppResources.Id.pull_to_load_progress);
		footerText = (TextView) footer.findViewById(AppResources.Id.pull_to_load_text);
		footerHeight = measureHeight(footer);
		addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
	}

	private static int measureHeight(View view) {
		// UNSPECIFIED in both directions asks for the view's natural size, free of any parent
		// limit.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// The updated line shows only once a text has been given.
		updatedText.setText(lastUpdated);
		updatedText.setVisibility(View.VISIBLE);
	}

	public void onHeaderRefreshComplete() {
		// Back to the hidden rest place; clearing refreshing lets onInterceptTouchEvent start new
		// pulls again.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setRotation(0F);
		headerProgress.setVisibility(View.GONE);
		headerText.setText(AppResources.StringRes.pull_to_refresh_pull_label);
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		// Resetting the header's margin to -headerHeight is what lowers the content and hides the
		// footer again.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setRotation(0F);
		footerProgress.setVisibility(View.GONE);
		footerText.setText(AppResources.StringRes.pull_to_refresh_footer_pull_label);
		refreshing = false;
	}

	/** Ends whichever refresh runs, header or footer. */
	public void stopRefresh() {
		// Both resets run, so calling this with no refresh in progress just puts everything back
		// at rest.
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// lastY stays at this point while the move is under the slop, so deltaY below is
				// the total travel since the down.
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = event.getRawY() - lastY;
				// Returning true makes this view take the rest of the gesture from the content.
				if (!refreshing && deltaY > touchSlop && contentAtTop()) {
					pulling = PULL_DOWN;
				} else if (!refreshing && deltaY < -touchSlop && contentAtBottom()) {
					pulling = PULL_UP;
				} else {
					break;
				}
				// Reset so the first move in onTouchEvent counts only travel after the slop.
				lastY = event.getRawY();
				return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				// Finger travel is halved: with headerHeight 100 the header, starting at -100, is
				// fully in at margin 0 after 200 pixels of pull.
				int topMargin = getHeaderTopMargin() + (int) ((event.getRawY() - lastY) / PULL_RATIO);
				lastY = event.getRawY();
				if (pulling == PULL_DOWN) {
					topMargin = Math.max(topMargin, -headerHeight);
					// A margin at or past 0 means the whole header shows, so a release now starts
					// a refresh; the arrow flips and the text says so.
					boolean release = topMargin >= 0;
					headerArrow.setRotation(release ? 180F : 0F);
					headerText.setText(release ? AppResources.StringRes.pull_to_refresh_release_label
							: AppResources.StringRes.pull_to_refresh_pull_label);
					setHeaderTopMargin(topMargin);
				} else if (pulling == PULL_UP) {
					// Raising the hidden header further lifts the content and brings the footer in.
					topMargin = Math.min(topMargin, -headerHeight);
					// The footer is fully in once the content has risen by footerHeight: header
					// 100 and footer 80 give a release point of -180, reached after 160 pixels of
					// upward travel.
					boolean release = topMargin <= -headerHeight - footerHeight;
					footerArrow.setRotation(release ? 180F : 0F);
					footerText.setText(release ? AppResources.StringRes.pull_to_refresh_footer_release_label
							: AppResources.StringRes.pull_to_refresh_footer_pull_label);
					setHeaderTopMargin(topMargin);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a pull that reached its release point starts a refresh; a shorter one
				// springs back, unless a refresh already holds the header or footer in place.
				int top = getHeaderTopMargin();
				if (pulling == PULL_DOWN && top >= 0) {
					startHeaderRefresh();
				} else if (pulling == PULL_UP && top <= -headerHeight - footerHeight) {
					startFooterRefresh();
				} else if (!refreshing) {
					setHeaderTopMargin(-headerHeight);
				}
				pulling = PULL_NONE;
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void startHeaderRefresh() {
		refreshing = true;
		// Pins the header fully in, however far past 0 it was pulled, for as long as the refresh
		// runs.
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(AppResources.StringRes.pull_to_refresh_refreshing_label);
		// Called after the header shows the refreshing state; only onHeaderRefreshComplete or
		// stopRefresh ends that state.
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh() {
		refreshing = true;
		// Holds the content raised by exactly the footer's height so the whole footer shows.
		setHeaderTopMargin(-headerHeight - footerHeight);
		footerArrow.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(AppResources.StringRes.pull_to_refresh_footer_refreshing_label);
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = topMargin;
		// Setting the params again makes the view lay itself out with the new margin.
		header.setLayoutParams(lp);
	}

	/** The content: the child between header and footer. */
	private View getContent() {
		// Index 1 because init puts the header at 0 before the layout file's children are added,
		// and the footer is appended after them.
		return getChildAt(1);
	}

	private boolean contentAtTop() {
		View content = getContent();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at its top; otherwise the first item must show with its top
			// not above the top padding.
			return list.getChildCount() == 0
					|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		// Content that is neither an AdapterView nor a ScrollView never counts as at its top, so
		// no downward pull starts.
		return content instanceof ScrollView && content.getScrollY() == 0;
	}

	private boolean contentAtBottom() {
		View content = getContent();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int childCount = list.getChildCount();
			// Likewise at the bottom: empty, or the last item showing with its bottom not below
			// the bottom padding.
			return childCount == 0
					|| list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(childCount - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (content instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) content;
			// At the bottom when the one child's height fits within the scrolled distance plus the
			// visible height.
			return scrollView.getChildCount() == 0
					|| scrollView.getChildAt(0).getHeight() <= scrollView.getScrollY() + scrollView.getHeight();
		}
		// Other content never allows an upward pull.
		return false;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
