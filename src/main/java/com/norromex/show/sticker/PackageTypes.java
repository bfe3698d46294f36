package com.norromex.show.sticker;

/**
 * Where a sticker package lives: built into the APK's assets, or downloaded into
 * {@link StickerManager#getBasePath()}.
 */
public class PackageTypes {

	public enum PackageType {
		kPackedPackage, kDownloadedPackage
	}
}
