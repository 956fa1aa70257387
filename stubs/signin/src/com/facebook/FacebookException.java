// Stand-in for the Facebook SDK's FacebookException (stubs/signin): an unchecked exception passed to onError.
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
