/*
 * Create builds the SMS text, stores it as a History through the shared model, opens
 * CreateResultActivity with that History as "create_result", and then requests the finish ad.
 */
package com.telvoza.tool.ui.type

import android.content.Intent
import androidx.fragment.app.activityViewModels
import app.binding.SmsBinding
import base.BaseBindingFragment
import com.telvoza.tool.ad.AdController
import com.telvoza.tool.room.History
import com.telvoza.tool.ui.CreateResultActivity
import com.telvoza.tool.vm.CreateViewModel
import util.TimeFormatter

/**
 * Builds an SMS code, "smsto:<number>:<message>", which History types as SMS by its prefix. Like
 * the phone form, empty fields still give an entry.
 */
class SmsFragment : BaseBindingFragment<SmsBinding>() {
    @JvmField
    val viewModel: Lazy<CreateViewModel> = activityViewModels()

    override fun initListeners() {
        binding.tvCreate.setOnClickListener {
            // For example, number 555 and message hi give "smsto:555:hi", and two empty fields
            // give "smsto::".
            val content = "smsto:${binding.etPhone.text}:${binding.etMessage.text}"
            val history = History(content, 1, QRCodeType.SMS.name, TimeFormatter.format(System.currentTimeMillis()))
            viewModel.value.addScanHistory(history)
            startActivity(Intent(requireContext(), CreateResultActivity::class.java).putExtra("create_result", history))
            // The ad is requested after the result screen has been started, on the host activity.
            AdController.showAd("finish", requireActivity())
        }
    }
}
