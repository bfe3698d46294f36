package com.lorrirel.gym.beans;

import com.lorrirel.gym.ui.user.photo.util.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: one MediaStore bucket, its name, the id of its first image, its image count and its photos.
 */
public class PhotoAibum implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int bitmap;
	private String count;
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	/**
	 * The paths of the photos, in order.
	 */
	public static List<String> convertToPath(List<PhotoItem> items) {
		List<String> paths = new ArrayList<String>();
		for (PhotoItem item : items) {
			paths.add(item.getPath());
		}
		return paths;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}
}
