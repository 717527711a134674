/*
 * Starts an SDK purchase for a pack index. On result code 1 it adds that pack's gold to
 * MainMenu.currentgold and saves it, with num and billingIndex matched by position.
 */
package com.special.dyds;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

public class YD_Pay {
	public static short[] num={8,100,210,445,660,940,1200,1850,2500};
	public static String[] billingIndex = { 
		"001", "002", "003", "004",
		"005", "006", "007", "008","009" };

	public static void init(Activity activity) {
	}
	/**
	 * 发起计费，成功后增加对应金币并保存
	 */ 
	public static void Pay(final byte type) {
		// type must be 0 to 8; for example, type 2 bills "003" and adds 210 gold, and other result
		// codes leave gold unchanged.
		GameInterface.doBilling(MenuActivity.activity, true, true, billingIndex[type],
				null, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
				switch (resultCode) {
				case 1:
					MainMenu.currentgold+=num[type];
					UserInfo.setGold(MainMenu.currentgold);
					break;
				default:
			break;
				}
			}
		});
	}
}
