/*
 * Wraps the gdx-pay PurchaseSystem. The constructor registers one consumable offer per ProductId
 * and installs an observer. purchase and getProductInfo forward to the store, and dispose2
 * releases it. Completed purchases come back later through the observer, which maps the SKU to a
 * ProductId and asks the game's InventoryManager to grant the items; failures and cancellations
 * call cancelPurchase instead. The observer reads game.inventoryManager each time a callback runs,
 * not at construction.
 */
package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseManager {
	/**
	 * Set true as soon as install is requested, before handleInstall confirms it, so isAvailable
	 * only tells that a store manager existed at construction.
	 */
	private boolean managerReady = false;
	
	final SyveRex game;
	
	public boolean isAvailable() {
		return managerReady;
	}
	
	public PurchaseManager(final SyveRex game) {
		this.game = game;
		
		// Without a platform purchase manager nothing is installed, and getProductInfo returns
		// null from then on.
		if(PurchaseSystem.hasManager()) {
			Gdx.app.log("SparkyPurchaseManager", "PurchaseSystem has manager");
			PurchaseManagerConfig config = new PurchaseManagerConfig();
			
			// All six ProductId constants are registered as consumables, so each SKU can be bought
			// again; a new constant needs its own offer line here.
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_TEST.sku));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_FIRECRACKERS_100.sku));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_FIRECRACKERS_500.sku));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_FIRECRACKERS_550.sku));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_FIRECRACKERS_1000.sku));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(ProductId.IAP_FIRECRACKERS_5000.sku));
			
			// Store parameters are keyed by store name; this one applies only to the GooglePlay
			// backend.
			config.addStoreParam("GooglePlay", "GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER");
			
			PurchaseSystem.install(new PurchaseObserver() {

				@Override
				public void handleRestore(Transaction[] transactions) {
					// Restored transactions are only logged; items are granted only in
					// handlePurchase.
					Gdx.app.log("SparkyPurchaseManager", " - total " + transactions.length + " purchased products");

		            for (int i = 0; i < transactions.length; i++) {
		            	Gdx.app.log("SparkyPurchaseManager", "   . " + transactions[i].getIdentifier());
		            }
				}

				@Override
				public void handleRestoreError(Throwable e) {
					Gdx.app.log("SparkyPurchaseManager", "Error during purchase manager restore: " + e);
				}

				@Override
				public void handleInstall() {
					Gdx.app.log("SparkyPurchaseManager", "Purchase manager installed: " + PurchaseSystem.storeName());
				}

				@Override
				public void handleInstallError(Throwable e) {
					Gdx.app.log("SparkyPurchaseManager", "Error installing purchase manager: " + e);
				}

				@Override
				public void handlePurchase(Transaction transaction) {
					Gdx.app.log("SparkyPurchaseManager", "Purchased: " + transaction.getIdentifier());
					
					// An identifier that matches no ProductId gives null, so the purchase is
					// logged but grants nothing.
					ProductId productId = ProductId.fromSku(transaction.getIdentifier());
					
					if(productId != null) {
						game.inventoryManager.grantFirecrackers(productId);
					}
				}

				@Override
				public void handlePurchaseError(Throwable e) {
					Gdx.app.log("SparkyPurchaseManager", "Error during purchase: " + e + "\n");

					// Errors and cancellations both end in cancelPurchase, so the inventory side
					// treats either outcome the same way.
					game.inventoryManager.cancelPurchase();
				}

				@Override
				public void handlePurchaseCanceled() {
					Gdx.app.log("SparkyPurchaseManager", "Purchase canceled.\n");

					game.inventoryManager.cancelPurchase();
				}
			}, config);
			
			managerReady = true;
		} else {
			Gdx.app.log("SparkyPurchaseManager", "PurchaseSystem doesn't have manager");
			managerReady = false;
		}
	}
	
	/**
	 * Forwards the SKU directly; the outcome arrives later through handlePurchase,
	 * handlePurchaseError or handlePurchaseCanceled.
	 */
	public void purchase(ProductId product) {
		Gdx.app.log("SparkyPurchaseManager", "requestPurchase: " + product);
		PurchaseSystem.purchase(product.sku);
	}
	
	public Information getProductInfo(ProductId product) {
		Gdx.app.log("SparkyPurchaseManager", "requestInformation: " + product);
		
		// All three checks must hold: a manager existed at construction, still exists and has
		// finished installing; otherwise null comes back without a store query.
		if(isAvailable() && PurchaseSystem.hasManager() && PurchaseSystem.installed()) {
			Information info = PurchaseSystem.getInformation(product.sku);
			
			// info is null when the store has no data for the SKU, and it is returned as is for
			// the caller to check.
			if(info != null) {
				Gdx.app.log("SparkyPurchaseManager", "Item name: " + info.getLocalName());
				Gdx.app.log("SparkyPurchaseManager", "Item desc: " + info.getLocalDescription());
				Gdx.app.log("SparkyPurchaseManager", "Item price: " + info.getLocalPricing());
			} else {
				Gdx.app.log("SparkyPurchaseManager", "No info found.");
			}
			
			return info;
		} else {
			return null;
		}
	}
	
	/**
	 * Called from SyveRex.dispose to release the installed store manager.
	 */
	public void dispose2() {
		Gdx.app.log("SparkyPurchaseManager", "dispose()");
		PurchaseSystem.dispose();
	}
}
