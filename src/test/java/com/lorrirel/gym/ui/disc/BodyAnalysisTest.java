/*
 * Registers a user, seeds two exercise records and a weight, then opens the analysis screen,
 * switches it from the default quarter to this month and taps one point on each chart. tap maps a
 * data point to screen pixels through the chart's private geometry methods and sends a down and an
 * up there. toast reads the tip text that the tap produced.
 */
package com.lorrirel.gym.ui.disc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyrevia.app.AppResources;
import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerHooks;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.user.AccountTest;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The weight and calorie charts of a chosen month; a tap on a point toasts its value and date. */
@RunWith(RobolectricTestRunner.class)
public class BodyAnalysisTest extends ServerTest {

	/** Taps the chart where its point (x, y) is drawn. */
	static void tap(GraphicalView chart, double x, double y) throws Exception {
		// Private methods are looked up by exact name and parameter types, so a change to
		// GraphicalView's signatures breaks the lookup with NoSuchMethodException.
		Method range = GraphicalView.class.getDeclaredMethod("range");
		Method area = GraphicalView.class.getDeclaredMethod("plotArea", double[].class);
		Method screenX = GraphicalView.class.getDeclaredMethod("screenX", double.class, double[].class, float[].class);
		Method screenY = GraphicalView.class.getDeclaredMethod("screenY", double.class, double[].class, float[].class);
		for (Method m : new Method[] { range, area, screenX, screenY }) {
			m.setAccessible(true);
		}
		double[] r = (double[]) range.invoke(chart);
		float[] a = (float[]) area.invoke(chart, r);
		// screenX and screenY are invoked with a null receiver, so they must stay static; they
		// turn the data value into a pixel using the range r and the plot area a.
		float px = (Float) screenX.invoke(null, x, r, a);
		float py = (Float) screenY.invoke(null, y, r, a);
		long now = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		// Idling runs the click handling the touch posted, so the toast exists when toast() is
		// called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest tip toast (a Toast with its own view). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppResources.Id.tips_msg)).getText().toString();
	}

	@Test
	public void chartsOfTheMonthToastTheTappedPoint() throws Exception {
		AccountTest.register(AccountTest.newName(), "secret1");
		String uid = ((RememberApplication) RuntimeEnvironment.getApplication()).getUserPrefs().getUid();
		Calendar today = Calendar.getInstance();
		Calendar other = (Calendar) today.clone();
		// The second day is yesterday, or tomorrow on the 1st, so both records fall in the same
		// month.
		other.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
		ServerHooks.keepRecord(uid, today.getTimeInMillis(), 1, 1800 * 1000, 4.0, "[[116.3,39.9,0]]");
		ServerHooks.keepRecord(uid, other.getTimeInMillis(), 1, 900 * 1000, 2.0, "[[116.3,39.9,0]]");
		BodyHealthActivity form = Robolectric.buildActivity(BodyHealthActivity.class).setup().get();
		((TextView) form.findViewById(R.id.tv_weight)).setText("70.5");
		form.findViewById(R.id.sbtn_health_submit).performClick();
		TestServer.until(form::isFinishing);

		BodyHealthAnalysisActivity screen = Robolectric.buildActivity(BodyHealthAnalysisActivity.class).setup().get();
		// first the period saved last (none yet: the second quarter)
		TestServer.until(() -> screen.exerciseChartView != null);
		// 91 days is the second quarter: April's 30 plus May's 31 plus June's 30.
		assertEquals(91, screen.heatDates.size());
		screen.findViewById(R.id.srl_date).performClick();
		// Calendar.MONTH counts from 0, so the item index picks this month if the dialog lists the
		// months from January in order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(today.get(Calendar.MONTH));
		screen.findViewById(R.id.sbtn_search).performClick();
		int day = today.get(Calendar.DAY_OF_MONTH) - 1;
		int otherDay = other.get(Calendar.DAY_OF_MONTH) - 1;
		// Waiting for a positive width ensures the chart is laid out; otherwise tap would compute
		// pixels against an empty plot area.
		TestServer.until(() -> screen.heatDates.size() == today.getActualMaximum(Calendar.DAY_OF_MONTH)
				&& screen.exerciseChartView.getWidth() > 0);
		assertEquals(240.0, screen.heatByIndex.get(day), 0);
		// The second record has half the first one's duration and distance, and its heat is
		// asserted as half: 120 against 240.
		assertEquals(120.0, screen.heatByIndex.get(otherDay), 0);
		assertEquals(70.5, screen.weightByIndex.get(day), 0);

		String date = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
		tap(screen.exerciseChartView, day, 240);
		assertEquals("热量：240.0 千卡（" + date + "）", toast());
		tap(screen.weightChartView, day, 70.5);
		assertEquals("体重：70.5 公斤（" + date + "）", toast());
	}
}
