// Stand-in for the ads plugin's rewarded-ad callbacks: the plugin to notify and the reward data to send.
package com.g12.capacitor.admob.ads

import com.getcapacitor.Plugin

class RewardedAdCallbacks(val plugin: Plugin, val rewardData: Any?)
