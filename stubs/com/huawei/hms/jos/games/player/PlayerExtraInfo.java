// Stand-in for the HMS player's real-name facts.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final boolean realName;
    private final boolean adult;

    public PlayerExtraInfo(boolean realName, boolean adult) {
        this.realName = realName;
        this.adult = adult;
    }

    public boolean getIsRealName() {
        return realName;
    }

    public boolean getIsAdult() {
        return adult;
    }
}
