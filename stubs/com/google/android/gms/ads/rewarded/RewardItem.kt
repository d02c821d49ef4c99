// Stand-in for the ads SDK's RewardItem: the reward an ad gives (ads are not rebuilt).
package com.google.android.gms.ads.rewarded

/**
 * Declares no members, unlike the ads SDK's RewardItem, which has getType and getAmount.
 */
interface RewardItem
