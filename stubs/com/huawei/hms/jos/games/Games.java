// Stand-in for HMS game services: the float window only logs (tag "HmsGames"); the player is the signed-in account's.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class Games {
    public static final String TAG = "HmsGames";

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static class BuoyClient {
        public void showFloatWindow() {
            Log.i(TAG, "showFloatWindow");
        }

        public void hideFloatWindow() {
            Log.i(TAG, "hideFloatWindow");
        }
    }

    public static class PlayersClient {
        public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
            AuthAccount account = AccountAuthManager.getSignedInAccount();
            if (account == null) {
                return new Task<>(null, new ApiException(2, "nobody signed in"));
            }
            return new Task<>(new Player(account.getOpenId(), account.getAccessToken()), null);
        }

        public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
            // Always reports a real-name adult and ignores transactionId in this stub, unlike HMS,
            // where the player's actual real-name and adult status is looked up.
            return new Task<>(new PlayerExtraInfo(true, true), null);
        }
    }
}
