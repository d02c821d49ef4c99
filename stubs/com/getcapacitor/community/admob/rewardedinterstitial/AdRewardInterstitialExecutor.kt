// Stand-in for the AdMob plugin's rewarded-interstitial executor: ads are not rebuilt, so no ad is loaded.
package com.getcapacitor.community.admob.rewardedinterstitial

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.common.util.BiConsumer

class AdRewardInterstitialExecutor {
    companion object {
        /** Tells the consumer (event name, data) the ad is loaded and resolves the call. */
        fun a(executor: AdRewardInterstitialExecutor, call: PluginCall, consumer: BiConsumer<*, *>?) {
            @Suppress("UNCHECKED_CAST")
            (consumer as BiConsumer<String, JSObject>?)?.accept("rewardedInterstitialAdLoaded", JSObject())
            call.resolve()
        }
    }
}
