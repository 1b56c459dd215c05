/* Stand-in for the app store's in-app billing: every purchase answers unpaid, unless a test's own call to setPaid says otherwise. */
package com.android.vending.billing;

public final class StoreBilling {
	private static boolean paid = false;

	private StoreBilling() {
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean purchase(String sku) {
		return paid;
	}
}
