/*
 * Sticker and emoji input panel. It is made of this RelativeLayout, which sits in the host layout
 * and is sized to the keyboard height, plus a PopupWindow holding the emoji pager, the sticker
 * pager, a page indicator and a horizontal tab strip. Tab positions are 0 for emoji, 1 to n for
 * the packages in list order, and n+1 for "more". The focused tab id is persisted through
 * PrefsStore, restored in initialize and reapplied on every show. setRootView and setStickerButton
 * must be called before show, and the package list is reloaded through an EventBus observer
 * registered on attach and removed on detach.
 */
package com.norromex.show.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norromex.libview.CirclePageIndicator;
import com.norromex.libview.CustomHorizontalListView;
import com.norromex.show.core.Sticker;
import com.norromex.show.core.UI.EmEmojisView;
import com.norromex.show.core.UI.EmMoreStickerActivity;
import com.norromex.show.core.UI.EmStickersView;
import com.norromex.show.sticker.EmojiTabClickListener;
import com.norromex.show.sticker.EventBus;
import com.norromex.show.sticker.KeyboardLayoutListener;
import com.norromex.show.sticker.MoreTabClickListener;
import com.norromex.show.sticker.PrefsStore;
import com.norromex.show.sticker.StickerClickListener;
import com.norromex.show.sticker.StickerInputDismissListener;
import com.norromex.show.sticker.StickerInputObserver;
import com.norromex.show.sticker.StickerInputTouchListener;
import com.norromex.show.sticker.EmojiTextInputListener;
import com.norromex.show.sticker.StickerPackage;

import java.util.Iterator;
import java.util.List;
import java.util.Observer;

/**
 * 贴图输入面板，挂接在平台的根视图上
 * 
 */
public class StickerInputView extends RelativeLayout {

	Activity activity;
	public PopupWindow popupWindow;
	View popupView;
	public View rootView;
	public RelativeLayout panel;
	public StickerButton stickerButton;

	/**
	 * 当前显示的表情包
	 */
	public static final String FOCUSED_PKG_KEY_NAME = "FOCUSED_PKG_KEY";
	/**
	 * The same observer instance is kept so it can be removed on detach and added again on attach.
	 */
	private Observer packageObserver = null;
	private String focusedPackage = "";// 记录当前选定的包,可能是TAG_EMOJI,也可能是某个包的id,也可能是""代表没有表情,则默认为TAG_EMOJI
	private CustomHorizontalListView tabList = null;
	private TabAdapter tabAdapter = null;
	public StickerEditText editText;
	/**
	 * Popup height in pixels. It starts at 200dp and is replaced by applyPanelHeight only with
	 * heights above 100dp.
	 */
	private int panelHeight;
	/**
	 * Only stored here; it is set and read through the static accessors.
	 */
	private int inputHeight;
	private float density;

	EmEmojisView emojisView;
	EmStickersView stickersView;
	CirclePageIndicator pageIndicator;

	List packages;

	/**
	 * When true, show() sets this layout to GONE, and isInputVisible reports true even with no
	 * popup.
	 */
	private boolean panelHidden;

	public StickerInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = 1.0f;
		initialize((Activity) context);
	}

	/**
	 * @param id
	 *            : 选定id对应的包
	 * @return 对应tab的位置
	 */
	private int selectTab(String id) {

		// Null or empty falls back to emoji. "TAG_MORE" opens the more-stickers screen and returns
		// n+1 without changing focusedPackage. An unknown package id falls back to the first
		// package (index 1), or to emoji (index 0) when there are no packages. For example, with 3
		// packages, the id of the second one returns 2.
		if (id == null || id.length() == 0) {
			id = "TAG_EMOJI";
		}
		boolean needStore = (id.compareTo("TAG_MORE") == 0) ? false
				: true;
		if (needStore) {
			focusedPackage = id;
		}

		boolean isemoji = (id.compareTo("TAG_EMOJI") == 0) ? true
				: false;
		StickerPackage nb = null;
		int index = 0;
		if (isemoji) {// emoji
			showEmojiTab();
			index = 0;
		} else if (id.compareTo("TAG_MORE") == 0) {
			openMoreStickers();
			index = packages.size() + 1;
		} else {

			Iterator tabIter = packages.iterator();
			while (tabIter.hasNext()) {
				StickerPackage stickerPackage = (StickerPackage) tabIter.next();
				// The comparison is against focusedPackage, which was just set to id in every case
				// that reaches this branch.
				if (stickerPackage.id != null
						&& (stickerPackage.id.compareTo(focusedPackage) == 0)) {
					index = packages.indexOf(stickerPackage);
					index += 1;
					nb = stickerPackage;
					break;
				}
			}
			if (nb != null) {
				showPackage(nb);
			} else {
				if (packages.size() > 0) {
					nb = (StickerPackage) packages.get(0);
					focusedPackage = nb.id;
					showPackage(nb);
					index = 1;
				} else {
					focusedPackage = "TAG_EMOJI";
					showEmojiTab();
					index = 0;
				}
			}
		}
		// The focused tab is written and committed on every call, so the next initialize restores
		// it.
		PrefsStore.getInstance().putString(activity, FOCUSED_PKG_KEY_NAME,
				focusedPackage);
		PrefsStore.getInstance().commit();
		return index;

	}

	/**
	 * 
	 * @param index
	 *            : 选中tab所在index的值
	 */
	private void updateTabIndex(int index) {
		tabList.setFocusIndex(index);
		// Redrawing is needed because getView hides separators based on the focus index.
		tabAdapter.notifyDataSetChanged();
	}

	private void showPackage(StickerPackage nb) {
		emojisView.setVisibility(View.INVISIBLE);
		stickersView.setVisibility(View.VISIBLE);

		stickersView.setStickerGroup(nb);
		pageIndicator.setViewPager(stickersView);
		pageIndicator.setCurrentItem(0);
		// The list index is offset by 1 because tab 0 is emoji.
		updateTabIndex(packages.indexOf(nb) + 1);
	}

	/**
	 * Static accessor that lets code outside the class set the private field.
	 */
	public static void setInputHeight(StickerInputView inputView,
			int inputHeight) {
		inputView.inputHeight = inputHeight;
	}

	public static void setPanelHidden(StickerInputView inputView,
			boolean panelHidden) {
		inputView.panelHidden = panelHidden;
	}

	private void applyPanelHeight(int inputViewHeight) {
		// 键盘至少100dp
		float minKeyboardHeight = 100.0f * density;
		if (inputViewHeight > minKeyboardHeight) {
			panelHeight = inputViewHeight;
			ViewGroup.LayoutParams params = panel.getLayoutParams();
			if (params != null && params.height != inputViewHeight) {
				params.height = panelHeight;
				panel.setLayoutParams(params);
			}
		}
	}

	public static void reloadPackages(StickerInputView inputView) {
		inputView.loadPackages();
	}

	public static int selectPackage(StickerInputView inputView, String pkgId) {
		return inputView.selectTab(pkgId);
	}

	public static void resizePanel(StickerInputView inputView, int iH) {
		inputView.applyPanelHeight(iH);
	}

	public static int getInputHeight(StickerInputView inputView) {
		return inputView.inputHeight;
	}

	public static float getDensity(StickerInputView inputView) {
		return inputView.density;
	}

	public static boolean isPanelHidden(StickerInputView inputView) {
		return inputView.panelHidden;
	}

	/**
	 * Rereads the package list, hands it to the adapter and reselects the focused tab, which falls
	 * back as described in selectTab if that package is gone.
	 */
	private void loadPackages() {
		packages = SdkConfig.getLocalPackages(activity);
		tabAdapter.setItems(packages);
		selectTab(focusedPackage);
	}

	/**
	 * 显示emoji表情
	 */
	private void showEmojiTab() {
		emojisView.setVisibility(View.VISIBLE);
		stickersView.setVisibility(View.INVISIBLE);
		pageIndicator.setViewPager(emojisView);
		pageIndicator.setCurrentItem(0);
		updateTabIndex(0);
	}

	/**
	 * 转到更多表情
	 */
	private void openMoreStickers() {
		EmMoreStickerActivity.start(activity);
	}

	public void initialize(Activity activity) {
		this.activity = activity;

		density = getResources().getDisplayMetrics().density;
		// Default height of 200dp until a keyboard height is applied.
		panelHeight = (int) (200.0f * density);

		focusedPackage = PrefsStore.getInstance().getString(this.activity,
				FOCUSED_PKG_KEY_NAME);// 上次暂存的标签

		LayoutInflater.from(activity).inflate(
				ResourceIds.layout.sticker_panel, this, true);
		// The panel is this layout itself, while the tabs and pagers live in popupView.
		panel = this;
		popupView = LayoutInflater.from(activity).inflate(
				ResourceIds.layout.sticker_panel_popup, null);
		// Passing false makes the popup non-focusable.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				panelHeight, false);
		popupWindow.setOnDismissListener(new StickerInputDismissListener(this));

		emojisView = (EmEmojisView) popupView
				.findViewById(ResourceIds.id.emojis_pager);
		emojisView.setOffscreenPageLimit(1);
		emojisView.setEmojiInputListener(new EmojiTextInputListener(this));

		stickersView = (EmStickersView) popupView
				.findViewById(ResourceIds.id.stickers_pager);
		stickersView.setOffscreenPageLimit(1);

		pageIndicator = (CirclePageIndicator) popupView
				.findViewById(ResourceIds.id.indicator);

		// tabs
		packages = SdkConfig.getLocalPackages(this.activity);
		// The adapter holds the same list object. loadPackages replaces both this list and the
		// adapter's.
		tabAdapter = new TabAdapter(LayoutInflater.from(activity), packages);
		tabList = (CustomHorizontalListView) popupView
				.findViewById(ResourceIds.id.listview);
		tabList.setAdapter(tabAdapter);

		packageObserver = new StickerInputObserver(this);
		EventBus.getInstance().addObserver("kLocalPackagesUpdated", packageObserver);
	}

	/***
	 * get the status of panel
	 */
	public boolean isInputVisible() {
		return (panelHidden || popupWindow.isShowing());
	}

	/***
	 * whether the sticker popup is showing
	 */
	public boolean isPopupShowing() {
		return popupWindow.isShowing();
	}

	public void show() {
		// The popup was created with the initial height, so the current panelHeight is reapplied
		// on each show.
		popupWindow.setHeight(panelHeight);
		stickerButton.setChecked(true);
		
		if (panelHidden)
			panel.setVisibility(View.GONE);
		else
			panel.setVisibility(View.VISIBLE);
		
		// The popup is anchored at the bottom of rootView's window, so setRootView must come
		// first.
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		
		// Reselects the persisted tab each time, so a package removed since the last show falls
		// back to the first package or to emoji.
		selectTab(focusedPackage);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		// Hiding the keyboard also closes the popup.
		popupWindow.dismiss();
	}

	public void hidePanel() {
		popupWindow.dismiss();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// follows package changes again when shown again after a detach (adding twice is ignored)
		if (packageObserver != null)
			EventBus.getInstance().addObserver("kLocalPackagesUpdated", packageObserver);

		// Only a layout declared with zero height is resized here, using the saved panelHeight,
		// for example 200dp becomes 400px at density 2.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null || params.height != 0)
			return;

		int height = panelHeight;
		panelHeight = 0;
		applyPanelHeight(height);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops package updates from reaching a view that is off screen.
		EventBus.getInstance().removeObserver("kLocalPackagesUpdated", packageObserver);
		super.onDetachedFromWindow();
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
		// A KeyboardLayoutListener is added to the root view tree on every call.
		stickersView.setActivityRootView(this.rootView);
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
	}

	public void setStickerButton(StickerButton stickerButton) {
		this.stickerButton = stickerButton;
	}

	public void setStickerEditText(StickerEditText editText) {
		this.editText = editText;
		// Touches on the edit text are routed to StickerInputTouchListener with this view.
		this.editText.setOnTouchListener(new StickerInputTouchListener(this));
	}

	public void setStickerInputListener(StickerInputListener listener) {
		stickersView.setStickerInputListener(listener);
	}

	public interface StickerInputListener {
		void onStickerSelected(Sticker sticker);
	}

	/**
	 * Feeds the tab strip n+2 views: emoji first, then each package, then "more". getItem and
	 * getItemId return the position itself.
	 */
	public class TabAdapter extends BaseAdapter {
		LayoutInflater inflater;

		List items;

		public TabAdapter(LayoutInflater inflater, List items) {
			this.inflater = inflater;
			this.items = items;
		}

		public static StickerInputView getOwner(TabAdapter adapter) {
			return adapter.owner();
		}

		public void setItems(List items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public int getCount() {
			// With no list there are still 2 tabs, emoji and more.
			return items != null ? items.size() + 2 : 2;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View resultView = null;
			if (inflater == null) {
				return null;
			} else if (position == 0) {
				resultView = inflater.inflate(
						ResourceIds.layout.sticker_tab_item, null);
				// 显示emoji
				resultView.setOnClickListener(new EmojiTabClickListener(this));
				ImageView image = (ImageView) resultView
						.findViewById(ResourceIds.id.item_img);
				if (image != null) {
					image.setImageResource(ResourceIds.drawable.sticker_tab_emoji);
				}
				// View ids are 1-based: the emoji tab gets 1 and the more tab gets n+2.
				resultView.setId(position + 1);
				ViewGroup separator = (ViewGroup) resultView
						.findViewById(ResourceIds.id.tabitem_seprater);
				// A separator is hidden when its own tab or the next tab is focused. With focus 1,
				// the separators of tabs 0 and 1 are hidden.
				int selected = tabList.getFocusIndex();
				if ((separator != null)
						&& ((position + 1 == selected) || (position == selected))) {
					separator.setVisibility(View.INVISIBLE);
				}
			} else if (position == getCount() - 1) {
				resultView = inflater.inflate(
						ResourceIds.layout.sticker_tab_item, null);
				// 转到更多表情包
				resultView.setOnClickListener(new MoreTabClickListener(this));
				ImageView image = (ImageView) resultView
						.findViewById(ResourceIds.id.item_img);
				if (image != null) {
					image.setImageResource(ResourceIds.drawable.sticker_tab_more);
				}
				resultView.setId(position + 1);
				ViewGroup separator = (ViewGroup) resultView
						.findViewById(ResourceIds.id.tabitem_seprater);
				tabList.getFocusIndex();
				if ((separator != null)) {
					separator.setVisibility(View.INVISIBLE);
				}
			} else {
				// packages
				if (items.size() == 0 || items.size() < position) {
					return null;
				}

				// package
				StickerPackage sticker = (StickerPackage) this.items
						.get(position - 1);

				TabViewHolder holder = null;
				// 重用
				if (convertView != null
						&& (convertView.getTag() instanceof TabViewHolder)) {
					resultView = convertView;
					holder = (TabViewHolder) resultView.getTag();
				} else {
					// new
					resultView = inflater.inflate(
							ResourceIds.layout.sticker_tab_item, null);
					holder = new TabViewHolder();
					holder.icon = (ImageView) resultView
							.findViewById(ResourceIds.id.item_img);
					holder.separator = (ViewGroup) resultView
							.findViewById(ResourceIds.id.tabitem_seprater);
					resultView.setTag(holder);
				}

				if (resultView != null) {
					// 设置元素值
					// 点击tab切换对应页面
					resultView
							.setOnClickListener(new StickerClickListener(this, sticker));
				}

				// position比items的下标大1（第0项是emoji）
				ImageView icon = (ImageView) resultView
						.findViewById(ResourceIds.id.item_img);
				if (icon != null) {
					// Any Exception or Error from loading the icon is printed and swallowed, so
					// one bad icon does not break the strip.
					try {
						icon.setImageBitmap(sticker.loadTabIcon(activity));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				resultView.setId(position + 1);
				ViewGroup separator = holder.separator;
				int selected = tabList.getFocusIndex();
				if (separator != null) {
					// Both branches are set explicitly, because a recycled view may still carry
					// INVISIBLE from an earlier position.
					if ((position + 1 == selected) || (position == selected)) {
						separator.setVisibility(View.INVISIBLE);
					} else {
						separator.setVisibility(View.VISIBLE);
					}
				}
			}
			return resultView;
		}

		private StickerInputView owner() {
			return StickerInputView.this;
		}

		/**
		 * Caches the lookups of a package tab view. It is stored as the view's tag.
		 */
		class TabViewHolder {
			public ViewGroup separator;
			public ImageView icon;

			private TabViewHolder() {
			}
		}
	}

}
