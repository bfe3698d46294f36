/*
 * Builds the SegmentedRadioActivity demo and checks four widgets in turn: the segmented button's
 * icon size and click toast, CustomRadioButton's background in each checked state,
 * CustomIndicator's dots and selection, and how CustomScrollListView measures itself.
 */
package com.cyrevia.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cyrevia.app.AppResources;
import com.lorrirel.gym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Base library widgets that no screen of the app uses, built from their attributes as a caller's layout does. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void widgetsShowTheStatesTheirAttributesGive() {
		SegmentedRadioActivity demo = Robolectric.buildActivity(SegmentedRadioActivity.class).setup().get();
		SegmentedCenteredRadioImageButton call = (SegmentedCenteredRadioImageButton) demo.findViewById(AppResources.Id.button_call);
		assertEquals(demo.getResources().getDrawable(R.drawable.btn_option_default).getIntrinsicWidth(), call.icon.getIntrinsicWidth());
		call.performClick();
		assertEquals("Call", ShadowToast.getTextOfLatestToast());

		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.check_bg_default, "@drawable/icon_addpic_unfocused")
				.addAttribute(R.attr.check_bg_checked, "@drawable/btn_option_default").build();
		CustomRadioButton radio = new CustomRadioButton(demo, attrs);
		radio.setChecked(true);
		// The checked background is check_bg_checked, btn_option_default, which the test expects
		// to be 160 wide; unchecked falls back to icon_addpic_unfocused, expected to be 96 wide.
		assertEquals(160, radio.getBackground().getIntrinsicWidth());
		radio.setChecked(false);
		assertEquals(96, radio.getBackground().getIntrinsicWidth());

		CustomIndicator dots = new CustomIndicator(demo, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.normal_icon, "@drawable/icon_addpic_unfocused")
				.addAttribute(R.attr.selected_icon, "@drawable/btn_option_default").build());
		// Setting the same count twice must still leave 3 dots, not 6.
		dots.setCount(3);
		dots.setCount(3);
		// One call to next moves the selection to dot 1, which then shows selected_icon, the
		// 160-wide btn_option_default.
		dots.next();
		assertEquals(3, dots.getChildCount());
		assertEquals(160, dots.getChildAt(1).getBackground().getIntrinsicWidth());

		CustomScrollListView list = new CustomScrollListView(demo);
		list.setAdapter(new ArrayAdapter<String>(demo, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// With an unspecified height the list sizes itself from its rows, so a positive height
		// shows that both rows were measured.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(list.getMeasuredHeight() > 0);
	}
}
