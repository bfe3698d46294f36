/*
 * Rebuilds FileTraversal objects from a Parcel by reading the folder name and then the path list.
 * Parcel reads are positional, so the writer must write these two fields in this same order.
 */
package com.lorrirel.gym.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class FileTraversalCreator implements Parcelable.Creator
{  
	/** {@inheritDoc} */
	@Override
	public Object createFromParcel(Parcel in)
	{
		return readFromParcel(in);
	}

	/** {@inheritDoc} */
	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

    public FileTraversal readFromParcel(Parcel in)
    {
        FileTraversal traversal = new FileTraversal();
        traversal.folderName = in.readString();
        // FileTraversal's class loader is used to resolve the list's elements.
        traversal.filePaths = in.readArrayList(FileTraversal.class.getClassLoader());
        return traversal;
    }

    public FileTraversal[] createArray(int size)
    {
        return new FileTraversal[size];
    }
}
