/*
 * Shows the QR code for a history entry passed in the intent, and lets the user share it or save
 * it to the shared picture collection. initView draws the bitmap once with ZXing, shows it,
 * attaches listeners to the back, save and share views and the banner, and rebuilds the layout's
 * vertical constraints. The bitmap field is the state they share: share() writes it to a cached
 * PNG handed out through a FileProvider, and SavePhotoCallback writes it to MediaStore after
 * permission is granted, so both need initView to have run first. Back and finishWithAd may
 * request a "finish" ad before the screen closes.
 */
package com.telvoza.tool.ui

import android.content.ContentValues
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import click.ClickTracker
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.room.History
import app.ui.CreateResultClickListener
import app.ui.CreateResultSaveListener
import app.settings.RemoteConfigApplier
import app.binding.CreateResultBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionCallback
import java.io.File
import java.io.FileOutputStream

class CreateResultActivity : BaseActivity<CreateResultBinding>() {

    /**
     * Read from the "create_result" parcelable extra on first access, which is the encodeQr call
     * in initView; without the extra a placeholder History is built instead.
     */
    private val history: History by lazy {
        intent.getParcelableExtra("create_result") ?: History("qr", 0, "", "")
    }

    /**
     * The QR image of history.content, drawn at the start of initView; a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmap: Bitmap

    override fun onBackPressed() = finishWithAd()

    override fun onStart() {
        super.onStart()
        // A null result, or a view that is not a NativeAdView, returns early and leaves adView as
        // it was; otherwise its old children are replaced, so repeated onStart calls never stack
        // ads.
        val nativeAdView = AdController.showAd("report", this) as? NativeAdView ?: return
        with(binding) {
            adView.removeAllViews()
            adView.addView(nativeAdView)
        }
    }

    override fun initView() {
        // Runs on the calling thread before any listener is attached, so share and save always
        // find bitmap set.
        bitmap = encodeQr(history.content, QR_SIZE)

        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.ivQr.setImageBitmap(bitmap)
            }
        }
        with(binding) {
            ivBack.setOnClickListener(CreateResultClickListener(this@CreateResultActivity, 0))
            tvSave.setOnClickListener(CreateResultSaveListener(this@CreateResultActivity, 0))
            tvShare.setOnClickListener(CreateResultClickListener(this@CreateResultActivity, 1))
        }

        binding.bannerView.setOnClickListener(CreateResultSaveListener(this, 1))

        // 14 dp is converted with the system display metrics, e.g. 28 px at density 2.0, and used
        // as the gap below topLayout, below bannerView and above the parent's bottom.
        val extraMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
        val constraintSet = ConstraintSet()
        // Cloning copies the layout's current constraints, so only the edges connected below
        // change and the others keep their XML values.
        constraintSet.clone(binding.variableLayout)
        constraintSet.connect(binding.topLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(binding.bannerView.id, ConstraintSet.TOP, binding.topLayout.id, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.connect(binding.adView.id, ConstraintSet.TOP, binding.bannerView.id, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.connect(binding.adView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, extraMargin)
        constraintSet.applyTo(binding.variableLayout)

        ClickTracker.track(this)
    }

    /**
     * The save runs in the activity's lifecycleScope: saveToAlbum moves the PNG write to the IO
     * dispatcher, and the toast then shows back on the main thread.
     */
    class SavePhotoCallback(private val activity: CreateResultActivity) : PermissionCallback {
        override fun onGranted(permissions: List<String>, all: Boolean) {
            with(activity) {
                lifecycleScope.launch {
                    bitmap.saveToAlbum(history.content)
                    Toast.makeText(activity, "Picture saved successfully", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * A denial does nothing, so no message is shown and nothing is saved.
         */
        override fun onDenied(permissions: List<String>, all: Boolean) {}
    }


    /** Shares the QR image through the app's FileProvider. */
    fun share() {
        // The file name is fixed, so each share overwrites the previous qr.png in the cache.
        val dir = File(cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "qr.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared in the manifest whose paths include the
        // cache "images" folder, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, null))
    }

    /**
     * Adds the image to the shared Pictures album under a generated file name; [name] (the code's
     * content, which may hold '/' or ':') goes into its description.
     */
    private suspend fun Bitmap.saveToAlbum(name: String) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            // The display name comes from the current time in milliseconds, so saves made in
            // different milliseconds get different names.
            put(MediaStore.Images.Media.DISPLAY_NAME, "QR_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DESCRIPTION, name)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q, so older versions leave the folder
                // choice to MediaStore.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        // When insert returns null, the block returns without writing anything.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext
        contentResolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Draws [content] as a black-on-white QR code of [size] x [size] pixels. */
    private fun encodeQr(content: String, size: Int): Bitmap {
        // UTF-8 lets non-ASCII content encode, and a margin of 1 keeps a quiet zone one module
        // wide instead of the wider default.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val width = matrix.width
        // Cells are laid out row by row: with width 800, index 1601 maps to x = 1601 % 800 = 1 and
        // y = 1601 / 800 = 2.
        val pixels = IntArray(width * matrix.height) { i ->
            if (matrix.get(i % width, i / width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    fun finishWithAd() {
        // The extra ad needs the remote flag and shownCount at most lessExtraAd, e.g. a limit of 3
        // allows counts 0 to 3; finish runs either way.
        val addExtra = RemoteConfigApplier.extraAdEnabled &&
            (AdController.shownCount <= RemoteConfigApplier.lessExtraAd)
        if (addExtra) AdController.showAd("finish", this@CreateResultActivity)
        finish()
    }

    companion object {
        /**
         * Width and height in pixels requested from QRCodeWriter for the square code.
         */
        private const val QR_SIZE = 800
    }
}
