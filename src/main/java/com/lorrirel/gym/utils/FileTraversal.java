package com.lorrirel.gym.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹: a folder's name and the paths of its images. FileTraversalCreator reads it back in the
 * order writeToParcel writes it: the name, then the path list.
 */
public class FileTraversal implements Parcelable {

	public String folderName;
	public List<String> filePaths = new ArrayList<String>();

	public static final Parcelable.Creator CREATOR = new FileTraversalCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(folderName);
		dest.writeList(filePaths);
	}
}
