// Stand-in for the 6kwan SDK's login result.
package com.hg6kwan.mergeSdk.merge.verify;

public class SDKToken {
    private final String userID;
    private final String sdkUsername;
    private final String token;

    public SDKToken(String userID, String sdkUsername, String token) {
        this.userID = userID;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String get6kToken() {
        return token;
    }
}
