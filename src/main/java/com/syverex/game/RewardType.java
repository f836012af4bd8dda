/*
 * Reward sources, each with its own stored schedule and value.
 */
package com.syverex.game;

public enum RewardType {
    GIFT, AD
}
