// Stand-in for Google Play services' GoogleSignInAccount (stubs/signin): the account handed in
// through GoogleSignInApi.setAccount; the display name is "given family", the photo URL is null.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String email;
    private final String givenName;
    private final String familyName;
    private final String id;

    GoogleSignInAccount(String email, String givenName, String familyName, String id) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        if (givenName == null || familyName == null) {
            return givenName != null ? givenName : familyName;
        }
        return givenName + " " + familyName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getId() {
        return id;
    }
}
