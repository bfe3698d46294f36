package com.norromex.show.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情（Emoji）数据模型。
 *
 * 该类用于表示单个 Emoji 的基本信息，包括图片资源名称和唯一标识。
 * 结合 {@link EmojiManager}，
 * 可以在界面中加载并显示对应的 Emoji 图片。
 */
public class Emoji {
    /**
     * Emoji 图片对应的资源文件名（位于 assets/emoji 目录下）
     */
    public String picture;

    /**
     * Emoji 的唯一标识键，通常与文本标识（如表情代码）一一对应
     */
    public String key;

    /**
     * 从 assets/emoji 目录中加载当前 Emoji 对应的位图资源
     *
     * @param activity 用于获取 {@link android.content.res.AssetManager} 的宿主 Activity
     * @return 成功时返回对应的 {@link Bitmap}，失败时返回 null
     */
    public Bitmap loadBitmap(Activity activity) {
        Bitmap bitmap = null;
        String assetName = "emoji/" + picture;
        try {
            InputStream inputStream = activity.getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            bitmap.setDensity(300);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
