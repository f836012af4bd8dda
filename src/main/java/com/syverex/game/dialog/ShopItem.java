/*
 * One in-app product offer: its id, title, icon name and price template, plus the row built for it
 * and a flag marking the price as filled.
 */
package com.syverex.game.dialog;

import com.syverex.game.ProductId;

class ShopItem {

    OfferRow row;
    boolean priceApplied = false;

    ProductId productId;
    String title;
    String icon;
    String priceTemplate;

    ShopItem(ProductId productId, String title, String icon, String priceTemplate) {
        this.productId = productId;
        this.title = title;
        this.icon = icon;
        this.priceTemplate = priceTemplate;
    }

}
