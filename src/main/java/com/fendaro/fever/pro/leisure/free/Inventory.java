package com.fendaro.fever.pro.leisure.free;

import java.util.HashMap;

/**
 * The purchases that the user owns, by SKU.
 */
public class Inventory {
	HashMap<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
	public Purchase getPurchase(String sku){ return mPurchaseMap.get(sku); }
	void addPurchase(Purchase p){ mPurchaseMap.put(p.getSku(), p); }
}
