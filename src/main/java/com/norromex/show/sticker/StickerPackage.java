package com.norromex.show.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norromex.show.core.Sticker;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sticker package. A local one (built in, or downloaded and unpacked) has the folder
 * &lt;id&gt;/ with icon.png, thumbs/&lt;name&gt;.png and gifs/&lt;name&gt;.gif: under assets/stickers/
 * when built in, under {@link StickerManager#getBasePath()} when downloaded. A store package has
 * the urls of its images and zip.
 */
public class StickerPackage {
	public String id;
	public String name;
	public String description;
	public String bannerUrl;
	public String previewUrl;
	public String thumbUrl;
	public String zipUrl;
	public PackageTypes.PackageType type;

	private List<Sticker> stickers;

	/** The package's stickers, one per thumbnail, by name; each path is "&lt;id&gt;/&lt;name&gt;". */
	public List<Sticker> getStickers(Activity activity) {
		if (stickers == null) {
			List<Sticker> result = new ArrayList<Sticker>();
			String[] files = null;
			try {
				if (type == PackageTypes.PackageType.kPackedPackage) {
					files = activity.getAssets().list("stickers/" + id + "/thumbs");
				} else if (type == PackageTypes.PackageType.kDownloadedPackage) {
					files = new File(StickerManager.getBasePath() + id + "/thumbs").list();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (files != null) {
				Arrays.sort(files);
				for (String file : files) {
					if (file.endsWith(".png")) {
						String path = id + "/" + file.substring(0, file.length() - 4);
						result.add(type == PackageTypes.PackageType.kPackedPackage
								? Sticker.packed(id, path) : Sticker.downloaded(id, path));
					}
				}
			}
			stickers = result;
		}
		return stickers;
	}

	/** The package's icon.png, for the tab strip and the settings list. */
	public Bitmap loadTabIcon(Activity activity) {
		Bitmap bitmap = null;
		if (type == PackageTypes.PackageType.kPackedPackage) {
			try {
				InputStream inputStream = activity.getAssets().open("stickers/" + id + "/icon.png");
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == PackageTypes.PackageType.kDownloadedPackage) {
			bitmap = BitmapFactory.decodeFile(StickerManager.getBasePath() + id + "/icon.png");
		}
		return bitmap;
	}
}
