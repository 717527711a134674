/*
 * Sets up the game's full-screen portrait menu. On creation it measures the display, derives scale
 * factors against a 480x800 layout, starts the billing SDK, user info and payment, and then shows
 * a MainMenu view. The screen ratios, context and activity are kept in static fields so other
 * classes can reach them. Resume and pause start and stop background music through Common. Back
 * presses go to the SDK exit dialog, which frees Common and ends the process on confirmation.
 */
package com.special.dyds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.common.Const;
import com.special.c.Common;

public class MenuActivity extends Activity {
	/**
	 * Read from GameInterface.isMusicEnabled() in onCreate and copied into Common.isMediaPlayer.
	 */
	public static boolean isMusic; //声音是否打开
	public static final int screenW = 480; // 屏幕宽度
	public static final int screenH = 800; // 屏幕高度
	/**
	 * Device short side over 480 and long side over 800; a 720x1280 screen gives 1.5 and 1.6.
	 */
	public static float screenW_ratio;
	public static float screenH_ratio;
	public static Context mContext;
	public static MenuActivity activity;
	public static boolean isPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		// Must be requested before setContentView, which runs last in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		activity=MenuActivity.this;
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		float tempW = dm.widthPixels;  
		float tempH = dm.heightPixels;  
		System.out.println("屏幕分辨率：" +tempW + "*" + tempH);  
		// Swapping keeps tempW as the shorter side even when metrics come back in landscape, so
		// 1280x720 still gives ratios 1.5 and 1.6.
		if(tempH<tempW)
		{
			float temp=tempW;
			tempW=tempH;
			tempH=temp;
		}
		// 记录比例
		screenW_ratio = tempW / screenW;
		screenH_ratio = tempH / screenH;
		// The SDK is initialized before isMusicEnabled is read from it.
		GameInterface.initializeApp(this);
		isMusic=GameInterface.isMusicEnabled();
		Common.isMediaPlayer=isMusic;
		UserInfo.init(this);
		YD_Pay.init(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置一个标志位
		// Runs before the MainMenu view is constructed, so the Const scale values are already set.
		init();
		setContentView(new MainMenu(this)); 	
			 
			 
	}
	private void init()
	{
		mContext = this;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		Const.CURRENT_SCREEN_WIDTH = mDisplayMetrics.widthPixels;
		Const.CURRENT_SCREEN_HEIGHT = mDisplayMetrics.heightPixels;
		// No swap here, unlike onCreate: the raw widthPixels is used, so 720 wide gives scale 1.5
		// and 48-pixel blocks become 72.
		Const.CURREN_SCALE = Const.CURRENT_SCREEN_WIDTH / 480f;
		Const.CURREN_WIDTH_SCALE = Const.CURRENT_SCREEN_WIDTH / 480f;
		Const.CURREN_HEIGHT_SCALE = Const.CURRENT_SCREEN_HEIGHT / 800f;
		Const.CURRENT_BLOCK_WIDTH_HEIGHT = 48 * Const.CURREN_SCALE;
		Const.CURRENT_BLOCK_WIDTH = 48 * Const.CURREN_WIDTH_SCALE;
		Const.CURRENT_BLOCK_HEIGHT = 48 * Const.CURREN_HEIGHT_SCALE;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		boolean result;
	    switch(keyCode)
	    {
	    // Back is never passed to super, so the default back handling is skipped. Leaving happens
	    // only through Exit, and only while MainMenu.state is STATE_MAIN.
	    case KeyEvent.KEYCODE_BACK: 
	    	if(MainMenu.state==MainMenu.STATE_MAIN)
	    	{
	    	Exit();
	    	}
	    	result=false;
	    	break;
	    default:
	    	result=super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	/**
	 * A local yes/no dialog where yes only finishes this activity, unlike Exit, which ends the
	 * whole process.
	 */
	public void exitGame()
	{
		TextView view = new TextView(mContext);
		view.setText("要退出游戏吗？");
		view.setTextSize(24);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(this.getResources().getColor(
				android.R.color.darker_gray));
		view.setTextColor(0xfff5fc11);
		new AlertDialog.Builder(mContext).setCustomTitle(view)
				.setNegativeButton("否", null)
				.setPositiveButton("是", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).show();
	}
	public static void Exit()
	{
		// Uses the static activity set in onCreate; confirming frees Common before System.exit(0),
		// while cancelling leaves the game running.
		GameInterface.exit(activity, new GameInterface.GameExitCallback(){
			@Override
			public void onConfirmExit() 
			{
				Common.Free();
				System.exit(0);
			}
			@Override
			public void onCancelExit() {
			}
          });
	}

	/**
	 * Opens MainActivity with an empty Bundle of extras.
	 */
	View.OnClickListener lisn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);

			startActivity(intent);

		}
	};
	protected void onResume() {
			if(Common.isMediaPlayer)
		{
			if (mBgMediaPlayer != null) {
					if(!mBgMediaPlayer.isPlaying())
					{
						mBgMediaPlayer.start();
					}
				} 
		}
		// Called on every resume, outside the isMediaPlayer check above.
		Common.playMusic(this, R.raw.background, true);
		super.onResume();
	}
	private MediaPlayer mBgMediaPlayer;

	protected void onPause() {
		
		if (mBgMediaPlayer != null && mBgMediaPlayer.isPlaying()) {
			mBgMediaPlayer.pause();
		}
		
		/* 暂停的时候音乐也停下来 */
		Common.stopMusic();

		super.onPause();
	}
	protected void onDestroy() {
		if (mBgMediaPlayer != null) {
			mBgMediaPlayer.stop();
			mBgMediaPlayer.release();
			// Nulling the player makes the null checks in onResume and onPause skip it afterwards.
			mBgMediaPlayer = null;
		}
		super.onDestroy();
	}

}
