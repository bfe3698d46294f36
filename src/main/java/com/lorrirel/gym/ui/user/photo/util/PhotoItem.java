/*
 * Holds one photo chosen on the photo-selection screens. It keeps the photo's name, thumbnail
 * path, full-size path and a selected flag. It also caches a bitmap that is decoded from the
 * full-size path the first time it is asked for and then kept on the object.
 */
package com.lorrirel.gym.ui.user.photo.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

/**
 * Comment:选择的图片对象
 */

public class PhotoItem implements Serializable {
    /**
     * MediaStore id (utils/ImageLoader.listAlbums)
     */
    public int id;

    public PhotoItem() {
    }

    public PhotoItem(int id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * 名称
     */
    public String name;

    /**
     * 缩略图路径
     */
    public String thumbPath;

    /**
     * 原图路径
     */
    public String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 是否选择
     */
    public boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private transient Bitmap bitmap;

    public Bitmap getBitmap() {
        // Decodes only while nothing is cached. If SelectedPhotos.loadBitmap throws IOException,
        // the trace is printed and null is returned, and the next call tries the decode again.
        if (bitmap == null) {
            try {
                bitmap = SelectedPhotos.loadBitmap(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Replaces or clears the cached bitmap. After null is set, the next getBitmap decodes from
     * path again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
