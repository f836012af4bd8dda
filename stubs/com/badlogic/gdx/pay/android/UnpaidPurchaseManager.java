// A stand-in for a store's PurchaseManager (Google Play through gdx-pay-android): it installs at once,
// knows no product information and answers every purchase unpaid, except the one purchase that a test
// lets through with approveNextPurchase().
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class UnpaidPurchaseManager implements PurchaseManager {
	private static boolean approveNext = false;
	private PurchaseObserver observer;

	/** Only a test calls this: the next purchase goes through. */
	public static void approveNextPurchase() {
		approveNext = true;
	}

	@Override
	public String storeName() {
		return "UnpaidStandIn";
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
		this.observer = observer;
		observer.handleInstall();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public void dispose() {
		observer = null;
	}

	@Override
	public void purchase(String identifier) {
		if (approveNext) {
			approveNext = false;
			Transaction transaction = new Transaction();
			transaction.setIdentifier(identifier);
			observer.handlePurchase(transaction);
		} else {
			observer.handlePurchaseCanceled();
		}
	}

	@Override
	public void purchaseRestore() {
		// Restore always reports no transactions, whereas a real store reports the purchases it
		// holds for the user.
		observer.handleRestore(new Transaction[0]);
	}

	@Override
	public Information getInformation(String identifier) {
		return Information.UNAVAILABLE;
	}
}
