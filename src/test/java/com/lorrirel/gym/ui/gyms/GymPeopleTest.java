/*
 * Checks a gym's coach list, a coach's detail and its member list against the test server's seeded
 * data for gym "1", and follows their rows to the coach detail and to user profiles. tapRow taps a
 * data row the way a user would and returns the intent it started. rows counts the data rows, so
 * each test can wait for the count it expects.
 */
package com.lorrirel.gym.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.Started;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A gym's coaches (list and detail) and members, seeded for gym "1". */
@RunWith(RobolectricTestRunner.class)
public class GymPeopleTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Taps row i of the list as a user does: the row view the adapter makes, at its list position. */
	static Intent tapRow(ListView list, int i, Class<?> opens) {
		ListAdapter adapter = list.getAdapter();
		// Data positions are shifted by the header count: with one header, row 0 is list position
		// 1. The id passed is always 0.
		View row = adapter.getView(i + list.getHeaderViewsCount(), null, list);
		list.performItemClick(row, i + list.getHeaderViewsCount(), 0);
		return Started.next(opens);
	}

	private static int rows(ListView list) {
		// Headers and footers are subtracted; while no adapter is set the count is 0, so the waits
		// below keep polling.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void coachesListAndACoachsDetailLeadToTheCoachsProfile() {
		AccountTest.register(AccountTest.newName(), "secret1");
		GymCoachsActivity coaches = Robolectric.buildActivity(GymCoachsActivity.class,
				new Intent().putExtra("GYM_ID", "1")).setup().get();
		ListView list = coaches.findViewById(R.id.plv_coachs);
		// Gym "1" is seeded with two coaches.
		TestServer.until(() -> rows(list) == 2);
		Intent open = tapRow(list, 0, GymDetailCoachDetailActivity.class);
		assertEquals(GymDetailCoachDetailActivity.class.getName(), open.getComponent().getClassName());

		GymDetailCoachDetailActivity detail = Robolectric.buildActivity(GymDetailCoachDetailActivity.class, open).setup().get();
		TextView name = detail.findViewById(R.id.tv_name);
		// The detail fills its fields from the server, so the name is awaited before the fields
		// are compared.
		TestServer.until(() -> name.getText().length() > 0);
		assertEquals("王强", name.getText().toString());
		assertEquals("本科", ((TextView) detail.findViewById(R.id.tv_education)).getText().toString());
		assertEquals("男", ((TextView) detail.findViewById(R.id.tv_sex)).getText().toString());
		assertEquals("13800000001", ((TextView) detail.findViewById(R.id.tv_tel)).getText().toString());
		// The phone row asks to confirm the call, and confirming starts an ACTION_CALL intent with
		// a tel: uri of the shown number.
		detail.findViewById(R.id.sll_tells).performClick();
		AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要拨打“13800000001”吗？", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The one-element array lets the lambda keep the intent it found; the loop discards
		// started intents that are not calls.
		Intent[] dial = new Intent[1];
		TestServer.until(() -> (dial[0] = shadowOf(detail).getNextStartedActivity()) != null && Intent.ACTION_CALL.equals(dial[0].getAction()));
		assertEquals("tel:13800000001", dial[0].getDataString());
		// The code button opens the coach's user profile, with user id 501.
		detail.findViewById(R.id.sbtn_code).performClick();
		Intent contact = Started.next(OtherUserDetailActivity.class);
		assertEquals(OtherUserDetailActivity.class.getName(), contact.getComponent().getClassName());
		assertEquals("501", contact.getStringExtra("USER_ID"));
	}

	@Test
	public void membersListOpensAMembersProfile() {
		AccountTest.register(AccountTest.newName(), "secret1");
		GymStudentsActivity members = Robolectric.buildActivity(GymStudentsActivity.class,
				new Intent().putExtra("GYM_ID", "1")).setup().get();
		ListView list = members.findViewById(R.id.plv_students);
		// Four seeded members; the second row's profile has user id 512.
		TestServer.until(() -> rows(list) == 4);
		Intent open = tapRow(list, 1, OtherUserDetailActivity.class);
		assertEquals(OtherUserDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("512", open.getStringExtra("USER_ID"));
	}
}
