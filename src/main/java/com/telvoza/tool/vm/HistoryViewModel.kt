package com.telvoza.tool.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvoza.tool.room.History
import dao.HistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import historylist.HistoryItems

class HistoryViewModel : ViewModel(), KoinComponent {

    /**
     * Both lists start hidden; the non-null initial values let the toggles negate them with !!.
     */
    val recentVisible = MutableLiveData<Boolean>().apply { value = false }
    val allVisible = MutableLiveData<Boolean>().apply { value = false }

    var recentHistory: LiveData<List<History>> = get<HistoryDao>().recentHistories()
    var allHistory: LiveData<List<History>> = get<HistoryDao>().allHistories()

    // Flips the recent list's visibility only when it holds entries of the given type.
    fun applyToFirstTab(type: String) {
        // An empty filter result leaves visibility unchanged, so tapping a section with no
        // matching entries does nothing.
        if (HistoryItems.build(type, recentHistory.value.orEmpty()).isEmpty()) {
            return
        } else {
            if (recentHistory.value?.isEmpty() == true) {
                return
            }
            recentVisible.value = !recentVisible.value!!
        }
    }

    // Flips the full list's visibility only when it holds entries of the given type.
    fun applyToSecondTab(type: String) {
        if (HistoryItems.build(type, allHistory.value.orEmpty()).isEmpty()) {
            return
        } else {
            allVisible.value = !allVisible.value!!
        }
    }

    fun deleteHistories(histories: List<History>) {
        // Runs on the IO dispatcher inside viewModelScope, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            get<HistoryDao>().delete(histories)
        }
    }

    // Leaves the scan tab's edit mode after a delete or a page change. The list itself needs no
    // reload: Room's LiveData emits again once the rows change.
    @Suppress("UNUSED_PARAMETER")
    fun loadScanHistory(type: String) {
        recentVisible.value = false
    }

    // The same for the create tab.
    @Suppress("UNUSED_PARAMETER")
    fun loadCreateHistory(type: String) {
        allVisible.value = false
    }
}
