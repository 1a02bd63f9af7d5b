/*
 * Every place is keyed by its name string; switchOf and resourcesOf map the five names, and any
 * other name has no switch and no resources. The loading set guards loads per place, onLoadFailed
 * advances resourceIndex after a failure, and storing a result in adCache clears both. Showing
 * consumes the cached entry and starts the next load right away, so a place refills after each
 * show. Click caps are read from SharedPreferences on every load and show.
 */
package com.telvoza.tool.ad

import adformat.AdDisplay
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.input.ActionHandler
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.net.manager.VpManager
import com.telvoza.tool.net.model.AdResource
import app.settings.RemoteConfigApplier
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import utils.SystemUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The ads of the five places: start (app open or interstitial), banner (native), finish (interstitial), report
 * (native) and folder (interstitial). RemoteConfigApplier sets each place's switch and its resources, highest weight
 * first. A load tries the resources in that order until one fills; the ad is cached with its load time and counts as
 * gone once older than [CACHE_TIME] ([OPEN_CACHE_TIME] for app open ads). Showing takes the ad out of the cache and
 * loads the next. While the stored clicks of the last 24 hours reach clkIntCap (full-screen ads) or clkNavCap
 * (native ads), that kind of ad is neither loaded nor shown.
 */
object AdController : KoinComponent {

    /**
     * INTERSTITIAL and OPEN are full-screen ads and share the "int" click cap; NATIVE uses "nav".
     */
    enum class AdType { INTERSTITIAL, OPEN, NATIVE }

    /**
     * ad holds the SDK object that matches type; loadTime, in epoch milliseconds, drives expiry.
     */
    data class AdEntry(val ad: Any, val type: AdType, val id: String, val weight: Int, val loadTime: Long)

    /**
     * One hour, four hours and 24 hours in milliseconds.
     */
    private const val CACHE_TIME = 60 * 60 * 1000L
    private const val OPEN_CACHE_TIME = 4 * 60 * 60 * 1000L
    private const val CLICK_WINDOW = 86_400_000L

    /**
     * Volatile so a switch written on one thread is seen by loads on another.
     */
    @Volatile var startSwitch = false
    @Volatile var bannerSwitch = false
    @Volatile var finishSwitch = false
    @Volatile var reportSwitch = false
    @Volatile var folderSwitch = false

    /**
     * Copy-on-write lists can be replaced or iterated from different threads without locking, and
     * each reader sees a snapshot.
     */
    val startResources: MutableList<AdResource> = CopyOnWriteArrayList()
    val bannerResources: MutableList<AdResource> = CopyOnWriteArrayList()
    val finishResources: MutableList<AdResource> = CopyOnWriteArrayList()
    val reportResources: MutableList<AdResource> = CopyOnWriteArrayList()
    val folderResources: MutableList<AdResource> = CopyOnWriteArrayList()

    /** Places with a load under way, and the resource index each place's load is at. */
    private val loading: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val resourceIndex = ConcurrentHashMap<String, Int>()

    /** The cached ad of each place. Storing one ends that place's load; its next load starts at the top weight. */
    val adCache: MutableMap<String, AdEntry> = object : ConcurrentHashMap<String, AdEntry>() {
        // Every store goes through put, including the adCache[place] assignments in the load
        // callbacks, so a successful load always frees the place for its next load; remove does
        // not touch loading.
        override fun put(key: String, value: AdEntry): AdEntry? {
            loading.remove(key)
            resourceIndex.remove(key)
            return super.put(key, value)
        }
    }

    /** The places whose cached ad has not expired. */
    val places: Map<String, AdEntry>
        get() = adCache.filterValues { !isExpired(it) }

    /** Full-screen ads shown in this process. */
    @JvmField
    var shownCount = 0

    /** Full-screen ad clicks in this process. */
    var clickCount = 0

    /**
     * Loads the place's current resource, unless its switch is off, it has no resources, a load is under way or its
     * kind of ad is click-capped. Without [force] a place with a valid cached ad loads nothing.
     */
    fun loadAd(place: String, force: Boolean) {
        if (!switchOf(place)) return
        val resources = resourcesOf(place)
        if (resources.isEmpty()) return
        if (!force && validEntry(place) != null) return
        // If the list shrank below the saved index, getOrNull gives null and the load falls back
        // to the first resource.
        val resource = resources.getOrNull(resourceIndex[place] ?: 0) ?: resources.first()
        if (isCapped(typeOf(resource))) return
        // add is atomic, so of two concurrent calls for one place only one starts a load.
        if (!loading.add(place)) return
        val context = get<Context>()
        val request = AdRequest.Builder().build()
        Timber.d("loadAd --- place=$place, id=${resource.id}, type=${resource.type}")
        // "int" loads an interstitial, "open" an app open ad, and any other type string a native
        // ad.
        when (resource.type) {
            "int" -> com.google.android.gms.ads.interstitial.InterstitialAd.load(
                context, resource.id, request, InterstitialLoadCallback(place, resource)
            )
            "open" -> AppOpenAd.load(context, resource.id, request, OpenAdLoadCallback(place, resource))
            else -> AdLoader.Builder(context, resource.id)
                .forNativeAd { onNativeLoaded(place, resource, it) }
                .withAdListener(NavAdClickListener(place, resource))
                .build()
                .loadAd(request)
        }
    }

    /** The place's load failed: tries its next resource, or stops at the end of the list. */
    fun onLoadFailed(place: String) {
        // With three resources, failures at index 0 and 1 move to 1 and 2 with a forced load each.
        // A failure at 2 gives next 3, which is not below 3, so the index resets and the next load
        // starts at the top.
        loading.remove(place)
        val next = (resourceIndex[place] ?: 0) + 1
        if (next < resourcesOf(place).size) {
            resourceIndex[place] = next
            // force is true so a still-valid cached ad does not stop the retry.
            loadAd(place, true)
        } else {
            resourceIndex.remove(place)
        }
    }

    /** Whether the start ad can be shown now. */
    fun isReady(): Boolean {
        val entry = validEntry("start") ?: return false
        // A cached start ad whose kind is click-capped counts as not ready.
        return !isCapped(entry.type)
    }

    /**
     * Takes the place's cached ad and loads the next one. A full-screen ad is shown over [activity] (which must then
     * be an Activity) and its AdDisplay returned; a native ad comes back as a new NativeAdView. Null when there is
     * nothing to show.
     */
    fun showAd(key: String, activity: Context): Any? {
        val entry = validEntry(key)
        if (entry == null) {
            // With no usable ad, a normal load is started so that a later call may find one.
            loadAd(key, false)
            return null
        }
        if (isCapped(entry.type)) return null
        // A full-screen ad with a non-Activity context is left in the cache for a later call.
        if (entry.type != AdType.NATIVE && activity !is Activity) return null
        // The entry is removed before loading, so loadAd sees no valid ad and starts the next load
        // at once.
        adCache.remove(key)
        loadAd(key, false)
        return if (entry.type == AdType.NATIVE) {
            nativeView(activity, entry.ad as NativeAd)
        } else {
            AdDisplay(entry).also { it.show(activity as Activity) }
        }
    }

    /** Puts the cached banner ad into [container], if there is one. */
    fun loadBanner(container: ViewGroup, activity: Activity) {
        (showAd("banner", activity) as? View)?.let {
            // When no ad comes back, the container keeps its current children.
            container.removeAllViews()
            container.addView(it)
        }
    }

    private fun onNativeLoaded(place: String, resource: AdResource, ad: NativeAd) {
        adCache[place] = AdEntry(ad, AdType.NATIVE, resource.id, resource.weight, System.currentTimeMillis())
        Timber.d("loadNavAd successful --- place=$place, id=${resource.id}")
        // The "report" event is posted only while VpManager reports connected.
        if (place == "report" && VpManager.connected) {
            EventBus.getDefault().post("report")
        }
        if (paysThroughVpn()) {
            // Paid events of this ad go to an ActionHandler built with the resource that served
            // it.
            ad.setOnPaidEventListener(ActionHandler(resource))
        }
    }

    private class OpenAdLoadCallback(private val place: String, private val resource: AdResource) :
        AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(ad: AppOpenAd) {
            adCache[place] = AdEntry(ad, AdType.OPEN, resource.id, resource.weight, System.currentTimeMillis())
            Timber.d("loadOpenAd successful --- place=$place, id=${resource.id}")
            if (place == "start") {
                // Only the start place announces a loaded app open ad on the EventBus.
                EventBus.getDefault().post("start")
            }
            if (paysThroughVpn()) {
                ad.setOnPaidEventListener(ActionHandler(resource))
            }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            Timber.d("loadOpenAd failed --- place=$place, id=${resource.id}, ${error.code} ${error.message}")
            onLoadFailed(place)
        }
    }

    /** Ad revenue is uploaded only while connected with Google's traffic going through the VPN. */
    private fun paysThroughVpn(): Boolean =
        VpManager.connected && !SystemUtils.packageNames(get<Context>()).contains("com.google.android.gms")

    /**
     * Builds a plain vertical layout of headline, body and call-to-action button. Each is
     * registered as an asset view before setNativeAd, so the SDK can attach the ad to them.
     */
    private fun nativeView(context: Context, ad: NativeAd): NativeAdView {
        val adView = NativeAdView(context)
        val headline = TextView(context).apply { text = ad.headline }
        val body = TextView(context).apply { text = ad.body }
        val action = Button(context).apply { text = ad.callToAction }
        adView.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(headline)
            addView(body)
            addView(action)
        })
        adView.setHeadlineView(headline)
        adView.setBodyView(body)
        adView.setCallToActionView(action)
        adView.setNativeAd(ad)
        return adView
    }

    private fun validEntry(place: String): AdEntry? = adCache[place]?.takeUnless { isExpired(it) }

    private fun isExpired(entry: AdEntry): Boolean {
        val maxAge = if (entry.type == AdType.OPEN) OPEN_CACHE_TIME else CACHE_TIME
        // Expiry is inclusive: an interstitial loaded at time t is expired from t + 3,600,000 ms,
        // and an app open ad from t + 14,400,000 ms.
        return System.currentTimeMillis() - entry.loadTime >= maxAge
    }

    private fun typeOf(resource: AdResource): AdType = when (resource.type) {
        "int" -> AdType.INTERSTITIAL
        "open" -> AdType.OPEN
        else -> AdType.NATIVE
    }

    /** Clicks are stored by InterstitialClickCounter ("int_") and NavAdClickListener ("nav_"). */
    private fun isCapped(type: AdType): Boolean {
        val prefs = get<SharedPreferences>()
        val prefix = if (type == AdType.NATIVE) "nav" else "int"
        val cap = if (type == AdType.NATIVE) RemoteConfigApplier.clickNavCap else RemoteConfigApplier.clickInterstitialCap
        val times = prefs.getInt("${prefix}_click_times", 0)
        val lastClick = prefs.getLong("${prefix}_last_click_time", 0L)
        // With cap 3, three stored clicks whose last one was 10 hours ago block the kind; if the
        // last was 25 hours ago, they do not. With no clicks stored, lastClick 0 lies far outside
        // the window, so even cap 0 does not block.
        return times >= cap && abs(System.currentTimeMillis() - lastClick) <= CLICK_WINDOW
    }

    /**
     * Unknown places have their switch off, so loadAd returns at once for them.
     */
    private fun switchOf(place: String): Boolean = when (place) {
        "start" -> startSwitch
        "banner" -> bannerSwitch
        "finish" -> finishSwitch
        "report" -> reportSwitch
        "folder" -> folderSwitch
        else -> false
    }

    private fun resourcesOf(place: String): List<AdResource> = when (place) {
        "start" -> startResources
        "banner" -> bannerResources
        "finish" -> finishResources
        "report" -> reportResources
        "folder" -> folderResources
        else -> emptyList()
    }
}
