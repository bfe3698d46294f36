/*
 * Keeps one process-wide manager that owns the local and store package lists and the download
 * bookkeeping. The first getInstance fixes the base and cache folders, reads local.json or the
 * built-in list, and reads the cached online.json. It then starts OnlinePackageTask to fetch a
 * fresh copy. startDownload hands a package to DownloadPackageTask; installPackage unzips it and
 * then adds it to localPackages on the main thread. Each change to the local list is written back
 * through saveLocalPackages, and listeners learn of changes through EventBus events.
 */
package com.norromex.show.sticker;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's packages. Local packages (built in and downloaded, in the user's order) are kept in
 * &lt;basePath&gt;local.json; the built-in ones come from assets/stickers/packages.json. The store's
 * packages come from &lt;basePath&gt;online.json, which {@link OnlinePackageTask} fetches:
 * {"succ":1,"banner":{package},"packages":[{package},...]}, a package being
 * {"id","name","description","banner","preview","thumb","zip"}. A download is unpacked into
 * &lt;basePath&gt;&lt;id&gt;/.
 */
public class StickerManager {

	private static StickerManager instance;

	/**
	 * Both folders are set once by the first getInstance and are null before it, so getBasePath
	 * and getCachePath only give a folder after that call.
	 */
	private static String basePath;

	private static String cachePath;

	/**
	 * Holds the packages in the user's order, which is the order local.json stores; installPackage
	 * appends to it on the main thread.
	 */
	public List<StickerPackage> localPackages = new ArrayList<StickerPackage>();

	public List<StickerPackage> onlinePackages = new ArrayList<StickerPackage>();

	public StickerPackage bannerPackage;

	public Map<String, Float> downloadProgress = new HashMap<String, Float>();

	/** The built-in packages' ids. */
	private final List<String> packedIds = new ArrayList<String>();

	public static synchronized StickerManager getInstance(Activity activity) {
		if (instance == null) {
			// The folders must be known before loadPackages runs, because it reads local.json from
			// basePath; mkdirs creates them on first run and does nothing when they already exist.
			basePath = activity.getFilesDir().getAbsolutePath() + "/stickers/";
			cachePath = activity.getCacheDir().getAbsolutePath() + "/stickers/";
			new File(basePath).mkdirs();
			new File(cachePath).mkdirs();
			instance = new StickerManager();
			instance.loadPackages(activity);
			// The online.json left by an earlier fetch fills the store lists at once, before the
			// task fetches a new one.
			instance.loadOnlinePackages();
			new OnlinePackageTask(instance, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return instance;
	}

	/** Where downloaded packages and the SDK's lists are kept, ending with "/". */
	public static String getBasePath() {
		return basePath;
	}

	/** Where fetched images and single GIFs are cached, ending with "/". */
	public static String getCachePath() {
		return cachePath;
	}

	public PackageTypes.PackageType getPackageType(String packageId) {
		// Built-in ids come from the assets list, so they report packed whatever type the saved
		// list holds; an unknown id gives null.
		if (packedIds.contains(packageId)) {
			return PackageTypes.PackageType.kPackedPackage;
		}
		StickerPackage local = findLocal(packageId);
		return local != null ? local.type : null;
	}

	public Float getDownloadProgress(String id) {
		return downloadProgress.get(id);
	}

	public boolean isInstalled(String id) {
		return findLocal(id) != null;
	}

	private StickerPackage findLocal(String id) {
		for (StickerPackage stickerPackage : localPackages) {
			// Entries without an id never match, and the first entry with an equal id wins.
			if (stickerPackage.id != null && stickerPackage.id.equals(id)) {
				return stickerPackage;
			}
		}
		return null;
	}

	public void startDownload(Activity activity, StickerPackage stickerPackage) {
		// Progress 0 and the event go out before the task starts, so listeners can show the
		// package as downloading at once; the zip goes to <cache>/<id>.zip.
		downloadProgress.put(stickerPackage.id, Float.valueOf(0));
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", stickerPackage.id);
		EventBus.getInstance().post("kDownloadProgressUpdated", params);
		String zipPath = cachePath + stickerPackage.id + ".zip";
		new DownloadPackageTask(this, stickerPackage, zipPath, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Unpacks a downloaded zip into &lt;basePath&gt;&lt;id&gt;/ (runs on the download's thread); the
	 * package joins the local list on the main thread.
	 */
	public boolean installPackage(final Activity activity, StickerPackage stickerPackage, String zipPath) {
		String folder = basePath + stickerPackage.id + "/";
		// When unzipping fails, the package stays out of the local list and the caller gets false.
		if (!StickerFileUtil.unzipFile(folder, zipPath, stickerPackage.id,
				new OnlinePackageProgressBridge(this, activity))) {
			return false;
		}
		// The copy carries every field except type and the cached sticker list, so the local entry
		// is a separate object from the store's and can be marked downloaded.
		final StickerPackage local = copy(stickerPackage);
		local.type = PackageTypes.PackageType.kDownloadedPackage;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Checking again on the main thread keeps one entry per id when the same package
				// is installed twice.
				if (!isInstalled(local.id)) {
					localPackages.add(local);
					saveLocalPackages();
				}
			}
		});
		return true;
	}

	public void updateLocalOrder(Activity activity, List<StickerPackage> packages) {
		// When localPackages itself is passed in, the copy is skipped, because clearing it first
		// would also empty the source.
		if (packages != localPackages) {
			localPackages.clear();
			localPackages.addAll(packages);
		}
		saveLocalPackages();
		EventBus.getInstance().post("kLocalPackagesUpdated", null);
	}

	public void removePackage(Activity activity, StickerPackage stickerPackage) {
		StickerPackage local = findLocal(stickerPackage.id);
		if (local != null) {
			localPackages.remove(local);
			saveLocalPackages();
			// Only downloaded packages have a folder under basePath; built-in ones live in the
			// assets and are only taken off the list.
			if (local.type == PackageTypes.PackageType.kDownloadedPackage) {
				deleteFiles(new File(basePath + local.id));
			}
		}
		EventBus.getInstance().post("kLocalPackagesUpdated", null);
	}

	private static void deleteFiles(File file) {
		// Children are deleted first because a directory cannot be deleted while it has entries;
		// listFiles gives null for a plain file.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child);
			}
		}
		file.delete();
	}

	/** Reads the local packages again: the saved list, or the built-in ones on a first run. */
	public void loadPackages(Activity activity) {
		packedIds.clear();
		List<StickerPackage> packed = new ArrayList<StickerPackage>();
		try {
			InputStream inputStream = activity.getAssets().open("stickers/packages.json");
			packed = parsePackages(JsonParser.parse(StickerFileUtil.readStreamToString(inputStream)),
					PackageTypes.PackageType.kPackedPackage);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (StickerPackage stickerPackage : packed) {
			packedIds.add(stickerPackage.id);
		}
		List<StickerPackage> loaded = packed;
		// A saved local.json replaces the built-in list. A read that throws keeps the built-in
		// list, while text that is not a JSON list gives an empty list.
		File saved = new File(basePath + "local.json");
		if (saved.exists()) {
			try {
				loaded = parsePackages(JsonParser.parse(StickerFileUtil.readFileToString(saved.getPath())), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		localPackages.clear();
		localPackages.addAll(loaded);
		EventBus.getInstance().post("kLocalPackagesUpdated", null);
	}

	/** Reads the store's packages and banner from &lt;basePath&gt;online.json. */
	public void loadOnlinePackages() {
		File file = new File(basePath + "online.json");
		if (!file.exists()) {
			return;
		}
		try {
			Object json = JsonParser.parse(StickerFileUtil.readFileToString(file.getPath()));
			if (json instanceof Map) {
				Map<?, ?> contents = (Map<?, ?>) json;
				onlinePackages = parsePackages(contents.get("packages"), null);
				// The banner is wrapped in a one-item list so parsePackages can be reused; a
				// missing banner, or one without an id, leaves bannerPackage null.
				List<Object> banner = new ArrayList<Object>();
				banner.add(contents.get("banner"));
				List<StickerPackage> banners = parsePackages(banner, null);
				bannerPackage = banners.isEmpty() ? null : banners.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveLocalPackages() {
		try {
			JSONArray array = new JSONArray();
			for (StickerPackage stickerPackage : localPackages) {
				JSONObject object = new JSONObject();
				object.put("id", stickerPackage.id);
				object.put("name", stickerPackage.name);
				object.put("description", stickerPackage.description);
				object.put("banner", stickerPackage.bannerUrl);
				object.put("preview", stickerPackage.previewUrl);
				object.put("thumb", stickerPackage.thumbUrl);
				object.put("zip", stickerPackage.zipUrl);
				// Any type other than packed, including null, is saved as downloaded.
				object.put("type", stickerPackage.type == PackageTypes.PackageType.kPackedPackage ? "packed" : "downloaded");
				array.put(object);
			}
			StickerFileUtil.writeStringToFile(basePath + "local.json", array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Package records (maps of a JSON list) to packages; type from "type" unless given. */
	private static List<StickerPackage> parsePackages(Object json, PackageTypes.PackageType type) {
		List<StickerPackage> result = new ArrayList<StickerPackage>();
		if (json instanceof List) {
			for (Object item : (List<?>) json) {
				if (item instanceof Map && ((Map<?, ?>) item).get("id") != null) {
					Map<?, ?> map = (Map<?, ?>) item;
					StickerPackage stickerPackage = new StickerPackage();
					// Ids go through String.valueOf because JsonParser turns numbers into Integer
					// or Long, so id 12 becomes "12". A given type wins over the record's "type",
					// and an unknown value leaves type null.
					stickerPackage.id = String.valueOf(map.get("id"));
					stickerPackage.name = (String) map.get("name");
					stickerPackage.description = (String) map.get("description");
					stickerPackage.bannerUrl = (String) map.get("banner");
					stickerPackage.previewUrl = (String) map.get("preview");
					stickerPackage.thumbUrl = (String) map.get("thumb");
					stickerPackage.zipUrl = (String) map.get("zip");
					if (type != null) {
						stickerPackage.type = type;
					} else if ("packed".equals(map.get("type"))) {
						stickerPackage.type = PackageTypes.PackageType.kPackedPackage;
					} else if ("downloaded".equals(map.get("type"))) {
						stickerPackage.type = PackageTypes.PackageType.kDownloadedPackage;
					}
					result.add(stickerPackage);
				}
			}
		}
		return result;
	}

	private static StickerPackage copy(StickerPackage source) {
		StickerPackage copy = new StickerPackage();
		copy.id = source.id;
		copy.name = source.name;
		copy.description = source.description;
		copy.bannerUrl = source.bannerUrl;
		copy.previewUrl = source.previewUrl;
		copy.thumbUrl = source.thumbUrl;
		copy.zipUrl = source.zipUrl;
		return copy;
	}
}
