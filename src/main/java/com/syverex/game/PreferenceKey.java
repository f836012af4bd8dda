/*
 * Names whose name() strings key the reward and unlock entries in rewardState.
 */
package com.syverex.game;

enum PreferenceKey {
    LAST_REWARD_TIME, NEXT_REWARD_TIME, NEXT_REWARD_VALUE, LAST_AD_TIME, NEXT_AD_TIME, NEXT_AD_VALUE, NEXT_UNLOCK_VALUE
}
