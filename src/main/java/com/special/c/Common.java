package com.special.c;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.MediaPlayer;

public class Common {
	public static PaintFlagsDrawFilter pfdf = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public static boolean isMediaPlayer; // 音乐是否打开
	public static MediaPlayer mediaPlayer; // the background music while it plays

	public static void OpenCloseMusic() {
		isMediaPlayer = !isMediaPlayer;
	}

	/** Plays resId while music is on, and stops the music while it is off. */
	public static void playMusic(Context context, int resId, boolean loop) {
		if (!isMediaPlayer) {
			stopMusic();
			return;
		}
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, resId);
			if (mediaPlayer == null) {
				return;
			}
			mediaPlayer.setLooping(loop);
		}
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public static void stopMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static void Free() {
		stopMusic();
	}
}
