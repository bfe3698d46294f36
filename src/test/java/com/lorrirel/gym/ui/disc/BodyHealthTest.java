/*
 * Drives the measurement list, the add-or-edit form and the per-field stepper screen together,
 * handing each result back by hand because separately built Robolectric activities do not deliver
 * results to one another. editField and submit each finish one screen and pass its result code and
 * intent to the screen that opened it. The test then waits for the server-backed list to reload.
 */
package com.lorrirel.gym.ui.disc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Body measurements: add today's with the steppers, then edit it; the list reloads each time. */
@RunWith(RobolectricTestRunner.class)
public class BodyHealthTest extends ServerTest {

	static void idleUntilLoaded() {
		// Loading is done once no ProgressDialog among those shown is still showing.
		TestServer.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** Opens a field's stepper from the form, types a value, steps it once and returns to the form. */
	static void editField(BodyHealthActivity form, int row, int edit, int step, String typed) {
		form.findViewById(row).performClick();
		// Building the editor from the very intent the form started keeps its extras, and the same
		// intent is the key that receiveResult matches against.
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		BodyHealthEditActivity editor = Robolectric.buildActivity(BodyHealthEditActivity.class, intent).setup().get();
		((EditText) editor.findViewById(edit)).setText(typed);
		editor.findViewById(step).performClick();
		// The result code and intent are read only after back is pressed, and are forwarded
		// unchanged to the form.
		editor.findViewById(R.id.sbtn_navback).performClick();
		shadowOf(form).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Submits the form and hands its result back to the list, as the finished form does. */
	static void submit(BodyHealthsActivity list, Intent opened, BodyHealthActivity form) {
		form.findViewById(R.id.sbtn_health_submit).performClick();
		// Submitting is asynchronous, so waiting for the form to finish means its result has been
		// set before it is forwarded.
		TestServer.until(form::isFinishing);
		shadowOf(list).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	static String rowText(BodyHealthsActivity list, int id) {
		ListView view = (ListView) list.findViewById(R.id.pdslv_healths);
		return ((TextView) view.getAdapter().getView(1, null, view).findViewById(id)).getText().toString();
	}

	@Test
	public void addTodaysMeasurementsThenEditThem() {
		AccountTest.register(AccountTest.newName(), "secret1");
		BodyHealthsActivity list = Robolectric.buildActivity(BodyHealthsActivity.class).setup().get();
		idleUntilLoaded();
		assertEquals(0, list.bodyInfos.size());

		list.findViewById(R.id.sbtn_action_health).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		BodyHealthActivity form = Robolectric.buildActivity(BodyHealthActivity.class, add).setup().get();
		// Typing 70 and stepping up once gives 70.1; typing 176 and stepping down once gives the
		// stored height of 175.
		editField(form, R.id.sll_health_weight, R.id.cedt_weight, R.id.sbtn_wjia, "70");
		editField(form, R.id.sll_health_height, R.id.cedt_height, R.id.sbtn_hjian, "176");
		assertEquals("70.1", ((TextView) form.findViewById(R.id.tv_weight)).getText().toString());
		submit(list, add, form);
		TestServer.until(() -> list.bodyInfos.size() == 1);
		assertEquals("175", list.bodyInfos.get(0).getHeight());
		assertEquals("体重(kg):  70.1", rowText(list, R.id.tv_weight));
		// Once today has a measurement, the add button is hidden.
		assertEquals(View.GONE, list.findViewById(R.id.sbtn_action_health).getVisibility());

		// a tap on the day edits it
		ListView view = (ListView) list.findViewById(R.id.pdslv_healths);
		View row = view.getAdapter().getView(1, null, view);
		// The click listener is called directly with position 1, the same row that rowText reads.
		view.getOnItemClickListener().onItemClick(view, row, 1, 1);
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		BodyHealthActivity editForm = Robolectric.buildActivity(BodyHealthActivity.class, edit).setup().get();
		assertEquals("70.1", ((TextView) editForm.findViewById(R.id.tv_weight)).getText().toString());
		// 69 stepped down once gives the 68.9 awaited below.
		editField(editForm, R.id.sll_health_weight, R.id.cedt_weight, R.id.sbtn_wjian, "69");
		submit(list, edit, editForm);
		TestServer.until(() -> "68.9".equals(list.bodyInfos.get(0).getWeight()));
		// Editing replaces the day's entry rather than adding a second one, and leaves the
		// untouched height at 175.
		assertEquals(1, list.bodyInfos.size());
		assertEquals("175", list.bodyInfos.get(0).getHeight());
	}
}
