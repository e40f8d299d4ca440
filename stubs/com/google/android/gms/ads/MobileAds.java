/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad server
 * behind it: initialising does nothing, and every ad load fails with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
