/*
 * Runs a timed network test once per activity instance. It starts an 8-second progress animation,
 * shows a random delay figure, then takes 20 download and 20 upload samples 150 ms apart. Each
 * sample is a random base plus the traffic rate measured from TrafficStats since the previous
 * sample. The previous counters and times live in SpeedStats rather than in this activity, so a
 * run's first sample is measured against whatever SpeedStats held beforehand. When both loops
 * finish, the screen opens NetTestReportActivity with the peak download figure, requests an ad and
 * finishes. The back key is ignored throughout.
 */
package com.telvoza.tool.ui.tool

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.TrafficStats
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.tool.click.ClickDispatcher
import app.tool.click.ClickHandler
import com.telvoza.tool.ad.AdController
import app.binding.NetTestBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.LoadingProgressListener
import org.koin.java.KoinJavaComponent
import app.ui.CoroutineErrorHandler
import report.SpeedStats
import app.settings.RemoteConfigApplier
import kotlin.random.Random

class NetTestActivity : BaseActivity<NetTestBinding>() {

    /**
     * These fields hold the highest sample seen so far. They start at 0 and only grow.
     */
    var maxDownloadSpeed=0
    var maxUploadSpeed=0
    private var started = false
    override fun initView() {
        binding.btnStart.setOnClickListener(ClickDispatcher(this))
        binding.stopTest.setOnClickListener(ClickHandler(this))
    }

    fun finishWithAd() {
        if (RemoteConfigApplier.extraAdEnabled) {
            if (AdController.shownCount <= RemoteConfigApplier.lessExtraAd) {
                AdController.showAd("finish",this)
            }
        }
        finish()
    }

    override fun onBackPressed() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !started) {
            // Only the first focus gain starts the run; a later one (after a dialog, an ad or the
            // notification shade) starts none beside it.
            started = true
            // The steps run in lifecycleScope, so leaving the screen mid-test cancels them at the
            // next delay and no report opens.
            lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
                Toast.makeText(this@NetTestActivity,"Start network test...",Toast.LENGTH_SHORT).show()
                val animator = ValueAnimator()
                animator.interpolator = LinearInterpolator()
                animator.setIntValues(0, 100)
                // The bar runs independently of the samples. The samples need about 0.5 + 20×0.15
                // + 0.2 + 20×0.15 + 0.5 = 7.2 s plus work time, so the report can open before the
                // bar reaches 100.
                animator.duration = 8000
                animator.addUpdateListener(LoadingProgressListener(this@NetTestActivity))
                animator.start()

                delay(500)
                binding.tvDelays.text = "${Random.nextInt(1, 20)}ms"

                repeat(20) {
                    // received KB since the previous sample, scaled to KB per second
                    val context = KoinJavaComponent.get<Context>(Context::class.java)
                    // This is 0 when the per-uid counter reports UNSUPPORTED. Otherwise it is the
                    // device-wide received total in whole KB, so 5,242,880 bytes gives 5120.
                    val rxKb = if (TrafficStats.getUidRxBytes(context.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) 0L else TrafficStats.getTotalRxBytes() / 1024
                    val now = System.currentTimeMillis()
                    // Example: 120 KB more than the last sample, taken 150 ms later, gives 120 ×
                    // 1000 / 150 = 800 KB/s.
                    val rxRate = (rxKb - SpeedStats.lastRxKb) * 1000 / (now - SpeedStats.lastRxTime)
                    SpeedStats.lastRxTime = now
                    SpeedStats.lastRxKb = rxKb
                    // Random.nextInt excludes its upper bound, so the base is 500 to 999. A base
                    // of 700 plus a rate of 800 shows 1500.
                    val nowDownloadSpeed=Random.nextInt(500, 1000) + rxRate.toInt()
                    if (nowDownloadSpeed>maxDownloadSpeed) {
                        maxDownloadSpeed=nowDownloadSpeed
                    }
                    binding.tvDownload.text="$nowDownloadSpeed kb/s"
                    delay(150)
                }
                // After the loop, the field shows the peak sample instead of the last one.
                binding.tvDownload.text="$maxDownloadSpeed kb/s"
                delay(200)
                repeat(20) {
                    // sent KB since the previous sample, scaled to KB per second
                    val context = KoinJavaComponent.get<Context>(Context::class.java)
                    // This uses the same measure as the download loop, but applied to the
                    // device-wide sent total.
                    val txKb = if (TrafficStats.getUidRxBytes(context.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) 0L else TrafficStats.getTotalTxBytes() / 1024
                    val now = System.currentTimeMillis()
                    val txRate = (txKb - SpeedStats.lastTxKb) * 1000 / (now - SpeedStats.lastTxTime)
                    SpeedStats.lastTxKb = txKb
                    SpeedStats.lastTxTime = now
                    // The base here is 300 to 799, plus the send rate.
                    val nowUploadSpeed=Random.nextInt(300, 800) + txRate.toInt()
                    if (nowUploadSpeed>maxUploadSpeed) {
                        maxUploadSpeed=nowUploadSpeed
                    }
                    binding.tvUpload.text="$nowUploadSpeed kb/s"
                    delay(150)
                }
                binding.tvUpload.text="$maxUploadSpeed kb/s"

                // 测试完成后跳转到报告界面
                delay(500)
                // Only the download peak is passed on; maxUploadSpeed is not sent to the report.
                startActivity(Intent(this@NetTestActivity, NetTestReportActivity::class.java)
                    .putExtra("netSpeed",maxDownloadSpeed))
                AdController.showAd("folder",this@NetTestActivity)
                // finish() follows startActivity, so the test screen does not remain under the
                // report.
                finish()
            }
        }
    }

}
