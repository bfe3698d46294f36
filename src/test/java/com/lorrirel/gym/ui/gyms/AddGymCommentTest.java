/*
 * Drives the add-comment screen end to end under Robolectric against the test server: it rates,
 * types text, adds pictures from the album chooser, the in-app camera and the system camera,
 * deletes one, and posts. PhotoCamera replaces the camera device. MediaStoreProvider serves the
 * media store's image queries, so albumPictures must run before any album screen queries, letting
 * the provider list the files just written. pickSource taps the grid's plus cell, presses a button
 * on the source sheet and relays the sheet's result, so the screen starts the chosen source. The
 * first test reopens the comment list to find the new comment first; the others cover the
 * long-press popup and text validation.
 */
package com.lorrirel.gym.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.Started;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.Comment;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.gyms.comment.CommentListTest;
import com.lorrirel.gym.ui.gyms.comment.MainActivity;
import com.lorrirel.gym.ui.user.AccountTest;
import com.lorrirel.gym.ui.user.photo.ShowAlbumActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Writing a gym comment with photos from the album and the in-app camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddGymCommentTest.PhotoCamera.class)
public class AddGymCommentTest {

	/** The camera device: each shot is a small JPEG. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		/**
		 * Replaces Camera.takePicture so a shot completes at once: only the JPEG callback runs,
		 * with a solid blue 64x48 image and a null camera argument, and the shutter and raw
		 * callbacks are ignored.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(jpeg(Color.BLUE), null);
		}
	}

	/** The media store: its image table lists the pictures put on the device. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static and shared between albumPictures and every query the provider answers;
		 * albumPictures clears and refills it, so it holds only the files from the latest call.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns one DATA column with one row per stored path, in insertion
			// order, whatever uri, projection, selection or order is asked for; with an empty list
			// the cursor has no rows.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Only queries are served: inserts return null, and deletes and updates report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static byte[] jpeg(int color) {
		// Each call builds a new 64x48 bitmap filled with one colour and returns its JPEG encoding
		// at quality 90.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Puts pictures on the device and into the media store. */
	static List<String> albumPictures(int n) throws IOException {
		// Files go under DCIM/Camera on external storage, which the @Before method reports as
		// mounted; the result of mkdirs is ignored, so a folder that already exists is fine.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// Names run from IMG_0.jpg to IMG_(n-1).jpg, so a later call overwrites files with the
			// same index; the red channel is 40 per index, so for n = 3 the reds are 0, 40 and 80.
			File file = new File(dir, "IMG_" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(jpeg(Color.rgb(40 * i, 120, 200)));
			}
			paths.add(file.getPath());
		}
		MediaStoreProvider.paths.clear();
		MediaStoreProvider.paths.addAll(paths);
		// Registers the provider under the media store's authority so the app's album queries
		// reach it; the path list is filled first.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		return paths;
	}

	@BeforeClass
	public static void server() {
		// Started once, before any test in the class.
		TestServer.start();
	}

	/** As on a phone, pictures taken are kept on mounted external storage. */
	@Before
	public void mountedStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps the grid's "+" cell, picks the sheet's button, and hands its result back. */
	private static Intent pickSource(AddGymCommentActivity screen, int button, Class<?> source) {
		GridView grid = screen.findViewById(R.id.pictruegridview);
		// The plus cell sits just after the last picture, so its position equals the picture
		// count: with two pictures the plus cell is at position 2.
		int plus = screen.pictureAdapter.bitmaps.length;
		grid.performItemClick(grid.getAdapter().getView(plus, null, grid), plus, plus);
		// The tap starts the source sheet; its intent is taken and the sheet is built from it as a
		// real activity.
		Intent sheetIntent = Started.next(GymPictureSelectPopupActivity.class);
		GymPictureSelectPopupActivity sheet = Robolectric.buildActivity(GymPictureSelectPopupActivity.class, sheetIntent).setup().get();
		sheet.findViewById(button).performClick();
		// Robolectric records started activities without running them, so the sheet's result is
		// relayed by hand with a null data intent; only the result code tells the screen which
		// button was pressed, and the intent the screen then started for the source is returned.
		shadowOf(screen).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), null);
		return Started.next(source);
	}

	@Test
	public void commentWithAlbumAndCameraPhotosIsSentAndShownFirst() throws IOException {
		AccountTest.register(AccountTest.newName(), "secret1");
		Gym gym = CommentListTest.gym("2");
		// The comment list for gym "2"; its right title button starts the add-comment screen,
		// which is then built from that very intent.
		MainActivity comments = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Gym.class.getName(), gym)).setup().get();
		comments.findViewById(R.id.sbtn_right_item).performClick();
		ActivityController<AddGymCommentActivity> controller = Robolectric.buildActivity(AddGymCommentActivity.class,
				Started.next(AddGymCommentActivity.class)).setup();
		AddGymCommentActivity screen = controller.get();
		((RatingBar) screen.findViewById(R.id.rb_star)).setRating(4);
		((EditText) screen.findViewById(R.id.cedt_content)).setText("教练很耐心，器械也很全。");
		// The counter shows what is left of the allowed length: the 12-character text leaves 988,
		// so the limit is 1000.
		assertEquals("还可以输入988个字", ((TextView) screen.findViewById(R.id.hinttext)).getText().toString());

		// three from the album, one removed again
		albumPictures(3);
		// Three pictures are written first, so the folder list has their folder at row 0.
		Intent folders = pickSource(screen, R.id.btn_album, PcitrueFileListActivity.class);
		PcitrueFileListActivity folderList = Robolectric.buildActivity(PcitrueFileListActivity.class, folders).setup().get();
		ListView folderView = folderList.findViewById(R.id.lv_pictrue);
		folderView.performItemClick(folderView.getAdapter().getView(0, null, folderView), 0, 0);
		Intent selectIntent = Started.next(PictrueSelectActivity.class);
		PictrueSelectActivity select = Robolectric.buildActivity(PictrueSelectActivity.class, selectIntent).setup().get();
		GridView pictures = select.findViewById(R.id.gridView1);
		// Taps each of the three picture cells; button2 then confirms the choice.
		for (int i = 0; i < 3; i++) {
			pictures.getAdapter().getView(i, null, pictures).performClick();
		}
		select.findViewById(R.id.button2).performClick();
		// Results travel back up the chain one step at a time, from picker to folder list to the
		// comment screen.
		shadowOf(folderList).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		shadowOf(screen).receiveResult(folders, shadowOf(folderList).getResultCode(), shadowOf(folderList).getResultIntent());
		// The screen is paused and resumed before the count is read, as it would be on coming back
		// from another activity.
		controller.pause().resume();
		GridView grid = screen.findViewById(R.id.pictruegridview);
		assertEquals(3, screen.pictureAdapter.bitmaps.length);
		// The delete badge on the third cell removes that picture, leaving two.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.photoshare_item_delete).performClick();
		assertEquals(2, screen.pictureAdapter.bitmaps.length);

		// one from the in-app camera
		Intent cameraIntent = pickSource(screen, R.id.btn_photo, CameraListActivity.class);
		CameraListActivity camera = Robolectric.buildActivity(CameraListActivity.class, cameraIntent).setup().get();
		// The preview SurfaceView is the first child of the preview container. Robolectric's fake
		// holder never creates a surface, so each registered callback is told surfaceCreated by
		// hand before a shot is taken.
		SurfaceView preview = (SurfaceView) ((android.view.ViewGroup) camera.findViewById(R.id.preciew)).getChildAt(0);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// camera_photo leads to takePicture, which PhotoCamera answers at once, and camera_ok
		// returns the shot as the activity's result.
		camera.findViewById(R.id.camera_photo).performClick();
		camera.findViewById(R.id.camera_ok).performClick();
		shadowOf(screen).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		controller.pause().resume();
		// Two album pictures plus one camera shot make three.
		assertEquals(3, screen.pictureAdapter.bitmaps.length);

		// Posting asks for confirmation; its positive button sends, and the screen finishing marks
		// the upload as done.
		screen.findViewById(R.id.sll_postcontent).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(screen::isFinishing);

		// A new comment list for the same gym must hold the comment just sent as the first item
		// after the headers. Its score is "4" from the 4-star rating, it has three pictures, and
		// the thumbnail paths start with upload/comment/.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Gym.class.getName(), gym)).setup().get();
		ListView all = again.findViewById(R.id.xlv_all_comment_list);
		// Waits until the adapter holds at least one row besides headers and footers.
		TestServer.until(() -> all.getAdapter() != null && all.getAdapter().getCount() > all.getHeaderViewsCount() + all.getFooterViewsCount());
		Comment first = (Comment) all.getAdapter().getItem(all.getHeaderViewsCount());
		assertEquals("教练很耐心，器械也很全。", first.getState());
		assertEquals("4", first.getScore());
		assertEquals(3, first.getCommentImgs().size());
		assertTrue(first.getCommentImgs().get(0).getMinImg().startsWith("upload/comment/"));
	}

	@Test
	public void theLongPressedPlusCellsPopupTakesASystemCameraPhotoAndAlbumPictures() throws IOException {
		AccountTest.register(AccountTest.newName(), "secret1");
		// SelectedPhotos.photos is static and shared across tests, so it is emptied both before
		// and after this test.
		SelectedPhotos.photos.clear();
		ActivityController<AddGymCommentActivity> controller = Robolectric.buildActivity(AddGymCommentActivity.class, new Intent()
				.putExtra(Gym.class.getName(), CommentListTest.gym("2")).putExtra("GYM_ID", "2")).setup();
		AddGymCommentActivity screen = controller.get();
		GridView grid = screen.findViewById(R.id.pictruegridview);
		// Long-pressing cell 0 of the empty grid must be consumed and open the popup window.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
		assertTrue(screen.popupWindow.isShowing());
		// The camera item closes the popup and starts the system capture action for a result.
		screen.popupWindow.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		assertTrue(!screen.popupWindow.isShowing());
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// The capture result carries its bitmap under the "data" extra, which gives the first
		// picture.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		controller.pause().resume();
		assertEquals(1, screen.pictureAdapter.bitmaps.length);

		albumPictures(2);
		// With one picture the plus cell is at position 1, so that is the cell long-pressed next.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1));
		screen.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The Photo item starts the album screen. Picking two pictures and pressing ok adds them
		// without any result being relayed, and after a resume the screen holds three.
		ShowAlbumActivity album = Robolectric.buildActivity(ShowAlbumActivity.class, Started.next(ShowAlbumActivity.class)).setup().get();
		GridView pictures = album.findViewById(R.id.myGrid);
		for (int i = 0; i < 2; i++) {
			pictures.getAdapter().getView(i, null, pictures).performClick();
		}
		album.findViewById(R.id.ok_button).performClick();
		controller.pause().resume();
		assertEquals(3, screen.pictureAdapter.bitmaps.length);
		SelectedPhotos.photos.clear(); // as a sent or discarded comment leaves it
	}

	@Test
	public void tooShortATextIsRefusedAndBackWithTextAsksToDiscard() {
		AccountTest.register(AccountTest.newName(), "secret1");
		AddGymCommentActivity screen = Robolectric.buildActivity(AddGymCommentActivity.class, new Intent()
				.putExtra(Gym.class.getName(), CommentListTest.gym("2")).putExtra("GYM_ID", "2")).setup().get();
		((RatingBar) screen.findViewById(R.id.rb_star)).setRating(2);
		((EditText) screen.findViewById(R.id.cedt_content)).setText("还行");
		// Two characters against a minimum of five leaves three to go.
		assertEquals("还需输入3个字", ((TextView) screen.findViewById(R.id.hinttext)).getText().toString());
		screen.findViewById(R.id.sll_postcontent).performClick();
		// Posting is refused with a toast asking for at least five characters.
		assertEquals("评论内容至少输入5个字！", ShadowToast.getTextOfLatestToast());

		// Backing out with text in the box asks whether to discard it, and confirming finishes the
		// screen.
		screen.findViewById(R.id.sbtn_navback).performClick();
		AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定要放弃填写的内容吗？", shadowOf(discard).getMessage().toString());
		discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(screen::isFinishing);
	}
}
