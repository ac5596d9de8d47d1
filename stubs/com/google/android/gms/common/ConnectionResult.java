// Stand-in for Google Play services' ConnectionResult (Play services is an app on the device,
// which no machine here has): the two status codes the app compares with.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
