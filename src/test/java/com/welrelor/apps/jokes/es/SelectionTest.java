/*
 * These Robolectric tests cover the Selection home screen and provide static helpers that
 * JokesTest reuses. open turns a button click into a running Jokes activity built from the exact
 * intent Selection started. assertTellsAFriend checks the share sent by the Menu1 item.
 * resetStatics runs before each test here and is called directly from JokesTest's setup.
 */
package com.welrelor.apps.jokes.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.welrelor.apps.jokes.es.dataprovider.JokesData;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	/** JokesData keeps one static connection and Jokes a static view count: both start anew. */
	@Before
	public void resetStatics() throws Exception {
		Field db = JokesData.class.getDeclaredField("db");
		db.setAccessible(true);
		// The connection is closed before the reference is dropped, so clearing the field leaves
		// no open database behind.
		if (db.get(null) != null) {
			((SQLiteDatabase) db.get(null)).close();
		}
		// Both fields are static, so get and set take null as the instance.
		db.set(null, null);
		Jokes.jokesViewsCount = 0;
	}

	/** Clicks a button of the home screen and starts the Jokes screen it asks for. */
	static Jokes open(Activity selection, int buttonId) {
		selection.findViewById(buttonId).performClick();
		Intent intent = shadowOf(selection).getNextStartedActivity();
		assertEquals(Jokes.class.getName(), intent.getComponent().getClassName());
		// The started intent is handed to the builder so Jokes receives the extras Selection put
		// in it, and setup takes the activity to the resumed state.
		return Robolectric.buildActivity(Jokes.class, intent).setup().get();
	}

	/** Checks that the tell-a-friend menu item sends the app's recommendation through a chooser. */
	static void assertTellsAFriend(Activity activity) {
		// The assertion requires the menu click to be reported as handled, not just dispatched.
		assertTrue(shadowOf(activity).clickMenuItem(Selection.Menu1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getText(R.string.TellAFriendTitle), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getText(R.string.TellAFriendText), send.getCharSequenceExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favoritesButtonIsEnabledOnReturnOnceAFavoriteIsStored() {
		// The controller is kept so the test can pause and resume the same activity later.
		ActivityController<Selection> controller = Robolectric.buildActivity(Selection.class).setup();
		Selection selection = controller.get();
		for (int id : new int[] {R.id.bnPicantes, R.id.bnEllas, R.id.bnEllos, R.id.bnOtros, R.id.bnPepito, R.id.bnBorrachos}) {
			assertTrue(selection.findViewById(id).isEnabled());
		}
		assertFalse(selection.findViewById(R.id.bnFav).isEnabled());

		// Pausing before the favorite is stored and resuming afterwards stands for leaving the
		// home screen and coming back. The final check expects the favorites button state to be
		// reevaluated on that return.
		controller.pause();
		open(selection, R.id.bnEllas).findViewById(R.id.bnAddToFav).performClick();
		controller.resume();

		assertTrue(selection.findViewById(R.id.bnFav).isEnabled());
	}

	@Test
	public void menuTellsAFriend() {
		assertTellsAFriend(Robolectric.buildActivity(Selection.class).setup().get());
	}
}
