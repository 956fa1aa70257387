// Stand-in for Google Play services' Status (stubs/signin): the outcome code of a call such as signOut.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS_CODE = 0;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
