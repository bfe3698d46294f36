/*
 * Part of the backend replacement (stubs/server): the own profile (personalInfo.do, personalUpdate.do
 * with the avatar) and the photo album (personalAlbumList.do, personalAlbumUpdate.do,
 * personalAlbumDelete.do). A user's album is kept on the user record under "album", newest first;
 * region names come from the seed's "regions" (id to name, as in the app's region database).
 */
package gymserver;

import static gymserver.GymServer.fail;
import static gymserver.GymServer.ok;
import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

public class ProfileEndpoints {

	/** The fields personalUpdate.do sends that are kept as they come. */
	private static final String[] FIELDS = { "sex", "displayName", "profession", "height", "weight", "favorite", "memo",
			"bornDate", "provinceId", "cityId", "districtId", "location", "longitude", "latitude" };

	static void register() {
		final Store store = GymServer.store;
		GymServer.register("androidPerson/personalInfo.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.get("uid", request.sessionUid));
				return user == null ? fail("2") : ok(profile(user));
			}
		});
		GymServer.register("androidPerson/personalUpdate.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.sessionUid);
				for (String key : FIELDS) {
					if (request.params.containsKey(key)) {
						user.addProperty(key, request.get(key));
					}
				}
				if (request.files.containsKey("file")) {
					user.addProperty("headImage", GymServer.keepFile("head", request.fileNames.get("file"),
							request.files.get("file")));
				}
			}
			return ok(null);
		});
		GymServer.register("androidPerson/personalAlbumList.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.get("uid", ""));
				if (user == null) {
					return fail("2");
				}
				JsonArray album = album(user);
				int rows = request.getInt("pageRows", 28);
				int from = (Math.max(request.getInt("pageIndex", 1), 1) - 1) * rows;
				JsonArray page = new JsonArray();
				for (int i = from; i < album.size() && i < from + rows; i++) {
					page.add(album.get(i));
				}
				return ok(page);
			}
		});
		GymServer.register("androidPerson/personalAlbumUpdate.do", request -> {
			synchronized (store) {
				JsonObject user = store.users.get(request.sessionUid);
				JsonArray album = album(user);
				for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
					JsonObject image = UserEndpoints.image(GymServer.keepFile("album",
							request.fileNames.get(file.getKey()), file.getValue()));
					image.addProperty("id", store.newId());
					image.addProperty("content", request.get("location", ""));
					JsonArray newer = new JsonArray();
					newer.add(image);
					newer.addAll(album);
					album = newer;
				}
				user.add("album", album);
				return ok(album);
			}
		});
		GymServer.register("androidPerson/personalAlbumDelete.do", request -> {
			synchronized (store) {
				JsonArray album = album(store.users.get(request.sessionUid));
				for (int i = 0; i < album.size(); i++) {
					if (str(album.get(i).getAsJsonObject(), "id").equals(request.get("imageId", ""))) {
						album.remove(i);
						return ok(null);
					}
				}
				return fail("4");
			}
		});
	}

	static JsonArray album(JsonObject user) {
		return user.has("album") ? user.getAsJsonArray("album") : new JsonArray();
	}

	/** What UserParser.parseUserProfile reads. */
	static JsonObject profile(JsonObject user) {
		JsonObject content = new JsonObject();
		for (String key : new String[] { "userId", "loginName", "loginName2", "displayName", "headImage", "mobile" }) {
			content.addProperty(key, str(user, key));
		}
		if (str(user, "loginName2").isEmpty()) {
			content.add("loginName2", JsonNull.INSTANCE);
		}
		for (String key : FIELDS) {
			content.addProperty(key, str(user, key));
		}
		JsonObject regions = GymServer.store.seed.has("regions") ? GymServer.store.seed.getAsJsonObject("regions")
				: new JsonObject();
		content.addProperty("provinceName", str(regions, str(user, "provinceId")));
		content.addProperty("cityName", str(regions, str(user, "cityId")));
		content.addProperty("districtName", str(regions, str(user, "districtId")));
		content.add("headShowImage", UserEndpoints.image(str(user, "headImage")));
		content.add("album", album(user));
		return content;
	}
}
