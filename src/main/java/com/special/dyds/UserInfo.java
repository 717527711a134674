/*
 * Keeps the gold balance and four one-time purchase flags in the private "UserInfo" preferences.
 * init must run first, because every accessor uses sp and throws NullPointerException while it is
 * null. Writes go through commit, so each setter stores its value synchronously before returning.
 */
package com.special.dyds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主要负责存储金币数据
 */
public class UserInfo 
{
	public static final String KEY_GOLD = "KEY_GOLD";
	public static final String KEY_LEVELONCEPAY = "KEY_LEVELONCEPAY";
	public static final String KEY_SUIJIONCEPAY = "KEY_SUIJIONCEPAY";
	public static final String KEY_JISHIONCEPAY = "KEY_JISHIONCEPAY";
	public static final String KEY_WUJINONCEPAY = "KEY_WUJINONCEPAY";
	public static final int default_life=5;
	public static final int default_gold=1000;
	private static SharedPreferences sp;
	
	public static void setGold(int gold)
	{
		setIntValue(KEY_GOLD, gold);
	}
	
	public static int getGold()
	{
		// Returns 1000 until a balance has been saved.
		return getIntValue(KEY_GOLD,default_gold);
	}
	/**
	 * Each flag can only be set to true here, and nothing in this class clears it.
	 */
	public static void setPay()
	{
		setBooleanValue(KEY_LEVELONCEPAY, true);
	}
	public static boolean getPay()
	{
		return getBooleanValue(KEY_LEVELONCEPAY);
	}
	public static void setPay1()
	{
		setBooleanValue(KEY_SUIJIONCEPAY, true);
	}
	public static boolean getPay1()
	{
		return getBooleanValue(KEY_SUIJIONCEPAY);
	}
	public static void setPay2()
	{
		setBooleanValue(KEY_JISHIONCEPAY, true);
	}
	public static boolean getPay2()
	{
		return getBooleanValue(KEY_JISHIONCEPAY);
	}
	public static void setPay3()
	{
		setBooleanValue(KEY_WUJINONCEPAY, true);
	}
	public static boolean getPay3()
	{
		return getBooleanValue(KEY_WUJINONCEPAY);
	}
	
	private static void setIntValue(String keyname,int value)
	{
		SharedPreferences.Editor editor=sp.edit();
		editor.putInt(keyname, value);
		editor.commit();
	}
	private static int getIntValue(String keyname,int value)
	{
		return sp.getInt(keyname, value);
	}
	private static void setBooleanValue(String keyname,boolean value)
	{
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean(keyname, value);
		editor.commit();
	}
	private static boolean getBooleanValue(String keyname)
	{
		// A flag that was never written reads as false.
		return sp.getBoolean(keyname, false);
	}
	public static void init(Context context)
	{
		sp=context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}
}
