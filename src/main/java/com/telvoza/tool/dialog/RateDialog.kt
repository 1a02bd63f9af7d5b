/*
 * Shows a dialog whose rating bar passes each rating change to onRatingSelected from a coroutine
 * on the dialog's lifecycleScope.
 */
package com.telvoza.tool.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope
import app.binding.DialogRateBinding
import kotlinx.coroutines.launch

/**
 * Asks for a rating; the rating the user picks goes to onRatingSelected.
 */
class RateDialog(context: Context) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fromUser flag is ignored, so every change, not only a user's touch, launches its own
        // call.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            lifecycleScope.launch { onRatingSelected(rating) }
        }
    }
}
