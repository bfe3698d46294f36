/*
 * Tests of the user's own photo album, reached from the fifth main tab as a user would reach it.
 * publish feeds generated PNG files from picture into the upload screen through a faked picker
 * result. ProfileTest.answer then handles the started upload screen with a callback. Each test
 * then polls the album grid's adapter count. One test pages past the first 28 photos with a footer
 * pull. Another deletes a photo in the viewer and checks that the album shrinks after a resume.
 */
package com.lorrirel.gym.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.MainTab5Activity;
import com.lorrirel.gym.ui.global.UserAlbumsActivity;
import com.lorrirel.gym.ui.gyms.GymImagActivity;
import com.lorrirel.gym.ui.gyms.GymPicturePopupActivity;
import com.lorrirel.gym.ui.gyms.PcitrueFileListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo album: publish photos from the phone's album, see them, page through a long album, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends ServerTest {

	/**
	 * Starts the server the same way ProfileTest does.
	 */
	@BeforeClass
	public static void server() {
		ProfileTest.server();
	}

	static UserAlbumsActivity openAlbum() {
		return albumController().get();
	}

	/**
	 * The album activity is built from the intent the tab actually started, so it gets the app's
	 * own extras.
	 */
	static ActivityController<UserAlbumsActivity> albumController() {
		MainTab5Activity tab = Robolectric.buildActivity(MainTab5Activity.class).setup().get();
		tab.findViewById(R.id.srl_user_album).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		return Robolectric.buildActivity(UserAlbumsActivity.class, intent).setup();
	}

	static GridView grid(UserAlbumsActivity album) {
		return album.findViewById(R.id.grdv_user_alums);
	}

	/** Publishes count pictures through the upload screen, picked in the phone's album. */
	static void publish(UserAlbumsActivity album, int count) throws Exception {
		album.findViewById(R.id.sbtn_topublish).performClick();
		ProfileTest.answer(album, UserAlumUploadActivity.class, upload -> {
			GridView tiles = upload.findViewById(R.id.grdv_addimg);
			// Tapping the first tile, then the dialog's first item, requests a photo pick as a
			// start for result, which the test intercepts below.
			tiles.performItemClick(null, 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
			assertEquals(PcitrueFileListActivity.class.getName(), picker.intent.getComponent().getClassName());
			ArrayList<String> paths = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				paths.add(picture("p" + i + ".png"));
			}
			Bundle chosen = new Bundle();
			chosen.putStringArrayList("selectPictrue", paths);
			// Delivers request code 100 with the chosen paths under selectPictrue, as the picker
			// screen's result.
			shadowOf(upload).receiveResult(picker.intent, 100, new Intent().putExtras(chosen));
			// The grid shows one tile per picture plus one more, capped at 6. Two pictures give 3
			// tiles; six give min(7, 6) = 6.
			assertEquals(Math.min(count + 1, 6), tiles.getAdapter().getCount());
			upload.findViewById(R.id.sbtn_upload).performClick();
			// The upload screen finishes when it is done, so this wait ends only after the upload.
			TestServer.until(upload::isFinishing);
		});
	}

	/**
	 * Writes a blank 64x48 ARGB PNG into the cache dir and returns its path. Reusing a name
	 * overwrites the earlier file, and an IO failure becomes an AssertionError.
	 */
	static String picture(String name) {
		File file = new File(app().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return file.getPath();
	}

	@Test
	public void publishedPhotosShowInTheAlbum() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		UserAlbumsActivity album = openAlbum();
		// 0 is View.VISIBLE: the owner of the album sees the publish button.
		assertEquals(0, album.findViewById(R.id.sbtn_topublish).getVisibility());
		publish(album, 2);
		TestServer.until(() -> grid(album).getAdapter() != null && grid(album).getAdapter().getCount() == 2);
	}

	@Test
	public void albumPagesBy28AndATapOpensTheViewer() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		UserAlbumsActivity album = openAlbum();
		// Five publishes of 6 photos make 30. The grid shows 6, 12, 18 and 24, then stops at 28,
		// the size of a page.
		for (int i = 1; i <= 5; i++) {
			publish(album, 6);
			int shown = Math.min(6 * i, 28); // each publish's reload ends before the next, so none lands after the next page
			TestServer.until(() -> grid(album).getAdapter() != null && grid(album).getAdapter().getCount() == shown);
		}
		// A footer pull loads the next page: 28 plus the 2 remaining gives 30.
		album.onFooterRefresh(null);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1)); // the pull posts its load 1 ms later
		TestServer.until(() -> grid(album).getAdapter().getCount() == 30);

		// Tapping position 29 sends all 30 URLs to the viewer, with 29 as the current item.
		grid(album).performItemClick(null, 29, 29);
		Intent viewer = shadowOf(album).getNextStartedActivity();
		assertEquals(GymImagActivity.class.getName(), viewer.getComponent().getClassName());
		Bundle bundle = viewer.getBundleExtra("GymImagActivity_Bundle");
		assertEquals(30, bundle.getStringArray("imageUrl").length);
		assertEquals(29, bundle.getInt("currentItem"));
		assertTrue(bundle.getStringArray("imageUrl")[29].contains("upload/album/"));
	}

	@Test
	public void photoDeletedInTheViewerLeavesTheAlbum() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		ActivityController<UserAlbumsActivity> controller = albumController();
		UserAlbumsActivity album = controller.get();
		publish(album, 2);
		TestServer.until(() -> grid(album).getAdapter() != null && grid(album).getAdapter().getCount() == 2);
		// Paired with resume below, so the album goes through a pause and resume around the
		// viewer.
		controller.pause();
		// albumImages is a static list. The second photo's id is kept to show which photo survives
		// the delete.
		String kept = UserAlbumsActivity.albumImages.get(1).getImgId();

		grid(album).performItemClick(null, 0, 0);
		GymImagActivity viewer = Robolectric.buildActivity(GymImagActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
		viewer.findViewById(R.id.sbtn_menu).performClick();
		ProfileTest.answer(viewer, GymPicturePopupActivity.class, menu -> {
			menu.findViewById(R.id.btn_delete).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the main-looper tasks the deletion posted before the callback returns.
			shadowOf(android.os.Looper.getMainLooper()).idle();
		});
		// The viewer shows 1/1 once one photo is left.
		TestServer.until(() -> ((TextView) viewer.findViewById(R.id.text_page)).getText().toString().equals("1/1"));
		assertEquals(1, GymImagActivity.needRefresh);
		controller.resume();
		TestServer.until(() -> grid(album).getAdapter().getCount() == 1);
		// The one remaining photo is the second one, so the first was the one deleted.
		assertEquals(kept, UserAlbumsActivity.albumImages.get(0).getImgId());
	}
}
