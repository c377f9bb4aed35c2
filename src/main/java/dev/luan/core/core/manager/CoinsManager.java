/*
 * Reads and writes a player's coin balance, the integer "coins" value held by PlayerManager. The
 * add and remove methods read the current balance and write back the sum or difference.
 */
package dev.luan.core.core.manager;

import java.text.DecimalFormat;
import java.util.UUID;

public class CoinsManager {

    public String getCoinsString(UUID uuid){
        DecimalFormat coinsFormat = new DecimalFormat("##,###,###");
        // Uses dots as thousands separators, so 1234567 becomes "1.234.567".
        return coinsFormat.format(getCoins(uuid)).replaceAll(",", ".");
    }

    public int getCoins ( UUID uuid ) {
        return PlayerManager.getInstance().getIntValue( uuid, "coins" );
    }

    public void setCoins ( UUID uuid, String player_name, int value ) {
        PlayerManager.getInstance().setIntValue( uuid, player_name, "coins", value );
    }

    public void addCoins ( UUID uuid, String player_name, int value ) {
        PlayerManager.getInstance().setIntValue( uuid, player_name, "coins", getCoins( uuid ) + value );
    }

    public void removeCoins ( UUID uuid, String player_name, int value ) {
        PlayerManager.getInstance().setIntValue( uuid, player_name, "coins", getCoins( uuid ) - value );
    }

}
