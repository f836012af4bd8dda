/*
 * Starts the game on desktop. It installs UnpaidPurchaseManager as the purchase system's manager
 * before any game object exists, then runs SyveRex in a 540 by 960 LWJGL3 window titled SyveRex.
 */
package com.syverex.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.UnpaidPurchaseManager;
import com.syverex.game.SyveRex;

/** Desktop start: the game in a portrait window, with the store stand-in installed. */
public class DesktopLauncher {
	public static void main(String[] args) {
		PurchaseSystem.setManager(new UnpaidPurchaseManager());
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SyveRex");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new SyveRex(), config);
	}
}
