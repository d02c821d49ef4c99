// Stand-in for the AdMob plugin's rewarded-ad executor: ads are not rebuilt, so no ad is loaded.
package com.getcapacitor.community.admob.rewarded

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.common.util.BiConsumer

class AdRewardExecutor {
    companion object {
        /** Tells the consumer (event name, data) the ad is loaded and resolves the call. */
        fun a(executor: AdRewardExecutor, call: PluginCall, consumer: BiConsumer<*, *>?) {
            @Suppress("UNCHECKED_CAST")
            (consumer as BiConsumer<String, JSObject>?)?.accept("rewardedAdLoaded", JSObject())
            call.resolve()
        }
    }
}
