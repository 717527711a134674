/*
 * Draws frames on a thread of its own. surfaceCreated sets the run flag and starts the thread,
 * whose loop locks the canvas, calls the subclass's paint, posts the canvas and sleeps 30 ms.
 * surfaceDestroyed clears the flag and joins the thread, so no frame is drawn after the surface is
 * gone.
 */
package com.special.c;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView whose draw thread calls paint once a frame while the surface lives.
 */
public abstract class CSurfaceViewBase extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Volatile so that the draw loop sees the clear that surfaceDestroyed makes on another thread.
	 */
	private volatile boolean isRun;
	private Thread thread;

	public CSurfaceViewBase(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	protected abstract void paint(Canvas canvas);

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isRun = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isRun = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		SurfaceHolder holder = getHolder();
		while (isRun) {
			// lockCanvas can return null; that frame is then skipped, but the sleep still runs.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					paint(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
