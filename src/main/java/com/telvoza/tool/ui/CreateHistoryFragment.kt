/*
 * Lists created-code history from a HistoryViewModel shared with the host activity. createHistory
 * updates go to ActionHandler, and createEditMode changes go to CreateHistoryItemListener. Item
 * taps, the empty view's create button and the delete button reuse those listener classes, told
 * apart by the int argument 0 or 1.
 */
package com.telvoza.tool.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import app.binding.FragmentHistoryCreateBinding
import app.input.ActionHandler
import app.ui.CreateHistoryClickListener
import app.ui.CreateHistoryItemListener
import com.telvoza.tool.R
import com.telvoza.tool.vm.HistoryViewModel
import home.HistoryAdapter

class CreateHistoryFragment : BaseBindingFragment<FragmentHistoryCreateBinding>() {
    val historyAdapter: HistoryAdapter by lazy { HistoryAdapter() }
    val viewModel: HistoryViewModel by activityViewModels()
    @JvmField
    var selectedCount = 0
    @JvmField
    val typeLazy: Lazy<String> = lazy { requireActivity().intent.getStringExtra("type") ?: "PHONE" }

    override fun initData() {}

    override fun initViews() {
        viewModel.createEditMode.observe(this, CreateHistoryItemListener(this, 0))
        viewModel.createHistory.observe(this, ActionHandler(this))
        viewBinding!!.recyclerView.adapter = historyAdapter

        historyAdapter.setOnItemClickListener(CreateHistoryItemListener(this, 1))
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.empty_view_create, null)
        emptyView.findViewById<TextView>(R.id.tv_create_qr)!!.setOnClickListener(CreateHistoryClickListener(this, 1))

        historyAdapter.setEmptyView(emptyView)

        viewBinding!!.delete.setOnClickListener(
            CreateHistoryClickListener(
                this,
                0
            )
        )
    }
}
