/*
 * Drives the real MenuActivity and its MainMenu under Robolectric, tapping in the 480x800 design
 * space and reading the results. Each test checks some mix of drawn pixels, dialogs, started
 * activities and the game's static state. A tap draws a frame, sends a press and release scaled to
 * screen pixels, then draws again. Dialog buttons are clicked through the latest shadow dialog,
 * and the main looper is idled so their work finishes. Gold, mode, lives and music live in statics
 * that outlive one test, so each test resets them before building a fresh activity.
 */
package com.special.dyds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.common.Const;
import com.special.c.CSurfaceViewBase;
import com.special.c.Common;

/**
 * Native graphics mode makes real drawing land in the bitmap, which the pixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/** Where MainMenu draws its buttons in the 480x800 space. */
	static final int MODE_X = 240, MODE_Y = 305, CHOOSE_Y = 545;

	/** Billing that answers paid, for the test tree only. */
	@Implements(GameInterface.class)
	public static class ShadowPaidGameInterface {
		@Implementation
		protected static void doBilling(Context context, boolean useSms, boolean isRepeated,
				String billingIndex, String cpParam, GameInterface.IPayCallback callback) {
			// Result code 1 is taken as paid, as the gold added in the paid shop test shows.
			callback.onResult(1, billingIndex, null);
		}
	}

	ActivityController<MenuActivity> controller;
	MenuActivity activity;
	MainMenu menu;

	@Before
	public void start() {
		Common.Free(); // the music of an earlier test
		// The menu state is static and would keep whatever screen an earlier test left open.
		MainMenu.state = MainMenu.STATE_MAIN;
		// Gives every media source a 500 ms length so the shadow player can prepare and play the
		// menu music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		restart();
	}

	void restart() {
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		activity = controller.get();
		menu = (MainMenu) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Draws one frame, as the draw thread would, before any test taps or reads pixels.
		frame(menu);
	}

	static Bitmap frame(CSurfaceViewBase view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Only the two game views are handled; any other view fails the cast.
		if (view instanceof MainMenu) {
			((MainMenu) view).paint(new Canvas(bitmap));
		} else {
			((GameView) view).paint(new Canvas(bitmap));
		}
		return bitmap;
	}

	/** A tap at (x, y) of the 480x800 space between two frames, as the draw thread turns. */
	static void tap(CSurfaceViewBase view, float x, float y) {
		frame(view);
		long t = SystemClock.uptimeMillis();
		// Converts design coordinates to the screen pixels the view receives.
		float sx = x * Const.CURREN_WIDTH_SCALE, sy = y * Const.CURREN_HEIGHT_SCALE;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, sx, sy, 0));
		frame(view);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Lets the work posted by the button click run before the test asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	Intent started() {
		// Each call removes the intent it returns and gives null when none was started, so a test
		// sees each start once.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsGoldAndButtons() {
		assertEquals(1000, MainMenu.currentgold);
		Bitmap bitmap = frame(menu);
		// btn_normal's brown stands behind every mode and menu button.
		for (int i = 0; i < 7; i++) {
			// Rows 0 to 3 are the mode buttons from y 305, and rows 4 to 6 are the menu buttons
			// from 545; i = 5 lands at 605.
			int y = i < 4 ? MODE_Y + i * 60 : CHOOSE_Y + (i - 4) * 60;
			int pixel = bitmap.getPixel((int) (160 * Const.CURREN_WIDTH_SCALE), (int) (y * Const.CURREN_HEIGHT_SCALE));
			assertEquals("button " + i, 0xff8b5a2b, pixel);
		}
		menu.free();
		menu.free(); // a second release finds no buttons left to free
	}

	@Test
	public void eachModeUnlocksFor500AndStarts() {
		MainMenu.currentgold = 2000;
		for (int mode = 1; mode <= 4; mode++) {
			// Mode m is row m - 1; mode 3 first asks for a time, answered with the neutral button.
			tap(menu, MODE_X, MODE_Y + (mode - 1) * 60);
			if (mode == 3) {
				click(DialogInterface.BUTTON_NEUTRAL); // 45秒
			}
			click(DialogInterface.BUTTON_POSITIVE); // 开启
			assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
			assertEquals(mode, Const.gameMode);
			// Each unlock costs 500, so after mode 4 the 2000 has fallen to 0.
			assertEquals(2000 - mode * 500, UserInfo.getGold());
		}
		assertEquals(45, Const.timeNum);
		assertEquals(10, Const.hpNum);
		assertTrue(UserInfo.getPay() && UserInfo.getPay1() && UserInfo.getPay2() && UserInfo.getPay3());
	}

	@Test
	public void unlockNeeds500GoldAndIsKeptAcrossARestart() {
		// 600 pays for one unlock and leaves 100, too little for the second, so nothing starts and
		// pay1 stays false.
		MainMenu.currentgold = 600;
		tap(menu, MODE_X, MODE_Y);
		click(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(started());
		tap(menu, MODE_X, MODE_Y + 60);
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(started());
		assertEquals(100, UserInfo.getGold());
		assertFalse(UserInfo.getPay1());

		// A full teardown and a new activity show that gold and the unlock are read back, not kept
		// in the old view.
		controller.pause().stop().destroy();
		restart();
		assertEquals(100, MainMenu.currentgold);
		AlertDialog unlockDialog = ShadowAlertDialog.getLatestAlertDialog();
		tap(menu, MODE_X, MODE_Y); // unlocked: starts at once, with no dialog
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		// The same dialog object proves no new unlock dialog was shown.
		assertTrue(unlockDialog == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shopBillsTheRowAndUnpaidLeavesTheGold() {
		tap(menu, MODE_X, CHOOSE_Y); // 商城
		assertEquals(MainMenu.STATE_SHOP, MainMenu.state);
		// Third shop row at y 265; without the paid shadow, billing adds no gold.
		tap(menu, 385, 125 + 70 * 2);
		assertEquals(1000, MainMenu.currentgold);
		tap(menu, 455, 55); // X
		assertEquals(MainMenu.STATE_MAIN, MainMenu.state);
		tap(menu, MODE_X, CHOOSE_Y);
		back();
		assertEquals(MainMenu.STATE_MAIN, MainMenu.state);
	}

	@Test
	@Config(shadows = ShadowPaidGameInterface.class)
	public void shopPaidAddsTheRowsGold() {
		tap(menu, MODE_X, CHOOSE_Y);
		tap(menu, 385, 125 + 70 * 2);
		// Row 2 adds 210 and row 8 adds 2500.
		assertEquals(1000 + 210, MainMenu.currentgold);
		tap(menu, 385, 125 + 70 * 8);
		assertEquals(1000 + 210 + 2500, UserInfo.getGold());
	}

	@Test
	public void introduceReturnsOnTapOrBack() {
		tap(menu, MODE_X, CHOOSE_Y + 60); // 游戏说明
		assertEquals(MainMenu.STATE_INTRODUCE, MainMenu.state);
		tap(menu, 10, 10);
		assertEquals(MainMenu.STATE_MAIN, MainMenu.state);
		tap(menu, MODE_X, CHOOSE_Y + 60);
		back();
		assertEquals(MainMenu.STATE_MAIN, MainMenu.state);
	}

	@Test
	public void musicTurnsOffAndOnAndFollowsPause() {
		assertTrue(Common.mediaPlayer.isPlaying());
		tap(menu, 420, 690);
		assertFalse(Common.isMediaPlayer);
		assertNull(Common.mediaPlayer);
		// Turned off, the music stays off across a pause and resume.
		controller.pause().resume(); // stays off
		assertNull(Common.mediaPlayer);
		tap(menu, 420, 690);
		assertTrue(Common.mediaPlayer.isPlaying());
		// With music on, pausing releases the player and resuming makes a new one that plays.
		controller.pause();
		assertNull(Common.mediaPlayer);
		controller.resume();
		assertTrue(Common.mediaPlayer.isPlaying());
	}

	@Test
	public void exitAsksAndCancelKeepsTheGame() {
		tap(menu, MODE_X, CHOOSE_Y + 120); // 退出
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		back();
		// Back opens a new exit dialog rather than reusing the first.
		assertTrue(first != ShadowAlertDialog.getLatestAlertDialog());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGamesReachesTheSdk() {
		tap(menu, 425, 775);
		// Without the SDK's real service, the more-games button ends in a toast.
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
