/*
 * Checks that one gym's comment screen fills each of its four action-bar tabs with the right
 * comments from the test server. The server starts once per class; tab selects a tab and polls
 * until that tab's list holds the expected row count, then texts reads each Comment's getState
 * back in adapter order.
 */
package com.lorrirel.gym.ui.gyms.comment;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.beans.Comment;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.user.AccountTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A gym's comments by tab: all, good, average, poor (the three seeded comments of gym "1"). */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** The gym as the detail screen hands it on. */
	public static Gym gym(String id) {
		Gym gym = new Gym();
		gym.setId(id);
		gym.setName("健身房" + id);
		gym.setScore("4.5");
		gym.setAll("3");
		gym.setFavorable("1");
		gym.setAverage("1");
		gym.setPoor("1");
		gym.setShowImgs(new ArrayList<>());
		return gym;
	}

	static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Only rows between the headers and the footers are read; a null adapter yields an empty
		// list, so the caller's polling simply keeps waiting.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((Comment) adapter.getItem(i)).getState());
		}
		return texts;
	}

	private static List<String> tab(MainActivity screen, int tab, int listId, int rows) {
		ActionBar bar = screen.getActionBar();
		bar.selectTab(bar.getTabAt(tab));
		// The list is looked up again on each poll because the tab's view may not exist yet right
		// after the tab is selected.
		TestServer.until(() -> screen.findViewById(listId) != null && texts(screen.findViewById(listId)).size() == rows);
		return texts(screen.findViewById(listId));
	}

	@Test
	public void eachTabListsItsComments() {
		AccountTest.register(AccountTest.newName(), "secret1");
		MainActivity screen = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra(Gym.class.getName(), gym("1"))).setup().get();
		assertEquals(List.of("器械很新，教练专业。", "环境还行，晚上人多。", "淋浴间经常没有热水。"), tab(screen, 0, R.id.xlv_all_comment_list, 3));
		// Tab index 1 is paired with the average list id and tab index 2 with the favorable one.
		assertEquals(List.of("器械很新，教练专业。"), tab(screen, 1, R.id.xlv_average_comment_list, 1));
		assertEquals(List.of("环境还行，晚上人多。"), tab(screen, 2, R.id.xlv_favorable_comment_list, 1));
		assertEquals(List.of("淋浴间经常没有热水。"), tab(screen, 3, R.id.xlv_poor_comment_list, 1));
	}
}
