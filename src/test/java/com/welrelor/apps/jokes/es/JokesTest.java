/*
 * These Robolectric tests use the Jokes screen the way a user would. Each test builds a fresh
 * Selection home screen, opens a category through SelectionTest.open, then clicks the Jokes
 * buttons. It checks the joke text view, the favorites kept by dataBase, the started intents, the
 * toasts and the ad views. Statics are reset before every build, so no database connection or view
 * count carries over from an earlier test.
 */
package com.welrelor.apps.jokes.es;

import static com.welrelor.apps.jokes.es.SelectionTest.assertTellsAFriend;
import static com.welrelor.apps.jokes.es.SelectionTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokesTest {

	private Selection selection;

	@Before
	public void startAtHome() throws Exception {
		// JUnit only runs @Before methods of this class and its superclasses, so SelectionTest's
		// reset has to be called by hand here.
		new SelectionTest().resetStatics();
		selection = Robolectric.buildActivity(Selection.class).setup().get();
	}

	/**
	 * Reads the joke the screen currently displays, as a plain string.
	 */
	private static String shown(Jokes jokes) {
		return ((TextView) jokes.findViewById(R.id.TextViewJoke)).getText().toString();
	}

	/**
	 * Concatenates the string arrays in argument order, since assertArrayEquals compares position
	 * by position. For example, Otros is expected as all of Otros2 followed by all of Otros.
	 */
	private String[] joined(int... arrays) {
		List<String> all = new ArrayList<String>();
		for (int array : arrays) {
			all.addAll(Arrays.asList(selection.getResources().getStringArray(array)));
		}
		return all.toArray(new String[0]);
	}

	@Test
	public void eachCategoryShowsItsTitleAndJokes() {
		// Each row holds a home button id, the title the screen must show and the exact joke array
		// it must load.
		Object[][] categories = {
				{R.id.bnPicantes, "Picantes", joined(R.array.Picantes, R.array.Picantes2)},
				{R.id.bnOtros, "Otros", joined(R.array.Otros2, R.array.Otros)},
				{R.id.bnEllas, "Ellas", joined(R.array.Ellas)},
				{R.id.bnEllos, "Ellos", joined(R.array.Ellos)},
				{R.id.bnPepito, "Pepito", joined(R.array.Pepito)},
				{R.id.bnBorrachos, "Borrachos", joined(R.array.Borrachos)}};
		for (Object[] category : categories) {
			Jokes jokes = open(selection, (Integer) category[0]);
			assertEquals(category[1], ((TextView) jokes.findViewById(R.id.TextViewName)).getText().toString());
			assertArrayEquals((String[]) category[2], jokes.jokes);
			// A freshly opened screen shows the joke at index 1, not index 0.
			assertEquals(jokes.jokes[1], shown(jokes));
		}
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		// The walk starts at index 1. Prev goes to 0, Prev again wraps to the last joke, Next
		// wraps back to 0 and Next once more returns to 1.
		Jokes jokes = open(selection, R.id.bnPepito);
		String[] all = jokes.jokes;
		jokes.findViewById(R.id.ButtonPrev).performClick();
		assertEquals(all[0], shown(jokes));
		jokes.findViewById(R.id.ButtonPrev).performClick();
		assertEquals(all[all.length - 1], shown(jokes));
		jokes.findViewById(R.id.ButtonNext).performClick();
		assertEquals(all[0], shown(jokes));
		jokes.findViewById(R.id.ButtonNext).performClick();
		assertEquals(all[1], shown(jokes));
	}

	@Test
	public void shareSendsTheJokeShown() {
		Jokes jokes = open(selection, R.id.bnEllos);
		jokes.findViewById(R.id.ButtonSend).performClick();
		// Sharing goes through a chooser that wraps a plain-text ACTION_SEND carrying the
		// displayed joke.
		Intent chooser = shadowOf(jokes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shown(jokes), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void addingToFavoritesStoresTheJokeOnce() {
		Jokes jokes = open(selection, R.id.bnBorrachos);
		jokes.findViewById(R.id.bnAddToFav).performClick();
		assertEquals("A\u00f1adido a Mis Favoritos", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(shown(jokes)), jokes.dataBase.getFavJokes(jokes));
		// A second click on the same joke must give the "exists" toast and add no duplicate.
		jokes.findViewById(R.id.bnAddToFav).performClick();
		assertEquals("Existe en Mis Favoritos", ShadowToast.getTextOfLatestToast());
		assertEquals(1, jokes.dataBase.getFavJokes(jokes).size());
	}

	@Test
	public void favoritesListsStoredJokesAndRemovesTheOneShownUntilNoneIsLeft() {
		Jokes category = open(selection, R.id.bnOtros);
		category.findViewById(R.id.bnAddToFav).performClick();
		category.findViewById(R.id.ButtonNext).performClick();
		category.findViewById(R.id.bnAddToFav).performClick();
		// The first add stores the opening joke at index 1, and Next moves on to index 2. The
		// favorites screen is expected to list them in the order they were added.
		String[] stored = {category.jokes[1], category.jokes[2]};

		Jokes favorites = open(selection, R.id.bnFav);
		assertEquals("Mis favoritos", ((TextView) favorites.findViewById(R.id.TextViewName)).getText().toString());
		assertArrayEquals(stored, favorites.jokes);
		ImageButton remove = favorites.findViewById(R.id.bnAddToFav);
		// On the favorites screen the add button shows the minus drawable and removes the
		// displayed joke instead.
		assertEquals(R.drawable.minus, shadowOf(remove.getDrawable()).getCreatedFromResId());

		String removed = shown(favorites);
		remove.performClick();
		List<String> left = favorites.dataBase.getFavJokes(favorites);
		assertEquals(1, left.size());
		assertFalse(left.contains(removed));
		// The screen stays open while one favorite is left and finishes only once the last one is
		// removed.
		assertFalse(favorites.isFinishing());

		remove.performClick();
		assertTrue(favorites.dataBase.getFavJokes(favorites).isEmpty());
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void backClosesTheScreenAndMenuTellsAFriend() {
		Jokes jokes = open(selection, R.id.bnEllas);
		assertTellsAFriend(jokes);
		jokes.findViewById(R.id.bnBackToSelection).performClick();
		assertTrue(jokes.isFinishing());
	}

	@Test
	public void bannerLoadsAndTheTwentiethJokeBringsABreakThenTheInterstitial() throws Exception {
		Jokes jokes = open(selection, R.id.bnPicantes);
		ViewGroup container = jokes.findViewById(R.id.adViewContainer);
		assertTrue(container.getChildAt(0) instanceof AdView);

		// The opening view counts as view 1, so these 18 clicks reach view 19 with no dialog yet.
		// The click after the loop is view 20, which must bring up the break dialog.
		for (int view = 2; view < 20; view++) {
			jokes.findViewById(R.id.ButtonNext).performClick();
		}
		assertNull(ShadowDialog.getLatestDialog());
		jokes.findViewById(R.id.ButtonNext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("A short break from jokes", shadowOf(dialog).getTitle());

		// Advancing the main looper by three seconds must close the dialog. The interstitial then
		// counts as shown: its loadAd sets the loaded flag, and only show or destroy clear it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(dialog.isShowing());
		// getDeclaredField finds the field whatever its access, and setAccessible lets get read it
		// from outside the class.
		Field interstitial = Jokes.class.getDeclaredField("interstitialAd");
		interstitial.setAccessible(true);
		assertFalse(((InterstitialAd) interstitial.get(jokes)).isAdLoaded());
	}
}
