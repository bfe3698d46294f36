/*
 * A ViewPager that shows a sticker package as pages of eight stickers, each page a grid, and pops
 * up an enlarged preview above a pressed cell. StickerPagerAdapter splits the package into pages
 * and builds a GridView for each page, giving it a StickerGridAdapter bound to that page index.
 * Each grid cell gets a StickerTouchListener, which uses the static accessors to record the
 * pressed cell, the sticker and the press state, and to fetch the long-press task. Showing the
 * preview goes through showPreviewPopup and then the outer view's popup. initialize must run
 * before any adapter or preview use, because it creates the pager adapter, popup and preview image
 * and reads density and screen height.
 */
package com.norromex.show.core.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norromex.show.core.Sticker;
import com.norromex.show.sticker.StickerLongPressRunnable;
import com.norromex.show.sticker.StickerPackage;
import com.norromex.show.sticker.StickerPopupDismissListener;
import com.norromex.show.sticker.StickerTouchListener;
import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sdk.StickerImageView;
import com.norromex.show.sdk.StickerInputView;

public class EmStickersView extends ViewPager {
	/**
	 * The press state is kept per grid adapter, and it is read and written from outside only
	 * through the adapter's static getTouchState and setTouchState.
	 */
	public enum PressState {
		IDLE, PRESSED, LONG_PRESSED, CANCELED;
	}
	/**
	 * Adapter for one page of the grid: its positions 0 to getCount()-1 map into the package's
	 * full sticker list, starting at index pageSize * page.
	 */
	public class StickerGridAdapter extends BaseAdapter {
		private StickerPackage stickerGroup;
		private int page;
		private int pageSize;
		private PressState touchState;
		Activity activity;
		private View anchorView;
		private Sticker selectedSticker;
		
		/**
		 * There is one runnable per adapter, built with this adapter so it can reach its state;
		 * getLongPressTask returns this same instance on every call.
		 */
		private Runnable longPressTask = new StickerLongPressRunnable(this);
		
		public StickerGridAdapter(Activity activity, StickerPackage stickerGroup, int page, int pageSize) {
			this.activity = activity;
			this.stickerGroup = stickerGroup;
			this.page = page;
			this.pageSize = pageSize;
			touchState = PressState.IDLE;
		}
		
		public static PressState getTouchState(StickerGridAdapter adapter) {
			return adapter.touchState;
		}
		
		/**
		 * Places the preview centred on the anchor cell with its bottom at the cell's top edge on
		 * screen; anchorView and selectedSticker must be set before this runs.
		 */
		private void showPreviewPopup() {
			int[] pos = new int[2];
			anchorView.getLocationOnScreen(pos);
			if (pos[1] < 20) {
				// on the edge of status bar
				((View)anchorView.getParent()).getLocationOnScreen(pos);
			}
			// The x value is the cell's centre: a cell whose left edge is at 200 px and whose
			// width is 100 px gives 250.
			EmStickersView.this.showPreview(selectedSticker, pos[0] + anchorView.getWidth() / 2, pos[1]);
		}
		
		public static void setAnchorView(StickerGridAdapter adapter, View anchorView) {
			adapter.anchorView = anchorView;
		}
		
		public static void setTouchState(StickerGridAdapter adapter, PressState touchState) {
			adapter.touchState = touchState;
		}
		
		public static void setSelectedSticker(StickerGridAdapter adapter, Sticker selectedSticker) {
			adapter.selectedSticker = selectedSticker;
		}
		
		public static void triggerPreview(StickerGridAdapter adapter) {
			adapter.showPreviewPopup();
		}
		
		public static Runnable getLongPressTask(StickerGridAdapter adapter) {
			return adapter.longPressTask;
		}
		
		public static View getAnchorView(StickerGridAdapter adapter) {
			return adapter.anchorView;
		}
		
		public static EmStickersView getOuter(StickerGridAdapter adapter) {
			return adapter.outerView();
		}

		@Override
		public int getCount() {
			// Returns the stickers left from this page's start, capped at pageSize. Example: 19
			// stickers, pageSize 8, page 2 gives min(19, 24) - 16 = 3.
			int max = Math.min(stickerGroup.getStickers(activity).size(), pageSize * (page+1)) - pageSize * page;
			return max;
		}

		@Override
		public Object getItem(int position) {
			return getStickerId(position);
		}

		public String getStickerId(int position) {
			return getSticker(position).getPath();
		}
		
		public Sticker getSticker(int position) {
			// Indexes into the whole package list, so position 2 on page 1 with pageSize 8 reads
			// index 10.
			return (Sticker) stickerGroup.getStickers(activity).get((pageSize * page) + position);
		}
		
		@Override
		public long getItemId(int position) {
			// The item ID is the sticker's hashCode widened to long.
			return getSticker(position).hashCode();
		}

		@Override
		public int getItemViewType(int position) {
			Sticker sticker = getSticker(position);
			// Stickers with non-empty extra text get view type 1 and the layout with a text label;
			// the types must stay within the 2 declared by getViewTypeCount.
			if (sticker.extra != null && sticker.extra.length() > 0) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused without re-inflating; the grid recycles views per view
			// type, so the layout already matches this position's type.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (getItemViewType(position) == 0) {
					convertView = inflater.inflate(
							ResourceIds.layout.sticker_sticker_item, null);
				} else {
					convertView = inflater.inflate(
							ResourceIds.layout.sticker_sticker_item_withtext, null);
				}
			} 
			ImageView iv = (ImageView)convertView.findViewById(ResourceIds.id.item);
			iv.setImageBitmap(loadBitmap(position));
			// text is null when the inflated layout has no nameLabel view, and the label step is
			// then skipped.
			TextView text = (TextView)convertView.findViewById(ResourceIds.id.nameLabel);
			String extra = getSticker(position).extra;
			if (extra != null && text != null) {
				text.setText(extra);
			}
			// A new touch listener is set on every call, because a recycled view may now stand for
			// a different position.
			convertView.setOnTouchListener(new StickerTouchListener(
				this, convertView, position));
			// Cell height is itemHeight (in dp, set in onSizeChanged) times density, and the width
			// is left to the grid.
			AbsListView.LayoutParams square = new AbsListView.LayoutParams(
					LayoutParams.WRAP_CONTENT, (int)(itemHeight * density));
			convertView.setLayoutParams(square);
			return convertView;
		}
		
		private Bitmap loadBitmap(int position) {
			Sticker sticker = getSticker(position);
			return sticker.loadThumbnail(activity);
		}
		
		private EmStickersView outerView() {
			return EmStickersView.this;
		}
	}
	
	/**
	 * Splits the package into pages of eight stickers; each page object is the inflated grid
	 * layout itself, which isViewFromObject matches by identity.
	 */
	public class StickerPagerAdapter extends PagerAdapter {
		StickerPackage stickerGroup;
		Activity activity;
		
		public StickerPagerAdapter(Activity activity, StickerPackage stickerGroup) {
			this.stickerGroup = stickerGroup;
			this.activity = activity;
		}
		
		/**
		 * Replaces the package, refreshes the pages and jumps back to the first page.
		 */
		public void setStickerGroup(StickerPackage stickers) {
			this.stickerGroup = stickers;
			notifyDataSetChanged();
			EmStickersView.this.setCurrentItem(0);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public int getCount() {
			if (stickerGroup == null) return 0;
			// Example: 17 stickers gives ceil(2.125) = 3 pages. A null package gives no pages,
			// which is the state right after initialize.
			return (int)Math.ceil(stickerGroup.getStickers(activity).size() / 8.0);
		}
		
		@Override
		public int getItemPosition(Object object) {
			int position = 0;
			for (int i = 0; i < stickerGroup.getStickers(activity).size(); i += 8) {
				if (object == stickerGroup.getStickers(activity).get(i)) {
					return position;
				}
				position++;
			}
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(ResourceIds.layout.sticker_sticker_grid, null);
			final GridView grid = (GridView)layout.findViewById(ResourceIds.id.emoticons_grid);
			// The page size of 8 here must match the 8 used in getCount and getItemPosition.
			grid.setAdapter(new StickerGridAdapter(activity, stickerGroup, position, 8));
			((ViewPager)container).addView(layout);
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	
	public Activity activity;
	/**
	 * density 1 and itemHeight 80 are defaults until initialize and onSizeChanged replace them.
	 */
	float density = 1;
	int screenHeight = 0;
	public View activityRoot;
	PopupWindow previewPopup;
	public StickerImageView previewImage;
	View previewView;
	StickerPagerAdapter stickerAdapter;
	public StickerInputView.StickerInputListener stickerInputListener = null;
	float itemHeight = 80;
	/**
	 * The context is cast to Activity, so this view must be inflated with an Activity context.
	 */
	public EmStickersView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initialize((Activity)context);
	}

	private void hidePreviewPopup() {
		previewPopup.dismiss();
	}
	
	public static void dismissPreviewPopup(EmStickersView view) {
		view.hidePreviewPopup();
	}
	
	/**
	 * Shifts the popup left by half its width so it is centred on horizontalOffset. With
	 * Gravity.BOTTOM the y offset counts up from the screen bottom, so screenHeight -
	 * verticalOffset puts the popup's bottom verticalOffset pixels from the top. activityRoot must
	 * be set first through setActivityRootView.
	 */
	private void showPreview(Sticker bitmap, int horizontalOffset, int verticalOffset) {
		int offset = previewPopup.getWidth() / 2;
		previewPopup.showAtLocation(activityRoot, Gravity.BOTTOM | Gravity.LEFT, horizontalOffset - offset, screenHeight - verticalOffset);
		previewImage.setSticker(bitmap);
	}
	
	public void initialize(Activity activity) {
		this.activity = activity;
		density = getResources().getDisplayMetrics().density;
		Display display = this.activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		
		stickerAdapter = new StickerPagerAdapter(activity, null);
		setAdapter(stickerAdapter);

		previewView = LayoutInflater.from(activity).inflate(ResourceIds.layout.sticker_sticker_preview, null);
		previewImage = (StickerImageView)previewView.findViewById(ResourceIds.id.imgGif);
		// The popup is 120 dp wide, wraps its content's height and is not focusable.
		previewPopup = new PopupWindow(previewView, (int)(120 * density), ViewGroup.LayoutParams.WRAP_CONTENT, false);
		previewPopup.setOnDismissListener(new StickerPopupDismissListener(this));
	}

	public void setStickerGroup(StickerPackage stickers) {
		stickerAdapter.setStickerGroup(stickers);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Gives two rows of cells at 90% of half the pager height, in dp. Example: h = 600 px and
		// density 2 give 600 / 2 / 2 * 0.9 = 135 dp, which getView turns back into 270 px.
		itemHeight = h / density / 2.f * 0.9f;
	}

	public void setActivityRootView(View viewById) {
		activityRoot = viewById;
	}

	public void setStickerInputListener(StickerInputView.StickerInputListener stickerInputView) {
		stickerInputListener = stickerInputView;
	}

}
