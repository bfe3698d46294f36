/*
 * Tests another user's avatar shown full screen from his profile. userWithAvatar registers a user
 * by a hand-built multipart POST carrying a generated PNG, and returns the id from the JSON reply.
 * The test opens the profile, taps the avatar and builds ShowImgActivity from the started intent.
 * Through menu(), it saves the picture, expecting exactly one new file in the image cache folder.
 * It then reports the picture, expecting the complaint screen with the user id, content type "2"
 * and the image path.
 */
package com.lorrirel.gym.ui.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gyms.GymPicturePopupActivity;
import com.lorrirel.gym.ui.user.AccountTest;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.text.FileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.lorrirel.gym.ui.gyms.GymPictureTest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another user's avatar full screen, from his profile: save it, report it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GymPictureTest.MediaInsert.class)
public class ShowImgTest extends ServerTest {

	/** Registers a user with an avatar straight at the backend replacement, as another phone would; returns its id. */
	static String userWithAvatar(String name) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 64 by 48 PNG is enough to give the user an avatar file.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/sport/androidUser/userRegister.do").openConnection();
		conn.setDoOutput(true);
		// Every part written below is opened by "--XyZ" and this boundary, and "--XyZ--" closes
		// the body.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = conn.getOutputStream()) {
			for (String[] field : new String[][] { { "loginName", name }, { "password", "secret9" }, { "displayName", name } }) {
				out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n")
						.getBytes(StandardCharsets.UTF_8));
			}
			// The file part comes last, with its own name, filename and content type headers
			// before the raw bytes.
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"headImage\"; filename=\"head.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(png.toByteArray());
			out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The new user's id is read from content.userId of the reply; any other reply shape throws
		// a JSONException.
		return new JSONObject(reply).getJSONObject("content").getString("userId");
	}

	/** Taps a button of the picture menu the viewer opens, and hands its answer back to the viewer. */
	static void menu(ShowImgActivity viewer, int button) {
		viewer.findViewById(R.id.sbtn_menu).performClick();
		ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
		GymPicturePopupActivity popup = Robolectric.buildActivity(GymPicturePopupActivity.class, started.intent).setup().get();
		// Visibility 0 is View.VISIBLE, so the popup must offer the report button here.
		assertEquals(0, popup.findViewById(R.id.layout_inform).getVisibility());
		popup.findViewById(button).performClick();
		// Both the result code and the popup's result intent are handed back, unlike the profile
		// sheet, which passes no data.
		shadowOf(viewer).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
	}

	@Test
	public void avatarOpensFullScreenIsSavedAndReported() throws Exception {
		// the phone's storage, as the main screen leaves it (its folders under the storage root)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		String name = AccountTest.newName();
		String other = userWithAvatar(name);
		AccountTest.register(AccountTest.newName(), "secret1");
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), OtherUserDetailActivity.class).putExtra("USER_ID", other);
		OtherUserDetailActivity detail = Robolectric.buildActivity(OtherUserDetailActivity.class, profile).setup().get();
		// The profile loads asynchronously; the test waits until it shows the display name the
		// user was registered with.
		TestServer.until(() -> name.equals(detail.detailUser.getDisplay_name()));
		detail.findViewById(R.id.riv_user_head).performClick();
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowImgActivity.class.getName(), opened.getComponent().getClassName());
		ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, opened).setup().get();

		File saved = new File(FileUtils.getRootDir() + CachePaths.imageCacheDir);
		// A folder that does not exist yet counts as zero files, so the check below works on a
		// fresh storage root.
		int before = saved.exists() ? saved.list().length : 0;
		ShadowToast.reset();
		menu(viewer, R.id.btn_save);
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Saving must add exactly one file to the image cache folder.
		assertTrue(saved.list().length == before + 1);

		menu(viewer, R.id.btn_inform);
		Intent report = shadowOf(viewer).getNextStartedActivity();
		assertEquals(SelectComplainsActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(other, report.getStringExtra(SelectComplainsActivity.complainedUidKey));
		// The avatar report uses content type "2", where the profile report in OtherUserDetailTest
		// uses "1".
		assertEquals("2", report.getStringExtra(SelectComplainsActivity.contentTypeKey));
		// The report points at the same image path the viewer was opened with.
		assertEquals(opened.getStringExtra(ShowImgActivity.imagePathKey), report.getStringExtra(SelectComplainsActivity.contentIdKey));
	}
}
