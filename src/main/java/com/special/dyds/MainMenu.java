/*
 * Draws and drives the game's start screen on a custom surface view, switching between a main
 * menu, a coin shop and a story page through the static state byte. Each frame, paint scales the
 * canvas, draws the background and the page for the current state, then runs logic to act on
 * released menu buttons and update to clamp and ease the scroll offset. onTouchEvent feeds each
 * MotionEvent to the buttons of the current page and acts on releases, while onKeyUp maps the back
 * key to a return to the main page. Each of the four game modes needs a one-time 500-coin unlock
 * stored through UserInfo, and the shop hands the chosen row index to YD_Pay. init must run before
 * the first paint, and free drops the bitmaps and buttons.
 */
package com.special.dyds;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.common.Const;
import com.special.c.CAnimation;
import com.special.c.CButton;
import com.special.c.CSurfaceViewBase;
import com.special.c.CTools;
import com.special.c.Common;

@SuppressLint("Override")
public class MainMenu extends CSurfaceViewBase{

	public static final byte STATE_MAIN=0;
	public static final byte STATE_SHOP=1;
	public static final byte STATE_INTRODUCE=2;
	
	/**
	 * Static, so it is shared by every instance; a change made in a touch or key handler shows up
	 * at the next paint.
	 */
	public static byte state = STATE_MAIN;
	
	private Paint paint;
	private Bitmap back_bg;
	private Bitmap gameName;	
	
	/**
	 * Four game-mode buttons; index 0 to 3 maps to Const.gameMode 1 to 4 in onTouchEvent.
	 */
	private CButton[] selectBtn;
	/**
	 * Three buttons handled in logic: index 0 opens the shop, 1 the story page, 2 exits.
	 */
	private CButton[] chooseBtn;
	/**
	 * Row backgrounds: index 0 is drawn normally, index 1 behind the button whose index is stored
	 * as pressed.
	 */
	private Bitmap[] bmpBG;

	private Bitmap bg_shop;
	private CButton music_open;
	private CButton music_close;
	private Bitmap music;
	private CButton X;
	private CButton[] btnBuy_bg;
	private CButton[] btnBuy;
	private CButton moreGame;
	/**
	 * One label per shop row; index i pairs with btnBuy[i] and with the index passed to
	 * YD_Pay.Pay. drawStore reads nine entries without checking the length.
	 */
	private String[] str_shop = {"0.1元 = 8金币","1元 = 100金币","2元 = 210金币","4元 = 445金币","6元 = 660金币","8元 = 940金币","10元 = 1200金币","15元 = 1850金币","20元 = 2500金币"};
	/**
	 * Drawn in order by drawGameIntroduce, 50 px apart, starting at y = 300.
	 */
	private String[] str_introduce = {"木木是生活在丛林里的庄主，一次外出归来，","发现有两个不速之客,","正在他辛辛苦苦经营的庄园里搞破坏！！","偶滴神啊~~~","难道木木辛辛苦苦经营的庄园就这么被毁了吗？","勇敢的少年还在等什么？","快来加入守卫庄园的队伍中吧！"};
	/**
	 * Index of the mode button drawn with the pressed background, or -1 for none; set while
	 * drawing and reset on every release.
	 */
	private byte index_bmppress = -1;
	/**
	 * Same as index_bmppress but for chooseBtn; logic resets it to -1 once a button has acted.
	 */
	private byte index_press = -1;
	
	/**
	 * Loaded from UserInfo in the constructor; the unlock dialogs subtract from it and write it
	 * back with UserInfo.setGold.
	 */
	public static int currentgold;

	
	public MainMenu(Context context) {
		super(context);
		// Gold is read before init so the first frame already shows the stored amount.
		currentgold = UserInfo.getGold();
		init();
	}

	@Override
	protected void paint(Canvas canvas) {
		canvas.setDrawFilter(Common.pfdf);
		// All coordinates below use the layout size in MenuActivity.screenW and screenH, stretched
		// to the device by these ratios.
		canvas.scale(MenuActivity.screenW_ratio, MenuActivity.screenH_ratio);
		canvas.drawBitmap(back_bg, 0, 0, null);
		switch (state) {
		case STATE_MAIN:
			drawMainMenu(canvas);
			break;
		case STATE_SHOP:
			drawStore(canvas);
			break;
		case STATE_INTRODUCE:
			drawGameIntroduce(canvas);
			break;
		default:
			break;
		}
		// Logic and scrolling run after drawing, so a release seen now changes what is drawn on
		// the next frame.
		logic();
		update();
	}
	
	/**
	 * Direction of an eased scroll toward saveSlideY: positive steps the offset toward it, 0 means
	 * idle. A new touch in the shop sets it to 0.
	 */
	public byte	move_dic;
	/**
	 * Scroll offset, kept in the range -420 to 0 by setScrollOffset.
	 */
	private float	y;
	/**
	 * Last finger y during a shop drag, also the target YMove eases toward.
	 */
	private float	saveSlideY;
	
	private void update()
	{
		// Passing the current offset back through the setter is a no-op when unchanged, because
		// the setter skips equal values.
		setScrollOffset(y);
		YMove();
	}

	/**
	 * Steps the offset 10 units per frame toward saveSlideY and clears move_dic on arrival.
	 * Example: offset -100, target -75 gives -90, -80, then -75 (capped by Math.min), and move_dic
	 * becomes 0.
	 */
	private void YMove()
	{
		if (move_dic != 0)
		{
			float tempV = 10;
			if (move_dic > 0)
			{
				setScrollOffset(Math.min(saveSlideY, getScrollOffset() + tempV));
			}
			else
			{
				Math.max(saveSlideY, getScrollOffset() - tempV);
			}
			if (getScrollOffset() == saveSlideY)
			{
				move_dic = 0;
			}
		}
	}
	private float getScrollOffset()
	{
		return y;
	}
	
	/**
	 * Clamps any requested offset into -420 to 0; for example -500 becomes -420 and 30 becomes 0.
	 */
	private void setScrollOffset(float y)
	{
		if (this.y != y)
		{
			this.y = Math.min(y, 0);
			this.y = Math.max(this.y, -420);
		}
	}

	private void drawMainMenu(Canvas canvas) {
		// All button rows share one x, centered using the width of the first mode button.
		int tempX = (MenuActivity.screenW-selectBtn[0].getW())>>1;
		int tempY = 280;
		canvas.drawBitmap(gameName, (MenuActivity.screenW-gameName.getWidth()-14)>>1, 50, null);
		
		paint.setTextSize(28);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(0xffffff00);
		// Gold is drawn from the static field, so a deduction in a dialog appears on the next
		// frame.
		canvas.drawText("金币："+String.valueOf(currentgold), 10, 690, paint);
		
		music_open.paint(canvas, (MenuActivity.screenW-music_open.getW()-30), 660);
		// The close icon is drawn over the open icon at the same spot when music is not playing,
		// so the pair shows the off state.
		if (!Common.isMediaPlayer) {
			music_close.paint(canvas, (MenuActivity.screenW-music_close.getW()-30), 660);
		}
		
		for (byte i = 0; i < selectBtn.length; i++) {
			// Mode rows sit 60 px apart from y = 280 (280, 340, 400, 460); the menu rows below
			// start at 520 with the same spacing.
			canvas.drawBitmap(bmpBG[index_bmppress == i ? 1 : 0], tempX, i*60+tempY, null);
			selectBtn[i].paint(canvas, tempX, i*60+tempY);
			// Drawing also records which button is held, so the highlight follows touches with a
			// one-frame delay.
			if (selectBtn[i].isTouchDownAll()) {
				index_bmppress = i;
			}
		}
		for (byte i = 0; i < chooseBtn.length; i++) {
			canvas.drawBitmap(bmpBG[index_press == i ? 1 : 0], tempX, i*60+520, null);
			chooseBtn[i].paint(canvas, tempX, i*60+520);
			if (chooseBtn[i].isTouchDownAll()) {
				index_press = i;
			}
		}
		// Anchored to the bottom-right corner by subtracting the button size from the screen size.
		moreGame.paint(canvas, MenuActivity.screenW-moreGame.getW(), MenuActivity.screenH-moreGame.getH());
	}
	
	/**
	 * Dims the background with translucent black and draws nine rows 70 px apart from y = 100; row
	 * 2, for example, has its top at 240.
	 */
	private void drawStore(Canvas canvas){
		canvas.drawColor(0xbb000000);
		X.paint(canvas, MenuActivity.screenW-X.getW(), 30);
		int x = 20;
		
		
		int y = 100;
		float tempY;
		for (byte i = 0; i < 9; i++) {
			tempY = i*70+y;
			btnBuy_bg[i].paint(canvas, x, tempY);
			int fontW = 30;
			paint.setTextSize(fontW);
			paint.setColor(0xffffffff);
			// The shift binds looser than the subtraction, so x = ((bgWidth - chars*30) >> 1) +
			// 70; for a 400 px background and a 10-character label that is 50 + 70 = 120.
			canvas.drawText(str_shop[i], (btnBuy_bg[0].getW()-str_shop[i].length()*fontW>>1)+70, tempY+35, paint);
			
			// The buy button sits right of the row background with a 10 px gap, and its caption 25
			// px further in.
			int xx = x+btnBuy_bg[0].getW();
			
			btnBuy[i].paint(canvas,xx+10,tempY);
			fontW = 30;
			paint.setTextSize(fontW);
			paint.setColor(0xffffffff);
			canvas.drawText("购买", xx+35, tempY+35, paint);
		}
	}
	
	/**
	 * Centers the title by estimating its width as character count times font size: 4 × 50 = 200,
	 * so a 480 px wide layout gives x = 140.
	 */
	private void drawGameIntroduce(Canvas canvas){
		canvas.drawColor(0xbb000000);
		byte fontW = 50;
		String str = "游戏说明";
		paint.setTextSize(fontW);
		paint.setColor(0xffffffff);
		canvas.drawText(str, (MenuActivity.screenW-str.length()*fontW)>>1, 180, paint);
		
		paint.setTextSize(22);
		paint.setColor(0xffffffff);
		int x =20;
		int y =300;
		for (String s : str_introduce) {
			canvas.drawText(s, x, y, paint);
			y+=50;
		}
	}
	
	/**
	 * Polls the menu buttons for a finished press; the first one found acts, clears the highlight
	 * and stops the loop, so at most one acts per frame.
	 */
	private void logic(){
		for (byte i = 0; i < chooseBtn.length; i++) {
			if (chooseBtn[i].isTouchDownUpOnce()) {
				switch (i) {
				case 0:
					state = STATE_SHOP;
					break;
				case 1:
					state = STATE_INTRODUCE;
					break;
				case 2:
					MenuActivity.Exit();
					break;

				default:
					break;
				}
				index_press = -1;
				break;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (state) {
		case STATE_MAIN:
			for (CButton btn : chooseBtn) {
				btn.touchMonitoring(event);
			}
			for (CButton sbtn : selectBtn) {
				sbtn.touchMonitoring(event);
			}
			music_open.touchMonitoring(event);
			music_close.touchMonitoring(event);
			moreGame.touchMonitoring(event);
			// Built for every main-page event; the mode helpers launch it toward MainActivity once
			// a mode is unlocked.
			final Intent	intent = new Intent(MenuActivity.mContext, MainActivity.class);
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only the first released mode button is handled; gameMode is set before the
				// helper so it is in place whenever the intent starts.
				for (byte i = 0; i < selectBtn.length; i++) {
					if (selectBtn[i].isTouchDownUpOnce()) {
						switch (i) {
						case 0:
							Const.gameMode = 1;
							openLevel(intent);
							break;
						case 1:
							Const.gameMode = 2;
							openSuiji(intent);
							Const.hpNum = 10;
							break;
						case 2:
							Const.gameMode = 3;
														
							showSelTime(intent);	
							break;
						case 3:
							Const.gameMode = 4;
							openWujin(intent);
							break;

						default:
							break;
						}
						break;
					}
				}	
				// Highlight is cleared on every release, whether or not a button fired.
				index_bmppress = -1;
				// The else-if chain lets at most one of the music or more-games buttons act per
				// release; turning music on also starts the looping background track.
				if (music_open.isTouchDownUpOnce()) {
					Common.OpenCloseMusic();
					Common.playMusic(MenuActivity.activity, R.raw.background, true);
				} else if (music_close.isTouchDownUpOnce()) {
					Common.stopMusic();
				}
				else if (moreGame.isTouchDownUpOnce()) 
				{
					GameInterface.viewMoreGames(MenuActivity.activity);
				}
				break;
			default:
				break;
			}
			break;
		case STATE_SHOP:
			X.touchMonitoring(event);
			for (CButton btn : btnBuy_bg) {
				btn.touchMonitoring(event);
			}
			for (CButton bbtn : btnBuy) {
				bbtn.touchMonitoring(event);
			}
			// Drag scrolling: DOWN records the finger y, and each MOVE adds the change since the
			// last event; e.g. from 400 to 380 the offset shifts by -20, clamped by setScrollOffset.
			float tempY =event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any eased scroll so the drag starts from the current offset.
				move_dic=0;
				saveSlideY=tempY;
				break;
			case MotionEvent.ACTION_MOVE:
			    float tempOffset = tempY - saveSlideY;
				saveSlideY=tempY;
				setScrollOffset(getScrollOffset() + tempOffset);
				break;
			case MotionEvent.ACTION_UP:
				// Closing the shop does not stop the buy loop below from running in the same
				// release.
				if (X.isTouchDownUpOnce()) {
					state = STATE_MAIN;
				}
				boolean isBackMainMenu = false;
				// The loop bound comes from btnBuy_bg but indexes btnBuy; init gives both nine
				// entries. Only the first released buy button is passed to YD_Pay.Pay.
				for (byte i = 0; i < btnBuy_bg.length; i++) {
					if (btnBuy[i].isTouchDownUpOnce()) {
						YD_Pay.Pay(i);
						break;
					}
				}
				if (isBackMainMenu) {
					state = STATE_MAIN;
				}
				break;
			}
			break;
		case STATE_INTRODUCE:
			// Any release anywhere on the story page returns to the main page.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				state = STATE_MAIN;
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (state == STATE_INTRODUCE) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				state = STATE_MAIN;
				break;
			}
		} else {
			if (state == STATE_SHOP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					state = STATE_MAIN;
					return flag;
				}
			} else if (state == STATE_MAIN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					return flag;
				default:
					break;
				}
			}
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}
	
	//选择计时模式的挑战时间
		public void showSelTime(final Intent intent)
		{
			// Asks for 30, 45 or 60 seconds; each choice sets Const.timeNum, then starts the game
			// if the timed-mode flag from UserInfo.getPay2 is set, or else offers a 500-coin
			// unlock dialog.
			TextView textView = new TextView(MenuActivity.mContext);
			textView.setText("请选择挑战时间");
			textView.setTextSize(24);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			textView.setTextColor(0xfff5fc11);
			AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
					.setView(textView)
					.setPositiveButton("30秒",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// The time is stored before the unlock check so it is in place
									// on either path that starts the game.
									Const.timeNum = 30;
									UserInfo.getPay2();
									if(UserInfo.getPay2())
								{
								MenuActivity.mContext.startActivity(intent);
								}else
								{
									TextView textView = new TextView(MenuActivity.mContext);
									textView.setText("开启计时模式需要花费500金币");
									textView.setTextSize(24);
									textView.setGravity(Gravity.CENTER);
									textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
									textView.setTextColor(0xfff5fc11);
									AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
											.setView(textView)
											.setPositiveButton("开启", new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													// With 620 gold the unlock leaves 120, saves it,
													// sets the flag and starts the game; with 480 gold
													// the dialog closes and nothing changes.
													if(currentgold>=500)
													{
														currentgold -=500;
														UserInfo.setGold(currentgold);
														UserInfo.setPay2();
														MenuActivity.mContext.startActivity(intent);
													}
												}
											})
											.setNegativeButton("取消", new DialogInterface.OnClickListener() 
													{
												
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													
												}
											})
									.show();	
								}								
								}
							})
							.setNeutralButton("45秒", new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Same flow as the 30-second choice, with 45 seconds.
									Const.timeNum = 45;
									if(UserInfo.getPay2())
								{
								MenuActivity.mContext.startActivity(intent);
								}else
								{
									TextView textView = new TextView(MenuActivity.mContext);
									textView.setText("开启计时模式需要花费500金币");
									textView.setTextSize(24);
									textView.setGravity(Gravity.CENTER);
									textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
									textView.setTextColor(0xfff5fc11);
									AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
											.setView(textView)
											.setPositiveButton("开启",new DialogInterface.OnClickListener() 
											{
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													if(currentgold>=500)
													{
														currentgold -=500;
														UserInfo.setGold(currentgold);
														UserInfo.setPay2();
														MenuActivity.mContext.startActivity(intent);
													}
												}
											})
											.setNegativeButton("取消", new DialogInterface.OnClickListener() 
													{
												
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													
												}
											})
									.show();	
								}
								}
							})
							.setNegativeButton("60秒", new DialogInterface.OnClickListener() 
									{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Same flow as the 30-second choice, with 60 seconds.
									Const.timeNum = 60;
									if(UserInfo.getPay2())
								{
								MenuActivity.mContext.startActivity(intent);
								}else
								{
									TextView textView = new TextView(MenuActivity.mContext);
									textView.setText("开启计时模式需要花费500金币");
									textView.setTextSize(24);
									textView.setGravity(Gravity.CENTER);
									textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
									textView.setTextColor(0xfff5fc11);
									AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
											.setView(textView)
											.setPositiveButton("开启", new DialogInterface.OnClickListener() 
											{
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													if(currentgold>=500)
													{
														currentgold -=500;
														UserInfo.setGold(currentgold);
														UserInfo.setPay2();
														MenuActivity.mContext.startActivity(intent);
													}
												}
											})
											.setNegativeButton("取消", new DialogInterface.OnClickListener()
													{
												
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													
												}
											})
									.show();
									}
								}
							})
			
					.show();
		}
		//开启闯关模式
		public void openLevel(final Intent intent)
		{
			// Starts level mode at once if its unlock flag is stored; otherwise shows the 500-coin
			// unlock dialog.
			if(UserInfo.getPay())
		{
		MenuActivity.mContext.startActivity(intent);
		}else
		{
			TextView textView = new TextView(MenuActivity.mContext);
			textView.setText("开启闯关模式需要花费500金币");
			textView.setTextSize(24);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			textView.setTextColor(0xfff5fc11);
			AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
					.setView(textView)
					.setPositiveButton("开启", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Gold is checked before spending, so it never drops below zero here;
							// a short balance just closes the dialog.
							if(currentgold>=500)
							{
								currentgold -=500;
								UserInfo.setGold(currentgold);
								UserInfo.setPay();
								MenuActivity.mContext.startActivity(intent);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() 
							{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
			.show();
			}
		}
	//开启随机模式
	public void openSuiji(final Intent intent)
	{
		// Same unlock flow as openLevel, using the random-mode flag from getPay1 and setPay1.
		if(UserInfo.getPay1())
		{
		MenuActivity.mContext.startActivity(intent);
		}else
		{
			TextView textView = new TextView(MenuActivity.mContext);
			textView.setText("开启随机模式需要花费500金币");
			textView.setTextSize(24);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			textView.setTextColor(0xfff5fc11);
			AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
					.setView(textView)
					.setPositiveButton("开启", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(currentgold>=500)
							{
								currentgold -=500;
								UserInfo.setGold(currentgold);
								UserInfo.setPay1();
								MenuActivity.mContext.startActivity(intent);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() 
							{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
			.show();
			}
		}
	//开启无尽模式
	public void openWujin(final Intent intent)
	{
		// Same unlock flow as openLevel, using the endless-mode flag from getPay3 and setPay3.
		if(UserInfo.getPay3())
		{
		MenuActivity.mContext.startActivity(intent);
		}else
		{
			TextView textView = new TextView(MenuActivity.mContext);
			textView.setText("开启无尽模式需要花费500金币");
			textView.setTextSize(24);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			textView.setTextColor(0xfff5fc11);
			AlertDialog shopAlert = new AlertDialog.Builder(MenuActivity.mContext)
					.setView(textView)
					.setPositiveButton("开启", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(currentgold>=500)
							{
								currentgold -=500;
								UserInfo.setGold(currentgold);
								UserInfo.setPay3();
								MenuActivity.mContext.startActivity(intent);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() 
							{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
			.show();
			}
		}
	
	
	
	/**
	 * Requests focus in touch mode so onKeyUp receives key events, then loads every bitmap and
	 * builds every button that paint and onTouchEvent use.
	 */
	public void init(){
		this.setFocusableInTouchMode(true);
		this.requestFocus();
		
		paint = new Paint();
		back_bg = CTools.initBitmap("bg.png");
		gameName = CTools.initBitmap("name/name_0.png");
				
		selectBtn = new CButton[4];
		Bitmap tempBmp = null;
		for (byte i = 0; i < selectBtn.length; i++) {
			// Files btn_0.png to btn_3.png back the four mode buttons in index order.
			tempBmp = CTools.initBitmap("btn_"+i+".png");
			selectBtn[i] = new CButton(tempBmp);
		}
		chooseBtn = new CButton[3];
		for (byte i = 0; i < chooseBtn.length; i++) {
			tempBmp = CTools.initBitmap("cbtn_"+i+".png");
			chooseBtn[i] = new CButton(tempBmp);
		}
		bmpBG = new Bitmap[2];
		bmpBG[0] = CTools.initBitmap("btn_normal.png");
		bmpBG[1] = CTools.initBitmap("btn_pressed.png");
		
		Bitmap tempBmp0 = CTools.initBitmap("music.png");
		// The first image from this CAnimation becomes the music-on button, the second the
		// music-off button.
		CAnimation tempAnmt = new CAnimation(tempBmp0, 2, 1);
		music_open = new CButton(tempAnmt.getImg()[0]);
		music_close = new CButton(tempAnmt.getImg()[1]);
		tempAnmt.free();
		music = CTools.initBitmap("music.png");
		
		moreGame=new CButton(CTools.initBitmap("moreGame.png"));
		btnBuy_bg = new CButton[9];
		Bitmap Bmp0 = CTools.initBitmap("shop/btnBuy_0.png");
		Bitmap Bmp1 = CTools.initBitmap("shop/btnBuy_1.png");
		// All nine rows share the same two bitmaps.
		for (byte i = 0; i < btnBuy_bg.length; i++) {			
			btnBuy_bg[i] = new CButton(Bmp0,Bmp1);
		}
		btnBuy = new CButton[9];
		Bmp0 = CTools.initBitmap("shop/buy_0.png");
		Bmp1 =CTools.initBitmap("shop/buy_1.png");
		for (byte i = 0; i < btnBuy.length; i++) {
			btnBuy[i] = new CButton(Bmp0, Bmp1);
		}
		tempBmp = CTools.initBitmap("shop/x.png");
		X = new CButton(tempBmp);
	}
	
	/**
	 * Frees each button and clears the references; paint and onTouchEvent dereference these
	 * arrays, so neither may run after this.
	 */
	public void free(){
		paint = null;
		back_bg = null;
		gameName = null;
		
		if (selectBtn != null) {
			for (byte i = 0; i < selectBtn.length; i++) {
				selectBtn[i].free();
				selectBtn[i] = null;
			}
			selectBtn = null;
		}
		if (chooseBtn != null) {
			for (byte i = 0; i < chooseBtn.length; i++) {
				chooseBtn[i].free();
				chooseBtn[i] = null;
			}
			chooseBtn = null;
		}
		if (bmpBG != null) {
			for (byte i = 0; i < bmpBG.length; i++) {
				bmpBG[i] = null;
			}
			bmpBG = null;
		}
		bg_shop = null;
		if (music_open != null) {
			music_open.free();
			music_open = null;
		}
		if (music_close != null) {
			music_close.free();
			music_close = null;
		}
		if (btnBuy_bg != null) {
			for (byte i = 0; i < btnBuy_bg.length; i++) {
				btnBuy_bg[i].free();
				btnBuy_bg[i] = null;
			}
			btnBuy_bg = null;
		}
		if (btnBuy != null) {
			for (byte i = 0; i < btnBuy.length; i++) {
				btnBuy[i].free();
				btnBuy[i] = null;
			}
			btnBuy = null;
		}
		music = null;
		if (X != null) {
			X.free();
			X = null;
		}
		if (moreGame != null) {
			moreGame.free();
			moreGame = null;
		}
	}
}
