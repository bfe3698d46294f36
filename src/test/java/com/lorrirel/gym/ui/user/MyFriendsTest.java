/*
 * Tests of the friends list, account search and remarks. friendsThenLogIn makes two users friends
 * through direct server calls via Peer, then logs the app in as the first user. The tests drive
 * the friends, search, profile and memo screens. They check the screen, the local ChatUserDao
 * store and the server's friendList reply. This class does not extend ServerTest: it imports app
 * statically and starts TestServer itself.
 */
package com.lorrirel.gym.ui.user;

import static com.lorrirel.gym.ServerTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.Started;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.Peer;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My friends (from the server's list on a new install), search by account, remarks. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Two users who became friends on other phones; the app then logs in as the first. */
	static Peer[] friendsThenLogIn() {
		Peer a = Peer.register(AccountTest.newName(), "甲");
		Peer b = Peer.register(AccountTest.newName(), "乙");
		// The first user sends a friend request to the second.
		a.call("androidFriend/friendRequestUpdate.do", "uid", b.uid, "loginUid", a.uid, "tempInfo", "hi");
		// Cuts the request id out of the second user's message list. Because the leading .* is
		// greedy, it captures the digits of the last "id" in the reply that is directly followed
		// by "title". With no match, replaceAll returns the whole reply unchanged.
		String rfId = b.call("androidMessage/messageInfo.do", "uid", b.uid).replaceAll(".*\"id\":\"(\\d+)\",\"title\".*", "$1");
		// The second user confirms that request with an empty memo and status 2.
		b.call("androidFriend/friendRequestConfirm.do", "rfId", rfId, "memo", "", "status", "2");
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_name)).setText(a.login);
		((EditText) login.findViewById(R.id.edt_password)).setText("secret9");
		ShadowToast.reset();
		login.findViewById(R.id.sbtn_user_login).performClick();
		TestServer.until(() -> a.uid.equals(app().getUserPrefs().getUid()));
		// Waits for the chat login to end either in the saved login id or in a toast.
		TestServer.until(() -> a.uid.equals(app().getLoginConfig().getLoginId()) || ShadowToast.getTextOfLatestToast() != null);
		return new Peer[] { a, b };
	}

	private static int rows(ListView list) {
		// A null adapter counts as 0 rows, so polling before the list loads does not throw.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void friendsComeFromTheServerOpenTheProfileAndADeleteRemovesThem() {
		Peer[] ab = friendsThenLogIn();
		SlideMyFriendsActivity screen = Robolectric.buildActivity(SlideMyFriendsActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.list);
		TestServer.until(() -> rows(list) == 1);
		// Builds a real row view from the adapter, so the click and long-click receive a view as
		// they would in the app.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent open = Started.next(OtherUserDetailActivity.class);
		assertEquals(OtherUserDetailActivity.class.getName(), open.getComponent().getClassName());
		// The profile is opened with the friend's uid in USER_ID.
		assertEquals(ab[1].uid, open.getStringExtra("USER_ID"));

		// A long-click asks to delete; the dialog's positive button confirms it.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> rows(list) == 0);
		// The delete empties the local store for the first user and removes the second user from
		// the server's list.
		assertEquals(0, new ChatUserDao(screen).getByLoginId(ab[0].uid).size());
		assertFalse(ab[0].call("androidFriend/friendList.do", "uid", ab[0].uid).contains(ab[1].uid));
	}

	@Test
	public void searchOpensTheFoundProfileAndTellsWhenNoneIsFound() {
		Peer b = Peer.register(AccountTest.newName(), "乙");
		AccountTest.register(AccountTest.newName(), "secret1");
		AddSearchActivity search = Robolectric.buildActivity(AddSearchActivity.class).setup().get();
		search.findViewById(R.id.sbtn_search).performClick();
		// An empty account is refused at once with a toast, with no wait.
		assertEquals("对不起，账号不能为空！", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.cedt_account)).setText("nobody-" + b.login);
		// An account with an extra prefix matches nobody. The poll scans every shown dialog for a
		// showing alert with the not-found message.
		search.findViewById(R.id.sbtn_search).performClick();
		TestServer.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
				&& "无法找到该用户,请检查您填写的账号是否正确！".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));

		((EditText) search.findViewById(R.id.cedt_account)).setText(b.login);
		search.findViewById(R.id.sbtn_search).performClick();
		Intent found = Started.next(OtherUserDetailActivity.class);
		// The found profile is opened with USER_ID "-1", yet the profile built from that intent
		// still shows the second user's name.
		assertEquals("-1", found.getStringExtra("USER_ID"));
		OtherUserDetailActivity profile = Robolectric.buildActivity(OtherUserDetailActivity.class, found).setup().get();
		assertEquals("乙", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
	}

	@Test
	public void aRemarkSetFromTheProfileIsKeptByServerAndPhone() {
		Peer[] ab = friendsThenLogIn();
		SlideMyFriendsActivity friends = Robolectric.buildActivity(SlideMyFriendsActivity.class).setup().get();
		ListView list = friends.findViewById(R.id.list);
		TestServer.until(() -> rows(list) == 1);

		OtherUserDetailActivity profile = Robolectric.buildActivity(OtherUserDetailActivity.class,
				new Intent().putExtra("USER_ID", ab[1].uid)).setup().get();
		TextView name = profile.findViewById(R.id.tv_user_name);
		// Waits until the profile has loaded the name, so the action menu acts on a loaded
		// profile.
		TestServer.until(() -> name.getText().length() > 0);
		profile.findViewById(R.id.sbtn_action_menu).performClick();
		Intent sheetIntent = Started.next(com.lorrirel.gym.ui.gyms.OtherUserSelectPopupActivity.class);
		// Answering the action sheet with result code 4 leads the profile to start the memo screen
		// asserted next.
		shadowOf(profile).receiveResult(sheetIntent, 4, null);
		Intent memoIntent = Started.next(UpdateMemoActivity.class);
		UpdateMemoActivity memo = Robolectric.buildActivity(UpdateMemoActivity.class, memoIntent).setup().get();
		((EditText) memo.findViewById(R.id.cedt_memo)).setText("健身搭档");
		memo.findViewById(R.id.sbtn_memo).performClick();
		TestServer.until(memo::isFinishing);
		// One remark lands in three places: on the profile with a prefix, in the local store as
		// the name, and in the server's list as the name.
		assertEquals("备注:健身搭档", ((TextView) profile.findViewById(R.id.tv_user_memo)).getText().toString());
		assertEquals("健身搭档", new ChatUserDao(memo).getById(ab[1].uid).getName());
		assertTrue(ab[0].call("androidFriend/friendList.do", "uid", ab[0].uid).contains("\"name\":\"健身搭档\""));

		// a remark with an ampersand reaches the server whole
		memo = Robolectric.buildActivity(UpdateMemoActivity.class, memoIntent).setup().get();
		((EditText) memo.findViewById(R.id.cedt_memo)).setText("A&B");
		// The same memo intent is reused for the second remark.
		memo.findViewById(R.id.sbtn_memo).performClick();
		TestServer.until(memo::isFinishing);
		assertTrue(ab[0].call("androidFriend/friendList.do", "uid", ab[0].uid).contains("\"name\":\"A&B\""));
	}
}
