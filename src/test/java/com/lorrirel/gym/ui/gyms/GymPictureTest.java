/*
 * Exercises the gym picture viewer and the coach gallery against the test server. A gym picture is
 * saved to external storage, a coach's picture is reported, and the stored report is read straight
 * from the server's in-process list. tapPicture opens a viewer from a detail's pager, sheet drives
 * the viewer's popup menu and relays its result, and report completes the complaint screen with
 * the second reason. MediaInsert replaces the media store's file insert so that saving can run
 * under Robolectric.
 */
package com.lorrirel.gym.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrirel.gym.R;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.global.GymAlbumsGalleryActivity;
import com.lorrirel.gym.ui.global.SelectComplainsActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picture viewer and the gallery, opened from gym "1" and its coach "1" (both seeded with pictures). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GymPictureTest.MediaInsert.class)
public class GymPictureTest {

	/**
	 * The media store's insert of a saved file reads it back with ImageDecoder, which Robolectric's
	 * legacy graphics cannot do on SDK 35: here the file is read with BitmapFactory, then inserted as the framework does.
	 */
	@Implements(MediaStore.Images.Media.class)
	public static class MediaInsert {
		@Implementation
		protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
			// Decodes the file with BitmapFactory and hands the bitmap to the bitmap overload of
			// insertImage.
			return MediaStore.Images.Media.insertImage(resolver, BitmapFactory.decodeFile(path), name, description);
		}
	}

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Taps the first page of a detail's picture pager, made by its adapter (the coach's gallery pager is hidden, so never laid out). */
	private static Intent tapPicture(Activity detail, int pager) {
		ViewPager pages = detail.findViewById(pager);
		// Pages come from the server, so the wait lasts until the adapter holds at least one.
		TestServer.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
		// The first page is made by the adapter rather than taken from a laid-out pager. Its
		// ibtn_img button is tapped if it has one, otherwise the page itself is tapped.
		View page = (View) pages.getAdapter().instantiateItem(pages, 0);
		View button = page.findViewById(R.id.ibtn_img);
		(button != null ? button : page).performClick();
		// Returns the activity the tap started, or null if it started none.
		return shadowOf(detail).getNextStartedActivity();
	}

	/** Opens the viewer's action sheet, presses a button and hands its result back to the viewer. */
	private static void sheet(GymImagActivity viewer, int button) {
		viewer.findViewById(R.id.sbtn_menu).performClick();
		// The menu button starts the popup for a result. The popup is built from that intent, one
		// button is pressed, and the popup's result code and data are relayed back to the viewer.
		ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
		GymPicturePopupActivity popup = Robolectric.buildActivity(GymPicturePopupActivity.class, started.intent).setup().get();
		popup.findViewById(button).performClick();
		shadowOf(viewer).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
	}

	/** The reports the server keeps (its objects come from the server's class loader: read as JSON text). */
	private static List<?> complaints() throws Exception {
		// The server's classes come from the system class loader, not the test's, so the list is
		// reached by reflection on the static complaints field, and its objects are read through
		// toString as JSON.
		Field field = ClassLoader.getSystemClassLoader().loadClass("gymserver.SocialEndpoints").getDeclaredField("complaints");
		field.setAccessible(true);
		return (List<?>) field.get(null);
	}

	private static JsonObject complaint(int i) throws Exception {
		// Counts from the start of the list, so callers pass the size taken before reporting to
		// get the new report.
		return JsonParser.parseString(complaints().get(i).toString()).getAsJsonObject();
	}

	/** Reports the picture on SelectComplainsActivity with the second reason. */
	public static void report(Intent intent) {
		SelectComplainsActivity complain = Robolectric.buildActivity(SelectComplainsActivity.class, intent).setup().get();
		ListView reasons = complain.findViewById(R.id.lv_complain);
		// Row 1 is the second reason. The completion button then shows a dialog whose neutral
		// button confirms, and the screen finishing marks the report as sent.
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		complain.findViewById(R.id.sbtn_complete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestServer.until(complain::isFinishing);
	}

	@Test
	public void aGymPictureIsSavedAndACoachsPictureReported() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GymDetailActivity detail = Robolectric.buildActivity(GymDetailActivity.class,
				new Intent().putExtra("gid", "1")).setup().get();
		Intent open = tapPicture(detail, R.id.gym_detial_view_pager);
		// A picture opened from the gym detail carries usertype 3 in the viewer's bundle.
		assertEquals(3, open.getBundleExtra(GymImagActivity.BUNDLE_KEY).getInt("usertype"));
		GymImagActivity viewer = Robolectric.buildActivity(GymImagActivity.class, open).setup().get();
		// The gym has one picture, so the page counter reads 1/1.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.text_page)).getText().toString());
		// Toasts are reset so the wait sees only the toast from the save.
		ShadowToast.reset();
		sheet(viewer, R.id.btn_save);
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The saved file, icqapp/cache/image/1_1.jpg under external storage, must exist and be
		// non-empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "icqapp/cache/image/1_1.jpg").length() > 0);

		GymDetailCoachDetailActivity coach = Robolectric.buildActivity(GymDetailCoachDetailActivity.class,
				new Intent().putExtra("coachId", "1")).setup().get();
		GymImagActivity coachViewer = Robolectric.buildActivity(GymImagActivity.class,
				tapPicture(coach, R.id.gym_detial_view_pager)).setup().get();
		// Coach "1" has two pictures, and the first is shown.
		assertEquals("1/2", ((TextView) coachViewer.findViewById(R.id.text_page)).getText().toString());
		sheet(coachViewer, R.id.btn_inform);
		// The inform button starts the complaint screen with content type "2".
		Intent reportIntent = shadowOf(coachViewer).getNextStartedActivity();
		assertEquals("2", reportIntent.getStringExtra(SelectComplainsActivity.contentTypeKey));
		int before = complaints().size();
		report(reportIntent);
		// The new report holds content type "2", the shown picture's image id and reason code "1",
		// which comes from the second row.
		JsonObject stored = complaint(before);
		assertEquals("2", stored.get("contentType").getAsString());
		assertEquals(coachViewer.images.get(0).getImgId(), stored.get("contentId").getAsString());
		assertEquals("1", stored.get("complainTypeCode").getAsString());
	}

	@Test
	public void aCoachsPictureOpensTheGalleryWhichReportsTheShownOne() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		GymDetailCoachDetailActivity coach = Robolectric.buildActivity(GymDetailCoachDetailActivity.class,
				new Intent().putExtra("coachId", "1")).setup().get();
		// Tapping the coach's other pager opens the gallery instead of the viewer.
		Intent open = tapPicture(coach, R.id.viewpager);
		assertEquals(GymAlbumsGalleryActivity.class.getName(), open.getComponent().getClassName());
		GymAlbumsGalleryActivity gallery = Robolectric.buildActivity(GymAlbumsGalleryActivity.class, open).setup().get();
		assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());
		gallery.findViewById(R.id.sbtn_menu).performClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the gallery's menu dialog starts the report screen.
		shadowOf(menu).clickOnItem(0);
		Intent reportIntent = shadowOf(gallery).getNextStartedActivity();
		int before = complaints().size();
		report(reportIntent);
		JsonObject stored = complaint(before);
		assertEquals("2", stored.get("contentType").getAsString());
		// Only checks that a content id was stored.
		assertTrue(stored.get("contentId").getAsString().length() > 0);
	}
}
