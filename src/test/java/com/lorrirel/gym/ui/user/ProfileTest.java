/*
 * Robolectric tests of the user's profile screen and its field editors, run against the test
 * server. The answer helper ties the screens together: it takes the intent the caller started for
 * a result, builds that screen, lets the test drive it, checks that it finished, and passes its
 * result back to the caller. The main test edits the nickname, weight, area and avatar through
 * those sub-screens, saves, and reopens the profile to read the values back. The other tests check
 * the bounds of each editor and the camera path to the crop screen.
 */
package com.lorrirel.gym.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.MainTab5Activity;
import com.lorrirel.gym.ui.camera.CropImageRotationActivity;
import com.lorrirel.gym.ui.global.AreaCheckActivity;
import com.lorrirel.gym.ui.gyms.GymPictureSelectPopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** The own profile: edit fields one at a time, the area, an avatar from the album, save, and see them again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

	@BeforeClass
	public static void server() {
		// Starts the server once per class. The amap.* properties give a fixed position and area
		// before any test runs.
		TestServer.start();
		System.setProperty("amap.latitude", "39.9");
		System.setProperty("amap.longitude", "116.4");
		System.setProperty("amap.province", "北京市");
		System.setProperty("amap.city", "北京市");
		System.setProperty("amap.district", "东城区");
	}

	/** Opens the screen the caller started for a result, lets the test work it, and hands its result back. */
	static <T extends Activity> T answer(Activity caller, Class<T> screen, Consumer<T> work) {
		// Each call consumes the next started-for-result intent, so it must follow the click that
		// started the screen.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		work.accept(activity);
		// The screen must have finished itself, so its result code and data are final.
		assertTrue(activity.isFinishing());
		// Delivers the screen's result to the caller, as the system would on return.
		shadowOf(caller).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static UserCenterActivity openProfile() {
		// The profile is reached the way a user reaches it: from the fifth main tab.
		MainTab5Activity tab = Robolectric.buildActivity(MainTab5Activity.class).setup().get();
		tab.findViewById(R.id.srl_more_personalcenter).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	@Test
	public void editedProfileWithAreaAndAvatarIsSavedAndShownAgain() throws Exception {
		String name = AccountTest.newName();
		AccountTest.register(name, "secret1");
		UserCenterActivity center = openProfile();
		// Waits for the server load. A new account shows "昵称" + its name and a weight of 60.
		TestServer.until(() -> text(center, R.id.tv_user_info_nickname).equals("昵称" + name));
		assertEquals("60", text(center, R.id.tv_user_info_weight));
		assertEquals(name, text(center, R.id.tv_user_info_displayname));

		center.findViewById(R.id.sll_nickname).performClick();
		answer(center, UserEditInfoActivity.class, edit -> {
			((EditText) edit.findViewById(R.id.cedt_usernickname)).setText("新昵称");
			edit.findViewById(R.id.sbtn_navback).performClick();
		});
		center.findViewById(R.id.sll_weight).performClick();
		answer(center, UserEditInfoActivity.class, edit -> {
			// Two presses of 0.1 each: 60 + 0.2 = 60.2.
			edit.findViewById(R.id.sbtn_wjia).performClick();
			edit.findViewById(R.id.sbtn_wjia).performClick();
			edit.findViewById(R.id.sbtn_navback).performClick();
		});
		assertEquals("60.2", text(center, R.id.tv_user_info_weight));

		center.findViewById(R.id.sll_area).performClick();
		answer(center, AreaCheckActivity.class, area -> {
			// Province, then city, then district, since each list fills from the choice above it.
			// The district choice finishes the picker.
			click(area, R.id.list_province, "广东省");
			click(area, R.id.list_city, "深圳市");
			click(area, R.id.list_district, "南山区");
		});
		assertEquals("广东省-深圳市-南山区", text(center, R.id.tv_user_info_area));
		// the back key leaves the picker and keeps the area
		center.findViewById(R.id.sll_area).performClick();
		answer(center, AreaCheckActivity.class, area -> {
			// Both the down and up events are sent, which makes a complete back press.
			area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		});
		assertEquals("广东省-深圳市-南山区", text(center, R.id.tv_user_info_area));

		// avatar: the popup's album choice, the system picker, then the crop screen
		File picture = new File(app().getCacheDir(), "me.png");
		// Writes a real 200×160 PNG so that the picked file can be decoded and cropped.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		center.findViewById(R.id.sll_headimg).performClick();
		// The popup returns the album choice, and the profile then starts the system picker.
		answer(center, GymPictureSelectPopupActivity.class, popup -> popup.findViewById(R.id.btn_album).performClick());
		ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answers the picker with the file's Uri. The profile then starts the crop screen.
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		answer(center, CropImageRotationActivity.class, crop -> {
			// Rotates the image once before saving, so the crop runs on a transformed image.
			crop.findViewById(R.id.gl_modify_avatar_rotate_left).performClick();
			crop.findViewById(R.id.gl_modify_avatar_save).performClick();
		});

		ShadowToast.reset();
		center.findViewById(R.id.sbtn_info_save).performClick();
		TestServer.until(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A server path under upload/head/ in the prefs shows that the avatar was uploaded.
		TestServer.until(() -> app().getUserPrefs().getHeadImage().getMinImg().startsWith("upload/head/"));

		// A fresh screen, so the values come back from the server or the prefs, not from the old
		// screen.
		UserCenterActivity again = openProfile();
		TestServer.until(() -> text(again, R.id.tv_user_info_nickname).equals("新昵称"));
		assertEquals("60.2", text(again, R.id.tv_user_info_weight));
		assertEquals("广东省-深圳市-南山区", text(again, R.id.tv_user_info_area));
		// Sex is never edited here, but it still shows a value.
		assertFalse(text(again, R.id.tv_user_info_sex).isEmpty());
	}

	static void click(Activity activity, int listId, String name) {
		ListView list = activity.findViewById(listId);
		// Picks the first row whose text contains name, or whose SpinnerItem name equals it. An
		// AssertionError means there is no match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().contains(name)
					|| name.equals(((com.lorrirel.gym.beans.SpinnerItem) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static UserEditInfoActivity editor(String type, String value) {
		// Opens the editor directly. type selects the field, and params is its starting value.
		Intent intent = new Intent(app(), UserEditInfoActivity.class).putExtra("type", type).putExtra("params", value);
		return Robolectric.buildActivity(UserEditInfoActivity.class, intent).setup().get();
	}

	static String result(UserEditInfoActivity edit) {
		// Leaving with the back button returns the edited value in the content extra.
		edit.findViewById(R.id.sbtn_navback).performClick();
		return shadowOf(edit).getResultIntent().getStringExtra("content");
	}

	@Test
	public void editorsKeepTheirLimits() {
		// 10 characters × 5 = 50, the limit, so the counter shows zero left.
		String fifty = "一二三四五六七八九十".repeat(5);
		UserEditInfoActivity nickname = editor("nickname", fifty);
		EditText edit = nickname.findViewById(R.id.cedt_usernickname);
		assertEquals("还可以输入0个字", text(nickname, R.id.tv_show));
		// With the cursor at the end, a 51st character is rejected with a toast and the text stays
		// at fifty.
		edit.setSelection(50);
		ShadowToast.reset();
		edit.getText().append("多");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		assertEquals(fifty, result(nickname));
		// Blank input does not replace the current value.
		edit.setText("  ");
		assertEquals(fifty, result(nickname));

		UserEditInfoActivity height = editor("height", "999");
		// From 999, a plus gives 1, a minus then gives 0, and a further minus is refused with a
		// toast.
		height.findViewById(R.id.sbtn_hjia).performClick();
		assertEquals("1", result(height));
		height.findViewById(R.id.sbtn_hjian).performClick();
		assertEquals("0", result(height));
		height.findViewById(R.id.sbtn_hjian).performClick();
		assertEquals("对不起，不能再矮了！", ShadowToast.getTextOfLatestToast());

		UserEditInfoActivity weight = editor("weight", "999.9");
		// From 999.9, a plus gives 0.0, and a minus from there is refused.
		weight.findViewById(R.id.sbtn_wjia).performClick();
		assertEquals("0.0", result(weight));
		weight.findViewById(R.id.sbtn_wjian).performClick();
		assertEquals("对不起，不能再瘦了！", ShadowToast.getTextOfLatestToast());
		UserEditInfoActivity dot = editor("weight", ".");
		// A bare decimal point is read as zero, so a plus gives 0.1.
		dot.findViewById(R.id.sbtn_wjia).performClick();
		assertEquals("0.1", result(dot));

		UserEditInfoActivity sex = editor("sex", "男");
		sex.findViewById(R.id.radobtn_nv).performClick();
		assertEquals("女", result(sex));
	}

	@Test
	public void avatarFromTheCameraGoesToTheCropScreen() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		UserCenterActivity center = openProfile();
		// Marks external storage as mounted, since the camera path writes its photo there.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		center.findViewById(R.id.sll_headimg).performClick();
		answer(center, GymPictureSelectPopupActivity.class, popup -> popup.findViewById(R.id.btn_photo).performClick());
		ShadowActivity.IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
		// The camera is asked to write to the Uri in EXTRA_OUTPUT, which the test fills in its
		// place.
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// No data comes back with the result; the photo is found at the output Uri.
		shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, null);
		CropImageRotationActivity crop = answer(center, CropImageRotationActivity.class,
				screen -> screen.findViewById(R.id.gl_modify_avatar_save).performClick());
		assertEquals(output.getPath(), crop.getIntent().getStringExtra("path"));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The saved crop is a non-empty file at the path returned.
		assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("path")).length() > 0);
	}
}
