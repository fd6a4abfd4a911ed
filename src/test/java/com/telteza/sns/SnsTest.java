/*
 * Drives Sns for provider 2, backed by FacebookSns, against Facebook SDK stubs whose users,
 * friends, sessions and next login or dialog outcomes the tests set up. Results reach the engine
 * as -103 calls, read here as (provider, operation, result). The tests show operations 100 login,
 * 101 connect, 102 logout, 1 invite and 2 share, with 1 for success, 0 for cancel and -1 for
 * failure. Profile and friend fetches may finish after the call returns, so until() polls for them
 * before the recorded Graph paths are compared. Empty provider slots answer with empty values and
 * ignore calls.
 */
package com.telteza.sns;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.telteza.BEApplication;
import com.telteza.EngineTest;
import com.telteza.base.FacebookSns;
import com.telteza.base.PartnerRegistry;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sns through FacebookSns (provider 2), played as the engine does in embedded mode. */
public class SnsTest extends EngineTest {
	/**
	 * The Graph paths for the profile and for the friend list, as the stub records them.
	 */
	static final String ME = "/me?fields=id,name,gender,email", FRIENDS = "/me/friends?fields=id,name,gender,email";

	@Before
	public void accounts() {
		FacebookSdk.resetForTest();
		ShadowBEApplication.reset();
		FacebookSdk.addUser("20", "Li Hua", "female");
		// User 21 has no gender, which still maps to 0 in the friend JSON.
		FacebookSdk.addUser("21", "Zhang Wei", null);
	}

	/** The engine's SNS results (-103) as "(provider, operation, result)", once count arrived. */
	static List<String> results(int count) {
		List<String> out = new ArrayList<>();
		for (ShadowBEApplication.Call c : engineCalls(-103, count))
			out.add("(" + c.width + ", " + c.arg1 + ", " + c.arg2 + ")");
		return out;
	}

	/**
	 * Polls up to 200 times, idling the main looper and sleeping 10 ms each round, about two
	 * seconds; on timeout it just returns, leaving the failure to the assertion that follows.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void loginSucceedsThenConnectsAndFetchesFriends() throws Exception {
		launch();
		embedded();
		assertTrue(Sns.isAvailable(2));
		LoginManager.setNextLoginUser("10", "Wang Lei", "male");
		FacebookSdk.addFriend("10", "20");
		// A login that succeeds also connects, giving a login result and then a connect result,
		// both 1.
		Sns.login(2);
		// the picture download fails offline; the connect completes all the same
		assertEquals(Arrays.asList("(2, 100, 1)", "(2, 101, 1)"), results(2));
		until(() -> Sns.listFriends(2).size() == 1);
		// The profile is fetched twice before the friend list.
		assertEquals(Arrays.asList(ME, ME, FRIENDS), GraphRequest.getSentRequests());
		SnsUser user = Sns.getUser(2);
		// Gender male is stored as 1.
		assertEquals("10 Wang Lei 1", user.id + " " + user.name + " " + user.gender);
		assertEquals("20", ((SnsUser) Sns.listFriends(2).get(0)).id);
		assertTrue(Sns.isLogined(2));
	}

	@Test
	public void loginCancelledOrFailed() {
		launch();
		embedded();
		// With no outcome set, the stub login cancels (0); after setNextLoginError it fails (-1),
		// and neither sends a Graph request.
		Sns.login(2);
		LoginManager.setNextLoginError("denied");
		Sns.login(2);
		assertEquals(Arrays.asList("(2, 100, 0)", "(2, 100, -1)"), results(2));
		assertFalse(Sns.isLogined(2));
		assertEquals(0, GraphRequest.getSentRequests().size());
	}

	@Test
	public void validTokenAtActivityCreateRestoresTheUser() {
		FacebookSdk.addUser("10", "Wang Lei", "male");
		// A token signed in with 0 does not restore the user at activity creation. One signed in
		// without it does so on the next launch, without any result sent to the engine.
		AccessToken.signIn("10", 0);
		launch();
		assertFalse(Sns.isLogined(2));
		AccessToken.signIn("10");
		launch();
		assertTrue(Sns.isLogined(2));
		assertEquals("10 Wang Lei", Sns.getUser(2).id + " " + Sns.getUser(2).name);
		assertEquals(0, ShadowBEApplication.calls(-103).size());
	}

	@Test
	public void logoutClearsUserAndFriends() throws Exception {
		launch();
		embedded();
		LoginManager.setNextLoginUser("10", "Wang Lei", "male");
		FacebookSdk.addFriend("10", "20");
		Sns.login(2);
		results(2);
		until(() -> Sns.listFriends(2).size() == 1);
		Sns.logout(2);
		// Logout reports its own result, the third after login and connect.
		assertEquals("(2, 102, 1)", results(3).get(2));
		assertFalse(Sns.isLogined(2));
		assertEquals("{\"id\":\"\",\"name\":\"\",\"gender\":0,\"picturePath\":\"\"}", Sns.getUserAsJson(2));
		assertEquals("{ \"data\" : [] }", Sns.listFriendsAsJson(2));
		// The stub's session is cleared too.
		assertEquals(null, AccessToken.getCurrentAccessToken());
	}

	@Test
	public void checkLoginAndCheckConnect() throws Exception {
		launch();
		embedded();
		// no user: checkLogin never updates, checkConnect connects only when asked to
		assertFalse(Sns.checkLogin(2, true));
		assertFalse(Sns.checkConnect(2, false));
		assertEquals(0, GraphRequest.getSentRequests().size());
		assertFalse(Sns.checkConnect(2, true));
		// Asking to connect with no session reports a connect failure.
		assertEquals(Arrays.asList("(2, 101, -1)"), results(1));
		assertFalse(Sns.checkConnect(2, false));
		// a session: the auto connect succeeds, and the state stays connected
		FacebookSdk.addUser("10", "Wang Lei", "male");
		AccessToken.signIn("10");
		// With a session, checkConnect(2, true) still returns false as it starts the connect,
		// which then reports success; the next check returns true.
		assertFalse(Sns.checkConnect(2, true));
		assertEquals("(2, 101, 1)", results(2).get(1));
		assertTrue(Sns.checkConnect(2, false));
		until(() -> GraphRequest.getSentRequests().size() == 3);
		assertEquals(Arrays.asList(ME, ME, FRIENDS), GraphRequest.getSentRequests());
		// a user: checkLogin with auto update refetches profile and friends
		launch();
		assertTrue(Sns.checkLogin(2, false));
		assertEquals(3, GraphRequest.getSentRequests().size());
		assertTrue(Sns.checkLogin(2, true));
		assertEquals(Arrays.asList(ME, ME, FRIENDS, ME, FRIENDS), GraphRequest.getSentRequests());
		// Runs any remaining queued work before the test ends.
		idle();
	}

	@Test
	public void userAndFriendsAsJsonAfterUpdate() throws Exception {
		FacebookSdk.addUser("10", "Wang", "male");
		FacebookSdk.addFriend("10", "20");
		FacebookSdk.addFriend("10", "21");
		AccessToken.signIn("10");
		// Re-adding user 10 after sign-in renames it; the JSON below expects the new name.
		FacebookSdk.addUser("10", "Wang Lei", "male");
		launch();
		embedded();
		// an empty provider slot answers empty values and ignores the calls
		assertFalse(Sns.isAvailable(0));
		assertEquals("{\"id\":\"\",\"name\":\"\",\"gender\":0,\"picturePath\":\"\"}", Sns.getUserAsJson(0));
		assertEquals("{ \"data\" : [] }", Sns.listFriendsAsJson(1));
		assertFalse(Sns.checkLogin(0, true) || Sns.checkConnect(0, true) || Sns.isLogined(1));
		Sns.login(0);
		Sns.logout(1);
		Sns.update(0);
		Sns.invite(1, "image=a.png");
		Sns.share(0, "title=t");
		Sns.connect(1);
		idle();
		// None of the calls on empty slots sends a Graph request.
		assertEquals(0, GraphRequest.getSentRequests().size());
		// update refetches the profile (name, gender "male" -> 1) and the friends (other or none -> 0)
		Sns.update(2);
		// Pictures are cached as fb_u_ plus the id and .png under the app's data folder; the JSON
		// escapes each slash as \/.
		String path = "\"picturePath\":\"\\/data\\/data\\/com.telteza\\/be\\/cache\\/fb_u_";
		String friends = "{ \"data\" : [{\"id\":\"20\",\"name\":\"Li Hua\",\"gender\":0," + path + "20.png\"},"
				+ "{\"id\":\"21\",\"name\":\"Zhang Wei\",\"gender\":0," + path + "21.png\"}] }";
		String user = "{\"id\":\"10\",\"name\":\"Wang Lei\",\"gender\":1," + path + "10.png\"}";
		until(() -> friends.equals(Sns.listFriendsAsJson(2)) && user.equals(Sns.getUserAsJson(2)));
		assertEquals(friends, Sns.listFriendsAsJson(2));
		assertEquals(user, Sns.getUserAsJson(2));
		assertEquals(Arrays.asList(ME, FRIENDS), GraphRequest.getSentRequests());
		// Update reports nothing to the engine.
		assertEquals(0, ShadowBEApplication.calls(-103).size());
	}

	@Test
	public void inviteAndShareDialogs() {
		Activity activity = launch();
		embedded();
		// Each of invite and share runs with the default, success and failure outcomes in turn,
		// giving 0, 1 and -1.
		Sns.invite(2, "image=a.png");
		AppInviteDialog.setNextInviteSucceeds();
		Sns.invite(2, "image=a.png");
		AppInviteDialog.setNextInviteFails("no app");
		Sns.invite(2, "image=a.png");
		Sns.share(2, "title=T\ndesc=D");
		ShareDialog.setNextShareSucceeds();
		Sns.share(2, "title=T\ndesc=D");
		ShareDialog.setNextShareFails("no network");
		Sns.share(2, "title=T\ndesc=D");
		assertEquals(Arrays.asList("(2, 1, 0)", "(2, 1, 1)", "(2, 1, -1)", "(2, 2, 0)", "(2, 2, 1)", "(2, 2, -1)"),
				results(6));
		// an activity result as Android delivers it reaches the share's callback
		shadowOf(activity).callOnActivityResult(ShareDialog.REQUEST_CODE, Activity.RESULT_OK, null);
		assertEquals("(2, 2, 1)", results(7).get(6));
		String link = "ShareLinkContent(https://play.google.com/store/apps/details?id=com.telteza, T, D)";
		// All three shares show a link content built from the app's store page and the title and
		// desc values parsed from the lines of the argument.
		assertEquals(3, ShadowLog.getLogsForTag("FacebookSDK").stream().filter(l -> l.msg.startsWith("ShareDialog shows " + link)).count());
	}

	@Test
	public void everyProviderThatAcceptsGetsItsSlot() throws Exception {
		// Swaps PartnerRegistry's private table for one that puts FacebookSns in slots 0 and 1,
		// then reruns the application setup so both slots fill.
		Field ext = PartnerRegistry.class.getDeclaredField("snsTable");
		ext.setAccessible(true);
		Object[][] table = PartnerRegistry.getInstance().getSnsTable();
		ext.set(PartnerRegistry.getInstance(), new Object[][] {{0, FacebookSns.class}, {1, FacebookSns.class}});
		try {
			Sns.onApplicationCreate((BEApplication) RuntimeEnvironment.getApplication());
			launch();
			assertTrue(Sns.isAvailable(0) && Sns.isAvailable(1));
		} finally {
			// The original table goes back and slots 0 and 1 are emptied, since Sns's static array
			// keeps its entries for later tests, which expect those slots empty.
			ext.set(PartnerRegistry.getInstance(), table);
			Field providers = Sns.class.getDeclaredField("providers");
			providers.setAccessible(true);
			Arrays.fill((SnsProvider[]) providers.get(null), 0, 2, null);
		}
	}
}
