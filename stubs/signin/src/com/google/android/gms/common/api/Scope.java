// Stand-in for Google Play services' Scope (stubs/signin): an OAuth scope URI.
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
