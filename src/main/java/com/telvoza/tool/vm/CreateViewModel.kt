/*
 * Inserts a History row through the Koin-resolved HistoryDao on an IO coroutine in the view
 * model's scope, so the call returns before the write finishes.
 */
package com.telvoza.tool.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvoza.tool.room.History
import dao.HistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CreateViewModel : ViewModel(), KoinComponent {
    fun addScanHistory(history: History) {
        viewModelScope.launch(Dispatchers.IO) {
            get<HistoryDao>().insert(history)
        }
    }
}
