package com.norromex.show.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norromex.show.sticker.PackageTypes;
import com.norromex.show.sticker.StickerFileUtil;
import com.norromex.show.sticker.StickerManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 贴纸数据模型
 *
 * <p>该类封装了贴纸相关的核心信息，包括所属贴纸包 ID、贴纸来源类型以及贴纸资源路径。</p>
 *
 * <p>缩略图与 GIF 数据由 {@link #loadThumbnail(Activity)} 与 {@link #loadGif(Activity)}
 * 根据贴纸包来源分别从 assets 或本地文件中读取。</p>
 */
public class Sticker {
    /**
     * 贴纸所属贴纸包的唯一标识
     * <p>通常与 {@link StickerPackage#id} 对应</p>
     */
    public String packageId;

    /**
     * 贴纸的资源路径
     * <p>格式为：[packageId]/[stickerName]</p>
     * <p>加载资源时取第一个“/”之后的部分作为文件名</p>
     */
    public String path;

    /**
     * 扩展字符串
     * 用于添加扩展内容，用户自定义。
     */
    public String extra;

    /**
     * 贴纸来源类型
     * <p>用于区分贴纸是内置资源还是已下载资源，
     * 资源加载逻辑会根据该字段走不同的加载策略</p>
     */
    public PackageTypes.PackageType source;

    /**
     * 根据贴纸唯一标识（packageId/resId）创建 Sticker 实例
     *
     * <p>packageId/resId 的格式为：</p>
     * <pre>
     *     [packageId]/[stickerPath]
     * </pre>
     * <p>例如：sticker_pack_001/sticker_cat_01</p>
     *
     * <p>该方法会解析 packageId 并自动查询贴纸包来源类型。</p>
     *
     * @param activity 用于获取贴纸管理器
     * @param packageId 贴纸唯一标识（packageId/resId）
     * @return 构建好的 Sticker 实例，若解析失败返回 null
     */
    public static Sticker fromPath(Activity activity,String packageId) {
        Sticker result = null;
        if(packageId.length()>2) {
            int offset = packageId.indexOf('/');
            if (offset>=0) {
                result = new Sticker();
                result.packageId = packageId.substring(0,offset);
                result.source = StickerManager.getInstance(activity).getPackageType(result.packageId);
                result.path = packageId;
            }
        }
        return result;
    }

    /**
     * 创建“内置贴纸包”中的贴纸对象
     *
     * <p>内置贴纸资源位于 APK assets 中，
     * 加载时按 packed package 规则从 assets 读取。</p>
     *
     * @param packageId 内置贴纸包 ID
     * @param resName   贴纸资源名称
     * @return 构建好的 Sticker 实例
     */
    public static Sticker packed(String packageId, String resName) {
        Sticker sticker = new Sticker();
        if (sticker!=null) {
            sticker.source    = PackageTypes.PackageType.kPackedPackage;
            sticker.packageId = packageId;
            sticker.path      = resName;
        }
        return sticker;
    }

    /**
     * 创建“内置贴纸包”中的贴纸对象
     *
     * <p>内置贴纸资源位于 APK assets 中，
     * 加载时按 packed package 规则从 assets 读取。</p>
     *
     * @param packageId 内置贴纸包 ID
     * @param resName   贴纸资源名称
     * @param extra     扩展字符串
     * @return 构建好的 Sticker 实例
     */
    public static Sticker packedWithExtra(String packageId, String resName, String extra) {
        Sticker sticker = packed(packageId, resName);
        sticker.extra = extra;
        return sticker;
    }

    /**
     * 创建“已下载贴纸包”中的贴纸对象
     *
     * <p>已下载贴纸位于本地存储目录中，
     * 加载时按 downloaded package 规则从文件系统读取。</p>
     *
     * @param packageId 贴纸包 ID
     * @param resName   贴纸资源名称
     * @return 构建好的 Sticker 实例
     */
    public static Sticker downloaded(String packageId, String resName) {
        Sticker sticker = new Sticker();
        if (sticker!=null) {
            sticker.source    = PackageTypes.PackageType.kDownloadedPackage;
            sticker.packageId = packageId;
            sticker.path      = resName;
        }
        return sticker;
    }

    /**
     * 创建“已下载贴纸包”中的贴纸对象
     *
     * <p>已下载贴纸位于本地存储目录中，
     * 加载时按 downloaded package 规则从文件系统读取。</p>
     *
     * @param packageId 贴纸包 ID
     * @param resName   贴纸资源名称
     * @param extra     扩展字符串
     * @return 构建好的 Sticker 实例
     */
    public static Sticker downloadedWithExtra(String packageId, String resName, String extra) {
        Sticker sticker = downloaded(packageId,resName);
        sticker.extra = extra;
        return sticker;
    }

    /**
     * 加载贴纸缩略图（Bitmap）
     *
     * <p>根据贴纸来源类型分别处理：</p>
     * <ul>
     *     <li>内置贴纸包：从 assets 中读取缩略图资源</li>
     *     <li>已下载贴纸包：从本地文件系统读取缩略图</li>
     * </ul>
     *
     * <p>主要用于贴纸列表或预览场景，不涉及动画帧解析。</p>
     *
     * @param activity 宿主 Activity，用于访问 Asset 或文件系统
     * @return 贴纸缩略图 Bitmap，加载失败时返回 null
     */
    public Bitmap loadThumbnail(Activity activity) {
        Bitmap bitmap = null;

        int offset = this.path.indexOf('/');

        if (offset>=0){

            String realPath = this.path.substring(offset+1);

            if(this.source == PackageTypes.PackageType.kPackedPackage) {
                String assetName = "stickers/" + this.packageId + "/thumbs/" + realPath + ".png";
                try {
                    InputStream inputStream = activity.getAssets().open(assetName);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if(this.source == PackageTypes.PackageType.kDownloadedPackage) {
                String basePath = StickerManager.getBasePath();
                String path = basePath + this.packageId +"/";
                String thumbsPath = path + "thumbs/";
                String filename = thumbsPath + realPath + ".png";
                bitmap = BitmapFactory.decodeFile(filename);
            }
        }

        return bitmap;
    }

    /**
     * 获取当前贴纸的资源路径
     *
     * @return 贴纸资源路径（[packageId]/[stickerName]）
     */
    public String getPath() {
        return this.path;
    }

    /**
     * 加载贴纸 GIF 动画资源
     *
     * <p>该方法用于获取贴纸对应的 GIF 动画原始字节数据，
     * 并不会直接解码为 Bitmap，而是交由上层（如自定义 GIF 控件）进行解析与播放。</p>
     *
     * <p>加载逻辑会根据贴纸来源自动选择不同的读取方式：</p>
     * <ul>
     *     <li><b>内置贴纸包（Packed Package）</b>：
     *         从 APK 内部 assets 目录中读取 GIF 原始数据，
     *         路径规则为 {@code assets/stickers/{packageId}/gifs/{path}.gif}</li>
     *     <li><b>已下载贴纸包（Downloaded Package）</b>：
     *         从本地存储目录中读取对应的 GIF 文件，
     *         路径规则为 {@code BasePath/{packageId}/gifs/{path}.gif}</li>
     * </ul>
     *
     * @param activity 宿主 {@link Activity}，用于访问 Asset 资源
     * @return GIF 动画原始字节数组，加载失败时返回 {@code null}
     */
    public byte[] loadGif(Activity activity) {
        byte[] result = null;
        int offset = this.path.indexOf('/');

        if(offset >= 0) {
            String realPath = this.path.substring(offset+1);

            if(this.source == PackageTypes.PackageType.kPackedPackage) {
                String assetName = "stickers/" + this.packageId + "/gifs/" + realPath + ".gif";
                try {
                    InputStream inputStream = activity.getAssets().open(assetName);
                    result = StickerFileUtil.readStreamToBytes(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(this.source == PackageTypes.PackageType.kDownloadedPackage) {
                String basePath = StickerManager.getBasePath();
                String path = basePath + this.packageId + "/";
                String gifsPath = path + "gifs/";
                String filename = gifsPath + realPath + ".gif";
                try {
                    result = StickerFileUtil.readFileToBytes(filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
