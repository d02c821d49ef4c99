// Stand-in for the ads SDK's OnUserEarnedRewardListener: told when the user earns an ad's reward.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(item: RewardItem)
}
