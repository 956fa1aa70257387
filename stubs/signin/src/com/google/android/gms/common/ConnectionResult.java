// Stand-in for Google Play services' ConnectionResult (stubs/signin): passed to onConnectionFailed, which this stand-in never calls.
package com.google.android.gms.common;

public final class ConnectionResult {
}
