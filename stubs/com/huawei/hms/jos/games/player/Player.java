// Stand-in for the HMS game player: id and signs are name-based UUID digests of the account's fields and the sign time.
package com.huawei.hms.jos.games.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String openId;
    private final String accessToken;
    private final String playerId;
    private final String signTs;
    /**
     * Fixed at 1 in this stub, unlike HMS, where the level comes from the player's game profile.
     */
    private final int level = 1;

    public Player(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.playerId = digest(openId).substring(0, 16);
        this.signTs = String.valueOf(System.currentTimeMillis());
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLevel() {
        return level;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return digest(playerId + level + signTs);
    }

    public String getOpenIdSign() {
        return digest(openId + signTs);
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
