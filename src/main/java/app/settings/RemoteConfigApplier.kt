/*
 * Applies a nullable GlobalConfig to shared singleton state. applyConfig rewrites each known ad
 * space's switch and weight-sorted resource list in AdController, hands connect configs to
 * VpsManager, copies scalar settings into this object's fields and finally updates ProxyBlockList.
 * The fields keep their declared defaults until a config carries a non-null value for them, so
 * callers read them directly after applyConfig runs. Koin must already provide a Context, because
 * the block-list step fetches one on every call, even for a null config.
 */
package app.settings

import android.content.Context

import ads.ResourceWeightComparator
import ads.StartAdFlags

import com.telvoza.tool.ad.AdController
import com.telvoza.tool.net.manager.VpsManager
import com.telvoza.tool.net.model.GlobalConfig

import org.koin.core.component.KoinComponent

import timber.log.Timber

import proxy.ProxyBlockList

object RemoteConfigApplier:KoinComponent{
    /**
     * These defaults hold until applyConfig sees a non-null matching value; a later config that
     * omits a value leaves the last applied one in place.
     */
    var vpnGuideEnabled : Boolean = true
    var connectLoadLimit: Int= 10
    var startPageTime: Int = 10
    var priorityCountry: String = "US"
    fun applyConfig(config: GlobalConfig?) {
        try {
            config?.adConfigs?.forEach {
                when (it.adSpace) {
                    "start" -> {
                        AdController.startSwitch = it.adSwitch
                        // An empty resource list leaves the previous start resources untouched,
                        // while the switch above is still updated.
                        if (it.adResource.isNotEmpty()) {
                            AdController.startResources.clear()
                            var hasInt = false
                            var hasOpen = false
                            it.adResource.forEach { resource ->
                                if (resource.type == "int") {
                                    hasInt = true
                                }
                                if (resource.type == "open") {
                                    hasOpen = true
                                }
                            }
                            // With both interstitial and open resources, only one of the two types is kept
                            if (hasInt && hasOpen) {
                                // The mixed case keeps a single type and drops all others: for
                                // types int, open, int, an enabled flag keeps the one open
                                // resource, otherwise the two int ones, each sorted by
                                // ResourceWeightComparator.
                                if (StartAdFlags.enabled) {
                                    AdController.startResources.addAll(
                                        it.adResource.filter { resource ->
                                            resource.type == "open"
                                        }.sortedWith(ResourceWeightComparator())
                                    )
                                } else {
                                    AdController.startResources.addAll(
                                        it.adResource.filter { resource ->
                                            resource.type == "int"
                                        }.sortedWith(ResourceWeightComparator())
                                    )
                                }
                            } else {
                                // Without a mix, every resource is kept whatever its type, so a
                                // list of only int resources passes through whole.
                                AdController.startResources.addAll(it.adResource.sortedWith(ResourceWeightComparator()))
                            }
                        }
                    }

                    "banner" -> {
                        // Banner, finish, report and folder follow the same rule: the switch is
                        // always copied, and the list is replaced only when the new one is
                        // non-empty.
                        AdController.bannerSwitch = it.adSwitch
                        if (it.adResource.isNotEmpty()) {
                            AdController.bannerResources.clear()
                            AdController.bannerResources.addAll(it.adResource.sortedWith(
                                ResourceWeightComparator()
                            ))
                        }
                    }

                    "finish" -> {
                        AdController.finishSwitch = it.adSwitch
                        if (it.adResource.isNotEmpty()) {
                            AdController.finishResources.clear()
                            AdController.finishResources.addAll(it.adResource.sortedWith(
                                ResourceWeightComparator()
                            ))
                        }
                    }

                    "report" -> {
                        AdController.reportSwitch = it.adSwitch
                        if (it.adResource.isNotEmpty()) {
                            AdController.reportResources.clear()
                            AdController.reportResources.addAll(it.adResource.sortedWith(
                                ResourceWeightComparator()
                            ))
                        }
                    }

                    "folder" -> {
                        AdController.folderSwitch = it.adSwitch
                        if (it.adResource.isNotEmpty()) {
                            AdController.folderResources.clear()
                            AdController.folderResources.addAll(it.adResource.sortedWith(
                                ResourceWeightComparator()
                            ))
                        }
                    }

                    else -> {

                    }
                }
            }
        } catch (e: Exception) {
            // A failure stops the loop, leaving ad spaces handled earlier updated and later ones
            // unchanged; the settings below still apply.
            Timber.e(e)
        }
        // Each block overwrites its target only when both the config and that value are non-null;
        // a null config skips all of them.
        config?.connectConfigs?.let {
            VpsManager.connectConfigs = it
        }
        config?.startPageTime?.let {
            startPageTime = it
        }
        config?.requestInterval?.let {
            requestInterval = it
        }
        config?.priorityCountry?.let {
            priorityCountry = it
        }
        config?.extraAdSwitch?.let {
            extraAdEnabled = it
        }
        config?.lessExtraAd?.let {
            lessExtraAd = it
        }
        config?.blkPxyList?.let {
            blockProxyList = it
        }
        config?.clkIntCap?.let {
            clickInterstitialCap = it
        }
        config?.clkNavCap?.let {
            clickNavCap = it
        }
        config?.firstOpenPage?.let {
            firstOpenPage = it
        }
        config?.ifCardShow?.let {
            ifCardShow = it
        }
        config?.vpnGuideSwitch?.let {
            vpnGuideEnabled = it
        }
        config?.cnctinLoad?.let{
            connectLoadLimit = it
        }
        // Apply the remote proxy block list switch
        if (blockProxyList) {
            // Runs on every call with the current blockProxyList; when enabled, three fixed
            // package names plus this app's own package name are passed to ProxyBlockList.
            val blockedPackages: Set<String> =
                setOf("com.google.android.gms", "com.google.android.gsf", "com.android.vending",getKoin().get<Context>().packageName)
            ProxyBlockList.update(getKoin().get<Context>(), blockedPackages)
            Timber.d("open blk")
        } else {
            ProxyBlockList.update(getKoin().get<Context>(), emptySet())
            Timber.d("close blk")
        }
    }

    /**
     * Declared after applyConfig but initialized at object creation like the fields above, so this
     * position does not change the defaults.
     */
    var requestInterval: Int = 60
    @JvmField
    var extraAdEnabled: Boolean = true
    @JvmField
    var lessExtraAd: Int = 1
    var blockProxyList: Boolean = false
    var clickInterstitialCap: Int = 2
    var clickNavCap: Int = 2
    var firstOpenPage: Boolean = true
    var ifCardShow: Boolean = false
}
