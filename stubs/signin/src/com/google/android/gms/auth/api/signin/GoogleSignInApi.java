// Stand-in for Google Play services' GoogleSignInApi (stubs/signin), reached as Auth.GoogleSignInApi.
//
// HAND-IN (tests / start classes only, never app code):
//   GoogleSignInApi.setAccount(String email, String givenName, String familyName, String id)
//     the account the next Google sign-in returns; all four null clears it.
// getSignInIntent returns an Intent with action SIGN_IN_ACTION, which nothing on the device answers:
// the test plays the device and delivers the activity result. getSignInResultFromIntent(data) is a
// success with the handed-in account when there is one and data is non-null, else a failure.
// signOut leaves the handed-in account alone.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static volatile GoogleSignInAccount account;

    /** Hand-in: the account the next Google sign-in returns; all arguments null clears it. */
    public static void setAccount(String email, String givenName, String familyName, String id) {
        boolean none = email == null && givenName == null && familyName == null && id == null;
        account = none ? null : new GoogleSignInAccount(email, givenName, familyName, id);
    }

    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount current = account;
        // Only null is checked, so any non-null Intent succeeds once an account is set. The real
        // API reads the result from the Intent's extras.
        return new GoogleSignInResult(data == null ? null : current);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(Status.SUCCESS_CODE));
    }
}
