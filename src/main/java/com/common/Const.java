package com.common;

/**
 * Values shared between the menu and the game. MenuActivity.init sets the screen sizes and
 * scales; MainMenu sets the mode, its time and its lives before it starts MainActivity.
 */
public class Const {
	public static int gameMode; // 1 闯关, 2 随机, 3 计时, 4 无尽
	public static int timeNum; // 计时模式的秒数
	public static int hpNum; // 随机模式的生命
	public static int CURRENT_SCREEN_WIDTH;
	public static int CURRENT_SCREEN_HEIGHT;
	public static float CURREN_SCALE;
	public static float CURREN_WIDTH_SCALE;
	public static float CURREN_HEIGHT_SCALE;
	public static float CURRENT_BLOCK_WIDTH_HEIGHT;
	public static float CURRENT_BLOCK_WIDTH;
	public static float CURRENT_BLOCK_HEIGHT;
}
