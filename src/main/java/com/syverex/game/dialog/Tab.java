/*
 * Pages of the bonus dialog; CURRENT leaves the shown page unchanged.
 */
package com.syverex.game.dialog;

public enum Tab {
    INVENTORY,
    FIRECRACKERS,
    CURRENT,
}
