/*
 * Drives GameView through its four modes under Robolectric. Each test reuses MenuTest's setup and
 * sets UserInfo's pay flags. play taps a mode, builds MainActivity from the intent the menu
 * started and draws a first frame. After that, the tests move the shadow clock and draw frames by
 * hand, so update runs at known times. A new mole is found by comparing downTime before and after
 * one interval.
 */
package com.special.dyds;

import static com.special.dyds.MenuTest.click;
import static com.special.dyds.MenuTest.frame;
import static com.special.dyds.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.common.Const;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	MenuActivity menuActivity;
	MainMenu menu;
	MainActivity game;
	GameView view;

	@Before
	public void startMenu() {
		MenuTest started = new MenuTest();
		started.start();
		menuActivity = started.activity;
		menu = started.menu;
		UserInfo.setPay();
		UserInfo.setPay1();
		UserInfo.setPay3();
	}

	/** Taps the mode's button and starts the game screen that the menu asks for. */
	void play(int mode) {
		// Mode buttons stand 60 apart below MODE_Y, in mode order.
		tap(menu, MenuTest.MODE_X, MenuTest.MODE_Y + (mode - 1) * 60);
		// Timed mode shows two dialogs in turn, and both are answered with their positive button.
		if (mode == 3) {
			click(DialogInterface.BUTTON_POSITIVE); // 30秒
			click(DialogInterface.BUTTON_POSITIVE); // 开启
		}
		// The menu only records the intent; the test builds the game activity from it itself.
		game = Robolectric.buildActivity(MainActivity.class,
				shadowOf(menuActivity).getNextStartedActivity()).setup().get();
		view = (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		frame(view);
	}

	/** Moves the clock on and draws a frame. */
	void later(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		frame(view);
	}

	/** Lets the next mole come up and returns its hole. */
	int nextMole() {
		// A clone is needed because update writes into the same array. A hole counts as new when
		// its time differs from before.
		long[] before = view.downTime.clone();
		later(GameView.MOLE_INTERVAL);
		for (int i = 0; i < 9; i++) {
			if (view.downTime[i] != 0 && view.downTime[i] != before[i]) {
				return i;
			}
		}
		throw new AssertionError("no mole came up");
	}

	void hit(int hole) {
		// Taps 55 to the right of the hole and 15 above it, where the mole image that starts at
		// (+15, -60) covers the point.
		tap(view, GameView.holeX(hole) + 55, GameView.holeY(hole) - 15);
	}

	@Test
	public void levelModeScoresHitsAndGoesUpEvery10() {
		play(1);
		assertEquals(1, Const.gameMode);
		int hole = 0;
		for (int n = 1; n <= 10; n++) {
			hole = nextMole();
			hit(hole);
			assertEquals(n, view.score);
			assertEquals(0, view.downTime[hole]);
		}
		hit(hole); // its mole is down, so the hole scores nothing
		assertEquals(10, view.score);
		// Ten hits raise the level once, so the next stay must be 150 ms shorter than STAY_TIME.
		assertEquals(2, view.level);
		hole = nextMole();
		assertEquals(GameView.STAY_TIME - GameView.LEVEL_STAY_STEP,
				view.downTime[hole] - SystemClock.uptimeMillis());
		// A back press on the game activity is expected to finish it.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void randomModeHas10LivesAndRandomStays() {
		play(2);
		assertEquals(10, view.hp);
		Set<Long> stays = new HashSet<>();
		for (int n = 0; n < 5; n++) {
			int hole = nextMole();
			long stay = view.downTime[hole] - SystemClock.uptimeMillis();
			// Random stays must fall in [500, 2000). More than one distinct value among five shows
			// that they vary.
			assertTrue(stay >= GameView.MIN_STAY_TIME && stay < GameView.MIN_STAY_TIME + GameView.STAY_TIME);
			stays.add(stay);
			hit(hole);
		}
		assertTrue(stays.size() > 1);
	}

	@Test
	public void timedModeEndsAtTimeZeroAndMissesCostNothing() {
		play(3);
		long start = SystemClock.uptimeMillis();
		assertEquals(30, view.timeLeft(start));
		// Steps up to 29 s: misses pile up, but timed mode takes no lives, so the round must still
		// be going.
		while (SystemClock.uptimeMillis() - start < 29_000) {
			later(GameView.MOLE_INTERVAL);
		}
		assertFalse(view.isOver);
		assertEquals(UserInfo.default_life, view.hp);
		// Lands the clock on exactly 30 s, where timeLeft first returns 0 and update ends the
		// round.
		later(start + 30_000 - SystemClock.uptimeMillis());
		assertTrue(view.isOver);
	}

	@Test
	public void endlessModeLosesALifeEachMissUntilOver() {
		play(2); // random mode's 10 lives stay with it
		play(4);
		// Endless mode starts from the default lives and ignores the Const.hpNum of 10 that the
		// random game left behind.
		assertEquals(UserInfo.default_life, view.hp);
		// The first frame put up a mole with a 1500 ms stay, so after STAY_TIME it goes down unhit
		// and costs a life.
		later(GameView.STAY_TIME);
		assertEquals(UserInfo.default_life - 1, view.hp);
		// Each interval adds another mole that goes unhit, so lives run out. The cap of 100 stops
		// a failing run from looping forever. With no hits, the level stays at 1.
		for (int n = 0; n < 100 && !view.isOver; n++) {
			later(GameView.MOLE_INTERVAL);
		}
		assertTrue(view.isOver);
		assertEquals(0, view.hp);
		assertEquals(1, view.level);
	}
}
