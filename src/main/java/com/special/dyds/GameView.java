/*
 * A whack-a-mole board on a 480x800 drawing space whose shared state is the per-hole downTime
 * array plus score, lives, level and the over flag. Both paint and onTouchEvent first call update
 * with the current uptime. Each update expires moles, checks for the end and may raise a new mole
 * before anything is drawn or hit-tested. Stay times depend on the mode, and a new mole is tried
 * at most once per interval.
 */
package com.special.dyds;

import java.util.Random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.Const;
import com.special.c.CButton;
import com.special.c.CSurfaceViewBase;
import com.special.c.CTools;
import com.special.c.Common;

/**
 * Nine holes whose moles come up at random and go down after a stay time. A tap on a mole that
 * is up hits it; a mole that goes down un-hit is a miss. Modes 1, 2 and 4 end when the lives are
 * gone, mode 3 when its seconds run out.
 */
public class GameView extends CSurfaceViewBase {
	static final int STAY_TIME = 1500; // 一只地鼠停留的毫秒数
	static final int MIN_STAY_TIME = 500;
	static final int LEVEL_STAY_STEP = 150; // 闯关模式每升一关缩短的停留时间
	static final int MOLE_INTERVAL = 700; // 两只地鼠出现的间隔

	private final Paint paint = new Paint();
	private final Bitmap back_bg;
	private final Bitmap hole;
	private final CButton[] moles = new CButton[9];
	/** When each mole goes down, or 0 while its hole is empty. */
	final long[] downTime = new long[9];
	private final Random random = new Random();
	private final int mode = Const.gameMode;
	private final long startTime;
	private long nextMoleTime;
	int score;
	int hp = mode == 2 ? Const.hpNum : UserInfo.default_life; // the menu sets lives for random mode alone
	int level = 1;
	boolean isOver;

	public GameView(Context context) {
		super(context);
		back_bg = CTools.initBitmap("bg.png");
		hole = CTools.initBitmap("game/hole.png");
		Bitmap mole = CTools.initBitmap("game/mole.png");
		for (int i = 0; i < moles.length; i++) {
			moles[i] = new CButton(mole);
		}
		startTime = nextMoleTime = SystemClock.uptimeMillis();
	}

	/**
	 * Column is i % 3, so hole 4 sits at x 40 + 150 = 190, the middle column.
	 */
	static float holeX(int i) {
		return 40 + i % 3 * 150;
	}

	/**
	 * Row is i / 3, so hole 4 sits at y 320 + 150 = 470.
	 */
	static float holeY(int i) {
		return 320 + i / 3 * 150;
	}

	/** The whole seconds left in timed mode. */
	int timeLeft(long now) {
		// Adding 999 rounds up, so with 45 seconds, 44001 ms elapsed shows 1 and exactly 45000 ms
		// shows 0; max keeps later times at 0.
		return (int) Math.max(0, (Const.timeNum * 1000L - (now - startTime) + 999) / 1000);
	}

	int stayTime() {
		switch (mode) {
		case 1:
			// Level 1 gives 1500 ms and level 5 gives 900; from level 8 on, 1500 - 7 * 150 = 450
			// is held at 500.
			return Math.max(MIN_STAY_TIME, STAY_TIME - (level - 1) * LEVEL_STAY_STEP);
		case 2:
			// Random stays fall between 500 and 1999 ms.
			return MIN_STAY_TIME + random.nextInt(STAY_TIME);
		default:
			return STAY_TIME;
		}
	}

	void update(long now) {
		if (isOver) {
			return;
		}
		// Expiry runs before the end check, so the miss that takes the last life ends the game in
		// this same update; in timed mode a miss costs nothing.
		for (int i = 0; i < downTime.length; i++) {
			if (downTime[i] != 0 && now >= downTime[i]) {
				downTime[i] = 0;
				if (mode != 3) {
					hp--;
				}
			}
		}
		// Once over, later updates return at once, so the board freezes and no mole rises after
		// the end.
		if (mode == 3 ? timeLeft(now) == 0 : hp <= 0) {
			isOver = true;
			return;
		}
		if (now >= nextMoleTime) {
			int free = 0;
			for (long t : downTime) {
				if (t == 0) {
					free++;
				}
			}
			if (free > 0) {
				// Picks the n-th empty hole, skipping busy ones: with three empty holes and n = 1,
				// the second empty hole gets the mole.
				int n = random.nextInt(free);
				for (int i = 0; i < downTime.length; i++) {
					if (downTime[i] == 0 && n-- == 0) {
						downTime[i] = now + stayTime();
						break;
					}
				}
			}
			// The interval restarts even when every hole is busy, so the next try waits a full 700
			// ms.
			nextMoleTime = now + MOLE_INTERVAL;
		}
	}

	@Override
	protected void paint(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		update(now);
		canvas.setDrawFilter(Common.pfdf);
		canvas.scale(MenuActivity.screenW_ratio, MenuActivity.screenH_ratio);
		canvas.drawBitmap(back_bg, 0, 0, null);
		for (int i = 0; i < moles.length; i++) {
			canvas.drawBitmap(hole, holeX(i), holeY(i), null);
			if (downTime[i] != 0) {
				moles[i].paint(canvas, holeX(i) + 15, holeY(i) - 60);
			}
		}
		paint.setTextSize(28);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(0xffffff00);
		canvas.drawText("得分：" + score, 10, 60, paint);
		canvas.drawText(mode == 3 ? "时间：" + timeLeft(now) : "生命：" + hp, 10, 100, paint);
		if (mode == 1) {
			canvas.drawText("关卡：" + level, 10, 140, paint);
		}
		if (isOver) {
			String str = "游戏结束  得分：" + score;
			// Centring assumes each character is 28 wide, the text size, and halves the leftover
			// width by shifting.
			canvas.drawText(str, (MenuActivity.screenW - str.length() * 28) >> 1, 220, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Updating first means a mole whose time has just run out counts as missed, not hit.
		update(SystemClock.uptimeMillis());
		for (int i = 0; i < moles.length; i++) {
			moles[i].touchMonitoring(event);
			// Every mole sees every event, but a hit needs a press on a mole that is up while the
			// game still runs.
			if (event.getAction() == MotionEvent.ACTION_DOWN && !isOver && downTime[i] != 0
					&& moles[i].isTouchDownAll()) {
				downTime[i] = 0;
				score++;
				// Every tenth hit raises the level, so score 10 means level 2 with a shorter stay.
				if (mode == 1 && score % 10 == 0) {
					level++;
				}
			}
		}
		return true;
	}
}
