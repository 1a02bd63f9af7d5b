/*
 * Lists scan history from the activity-scoped HistoryViewModel in a HistoryAdapter and observes
 * its edit-mode and history LiveData. The same listener classes are reused, and their integer
 * argument selects the role.
 */
package com.telvoza.tool.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.binding.FragmentHistoryScanBinding
import com.telvoza.tool.R
import com.telvoza.tool.vm.HistoryViewModel
import home.HistoryAdapter
import app.ui.ScanHistoryClickListener
import app.ui.ScanHistoryItemListener
import observers.HistoryObserver

class ScanHistoryFragment : BaseBindingFragment<FragmentHistoryScanBinding>() {

    /**
     * This is exposed as a plain field for the listener classes to read and write.
     */
    @JvmField
    var selectedCount = 0

    val historyAdapter by lazy { HistoryAdapter() }

    /**
     * Scoped to the activity, so every fragment in that activity shares this instance.
     */
    val viewModel: HistoryViewModel by activityViewModels()

    val type: Lazy<String> = lazy {
        // Falls back to "PHONE" when the activity intent carries no "type" extra.
        requireActivity().intent.getStringExtra("type") ?: "PHONE"
    }

    override fun setupViews() {
        // Role 0 is used for edit-mode changes, and role 1 below is used for item clicks.
        viewModel.scanEditMode.observe(this, ScanHistoryItemListener(this, 0))
        viewModel.scanHistory.observe(this, HistoryObserver(this))

        binding.recyclerView.adapter = historyAdapter
        historyAdapter.setOnItemClickListener(ScanHistoryItemListener(this, 1))

        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.empty_view_scan, null)
        emptyView.findViewById<TextView>(R.id.tv_scan_qr)!!
            .setOnClickListener(
               ScanHistoryClickListener(this, 1)
            )
        historyAdapter.setEmptyView(emptyView)
        binding.delete.setOnClickListener(ScanHistoryClickListener(this, 0))
    }

    override fun onDestroyBinding() {
    }
}
