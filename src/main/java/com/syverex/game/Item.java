/*
 * Defines each inventory item with its storage key, display name, firecracker price, required
 * level and description. FIRECRACKERS is the currency, with no price, no level requirement and no
 * bonus. createAction turns an item into its in-game bonus, built with the matching spark shape.
 */
package com.syverex.game;

import com.syverex.game.bonus.Bonus;
import com.syverex.game.bonus.ExtraTimeBonus;
import com.syverex.game.bonus.FreezeBonus;
import com.syverex.game.bonus.LongerLoopBonus;
import com.syverex.game.bonus.SeparateBonus;
import com.syverex.game.bonus.ZapBonus;
import com.syverex.game.spark.SparkFactory;
import com.syverex.game.spark.SparkKind;

public enum Item {
    FIRECRACKERS("firecrackers", "", 0, 0, ""),

    SEPARATOR("separator", "Separator", 25, 33,
              "Groups sparks by color and splits them up, making them easier to capture"),

    FREEZER("freezer", "Freezer", 12, 18,
            "Temporarily freezes all sparks in place, so they can't run away"),

    LOOPLONGER("looplonger", "Longer Loop", 7, 10,
               "Lengthens your loop line so you can capture more sparks without letting any get away"),

    EXTRATIME("extratime", "Extra Time", 12, 45,
              "Adds 15 seconds to the clock. Why rush?"),

    ZAPPER("zapper", "Zapper", 15, 57,
           "Zaps all the sparks of one color from the board. Rotates through all colors so you can choose which to zap.");

    /**
     * Key used in the inventory map and as the suffix of analytics keys.
     */
    public String key;
    public String displayName;
    /**
     * Firecrackers charged per unit by buyItem.
     */
    public int price;
    /**
     * Highest unlocked level required before the item is available; 0 means it is never locked.
     */
    public int unlockLevel;
    public String description;

    private Item(String key, String displayName, int price, int unlockLevel, String description) {
        this.key = key;
        this.displayName = displayName;
        this.price = price;
        this.unlockLevel = unlockLevel;
        this.description = description;
    }

    /**
     * Builds a new factory and bonus on every call. ZAPPER takes the zap shape and the other
     * bonuses take the standard shape; FIRECRACKERS falls through to default and returns null.
     */
    public Bonus createAction(GameState gameState) {
        Bonus result = null;
        SparkFactory factory;

        switch(this) {
            case EXTRATIME:
                factory = new SparkFactory(SparkKind.ADDTIME);
                result = new ExtraTimeBonus(gameState).setShape(factory.createStandard());
                break;

            case FREEZER:
                factory = new SparkFactory(SparkKind.FREEZE);
                result = new FreezeBonus(gameState).setShape(factory.createStandard());
                break;

            case LOOPLONGER:
                factory = new SparkFactory(SparkKind.LOOPEXTEND);
                result = new LongerLoopBonus(gameState).setShape(factory.createStandard());
                break;

            case SEPARATOR:
                factory = new SparkFactory(SparkKind.SEPARATE);
                result = new SeparateBonus(gameState).setShape(factory.createStandard());
                break;

            case ZAPPER:
                factory = new SparkFactory(SparkKind.ZAP);
                result = new ZapBonus(gameState).setShape(factory.createZap());
                break;

            default:
                break;
        }

        return result;
    }
}
