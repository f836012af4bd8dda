// A stand-in for gdx-pay-android's IAP, which gdx-pay's PurchaseSystem looks up by reflection on Android
// and whose static setup() installs the store; this one installs the store stand-in UnpaidPurchaseManager.
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.PurchaseSystem;

public class IAP {
	public static void setup() {
		PurchaseSystem.setManager(new UnpaidPurchaseManager());
	}
}
