/*
 * Inflates the main layout through the AppResources constants and checks that those literal ids
 * match the generated R values for a view, an id and a styleable attribute.
 */
package com.lorrirel.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrevia.app.AppResources;
import com.cyrevia.app.widget.SegmentedRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The literal ids of AppResources reach the resources that aapt generated and public.xml pinned. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void literalLayoutAndViewIdsMatchGeneratedResources() {
		Context context = RuntimeEnvironment.getApplication();
		View root = LayoutInflater.from(context).inflate(AppResources.Layout.main, null);
		// The id must resolve inside the inflated tree to the custom SegmentedRadioGroup, not just
		// to some view.
		assertTrue(root.findViewById(AppResources.Id.segment_text) instanceof SegmentedRadioGroup);
		assertEquals(AppResources.Id.button_one, R.id.button_one);
		// Index 0 of the StatedButton styleable array must be the bg_default attribute.
		assertEquals(AppResources.Styleable.StatedButton[0], R.attr.bg_default);
	}
}
