/*
 * Tracks each player's level and experience, stored through PlayerManager under the "level" and
 * "exp" keys. Reaching the next level costs 25 times the current level. addExp adds experience,
 * subtracts that cost once the total reaches it, and raises the level by one. getProgress shows
 * the same ratio as a ten-segment bar followed by a percentage.
 */
package dev.luan.core.core.level;

import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;

import java.text.DecimalFormat;
import java.util.UUID;

public class LevelManager {

    public int getLevel ( UUID uuid ) {
        return PlayerManager.getInstance().getIntValue( uuid, "level" );
    }

    public void addLevel ( UUID uuid, String player_name, int value ) {
        PlayerManager.getInstance().setIntValue( uuid, player_name, "level", getLevel( uuid ) + value );
    }

    public String getProgress ( UUID uuid ) {
        double exp = getExp( uuid );
        double requiredPoints = getRequiredPoints( getLevel( uuid ) );
        String progress = "▌▌▌▌▌▌▌▌▌▌";
        // At level 0 nothing is required, so the next level is reached: 100 percent.
        double percent = requiredPoints <= 0 ? 100 : ( exp / requiredPoints ) * 100;
        // number of filled bar segments, taken from the first digit of the percentage; from 100
        // percent on the bar is full
        int i = percent >= 100 ? 10 : Integer.parseInt( String.valueOf( percent ).substring( 0, 1 ) );

        // Below 10 percent the first digit is a units digit: 7.5 would otherwise fill 7 segments,
        // so the bar is left empty instead.
        if ( percent < 10 ) i = 0;

        DecimalFormat decimalFormat = new DecimalFormat( "####0.0" );

        return ServerMessage.getColor( progress.substring( 0, i ), CustomColor.LIGHT_BLUE ) + "§7" +
                progress.substring( i, progress.length() ) + " §8(§7" + decimalFormat.format( percent ) + "%§8)";
    }

    public double getExp ( UUID uuid ) {
        return PlayerManager.getInstance().getDoubleValue( uuid, "exp" );
    }

    public double getRequiredPoints ( int level ) {
        return 25.0 * level;
    }

    public void addExp ( UUID uuid, String player_name, double value ) {
        value += getExp( uuid );

        double requiredPoints = getRequiredPoints( getLevel( uuid ) );

        // At most one level-up happens per call. At level 2 (cost 50) with 40 exp, adding 130
        // gives 170, and 120 exp is kept at level 3. At level 0 the cost is 0, so any call raises
        // the level.
        if ( value >= requiredPoints ) {
            value -= requiredPoints;

            addLevel( uuid, player_name, 1 );
        }

        PlayerManager.getInstance().setDoubleValue( uuid, player_name, "exp", value );
    }

}
