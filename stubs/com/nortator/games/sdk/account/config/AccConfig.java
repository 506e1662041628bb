// Stand-in for the publisher's account SDK settings.
package com.nortator.games.sdk.account.config;

public class AccConfig {
    public static boolean channelAutoLogin;
}
