// Stand-in for the Facebook SDK's FacebookAuthorizationException: a login that ended in an error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
