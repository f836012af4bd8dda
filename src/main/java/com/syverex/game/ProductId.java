/*
 * Maps each in-app product to its store SKU string, and fromSku maps back by a linear search over
 * every constant.
 */
package com.syverex.game;

public enum ProductId {
	IAP_TEST("android.test.purchased"),
	
	IAP_FIRECRACKERS_100("com.syverex.iap.firecrackers_100"),
	IAP_FIRECRACKERS_500("com.syverex.iap.firecrackers_500"),
	IAP_FIRECRACKERS_550("com.syverex.iap.firecrackers_550"),
	IAP_FIRECRACKERS_1000("com.syverex.iap.firecrackers_1000"),
	IAP_FIRECRACKERS_5000("com.syverex.iap.firecrackers_5000");
			
	public String sku;
	
	ProductId(String sku) {
		this.sku = sku;
	}
	
	/**
	 * Returns null for a null SKU or one that matches no constant.
	 */
	public static ProductId fromSku(String sku) {
		ProductId ret = null;
		
		if(sku != null) {
			for(ProductId p : ProductId.values()) {
				if(sku.equals(p.sku)) {
					ret = p;
					break;
				}
			}
		}
		
		return ret;
	}
}
