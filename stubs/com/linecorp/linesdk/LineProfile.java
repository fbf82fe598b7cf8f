// Stand-in for the LINE SDK's LineProfile: the signed-in user's LINE user id.
package com.linecorp.linesdk;

public class LineProfile {

    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
