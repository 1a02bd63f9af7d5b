package com.telvoza.tool.ui

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import camera.CameraFeed
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.telvoza.tool.room.History
import dao.HistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import util.TimeFormatter

/**
 * Uses Any as its binding type: it shows no layout of its own. It reads one code from the camera
 * frame, saves it as scan history (type 0) and opens ScanResultActivity with it.
 */
class ScanActivity : BaseActivity<Any>() {

    override fun initView() {
        val content = CameraFeed.capture()?.let { decode(it) }
        if (content == null) {
            Toast.makeText(this, "No code found", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val history = History(content, 0, createTime = TimeFormatter.format(System.currentTimeMillis()))
        val historyDao = get<HistoryDao>()
        lifecycleScope.launch {
            // Saved before the result opens, so the entry is in the Scan tab by then.
            withContext(Dispatchers.IO) { historyDao.insert(history) }
            startActivity(
                Intent(this@ScanActivity, ScanResultActivity::class.java)
                    .putExtra("scan_result", history)
                    .putExtra("from", "Scan")
            )
            finish()
        }
    }

    /**
     * The text of the one code in [picture], or null when it holds none. A product barcode
     * (EAN/UPC) gets a "Product:" prefix, by which History types it PRODUCT.
     */
    private fun decode(picture: Bitmap): String? {
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        val source = RGBLuminanceSource(picture.width, picture.height, pixels)
        val result = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: ReaderException) {
            return null
        }
        return if (result.barcodeFormat in PRODUCT_FORMATS) "Product:${result.text}" else result.text
    }

    companion object {
        private val PRODUCT_FORMATS = setOf(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)
    }
}
