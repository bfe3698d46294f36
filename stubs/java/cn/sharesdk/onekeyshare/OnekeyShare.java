/*
 * Stand-in for ShareSDK's OnekeyShare (the share dialog). No dialog or share service: show()
 * completes the share at once and keeps it; OnekeyShare.getShared() lists every share made, in
 * order, and the getters give what each one held.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

	private static final List<OnekeyShare> SHARED = new ArrayList<OnekeyShare>();

	private boolean ssoDisabled;
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private Bitmap viewToShare;

	public static synchronized List<OnekeyShare> getShared() {
		return new ArrayList<OnekeyShare>(SHARED);
	}

	/**
	 * The context is ignored here, while ShareSDK's OnekeyShare.show uses it to open its share
	 * page.
	 */
	public void show(Context context) {
		synchronized (OnekeyShare.class) {
			SHARED.add(this);
		}
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public boolean isSsoDisabled() {
		return ssoDisabled;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public Bitmap getViewToShare() {
		return viewToShare;
	}

	public void setViewToShare(Bitmap viewToShare) {
		this.viewToShare = viewToShare;
	}
}
