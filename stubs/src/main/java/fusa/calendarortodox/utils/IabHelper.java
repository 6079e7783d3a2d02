package fusa.calendarortodox.utils;

import android.content.Context;

/**
 * Stand-in for the store's billing service, which this build cannot reach. It is created like the
 * real helper, with the app's public key, and answers every purchase as unpaid: nothing is ever
 * granted.
 */
public class IabHelper {

    /** The store's response code for a billing service that cannot be used. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** The item that removes the ads. */
    public static final String SKU_NO_ADS = "no_ads";

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Asks the store for an item. With no store to answer, the purchase always fails unpaid.
     */
    public void purchase(String sku) throws IabException {
        throw new IabException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Plata nu a fost făcută: magazinul nu este disponibil.");
    }
}
