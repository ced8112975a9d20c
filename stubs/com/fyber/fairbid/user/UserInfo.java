// Stand-in for Fyber's FairBid ad SDK: the user's id.
package com.fyber.fairbid.user;

public class UserInfo {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
