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
     * Both tabs start out of edit mode; the non-null initial values let the toggles negate them with !!.
     */
    val scanEditMode = MutableLiveData<Boolean>().apply { value = false }
    val createEditMode = MutableLiveData<Boolean>().apply { value = false }

    var scanHistory: LiveData<List<History>> = get<HistoryDao>().scanHistories()
    var createHistory: LiveData<List<History>> = get<HistoryDao>().createHistories()

    // Flips the scan tab's edit mode only when its list holds entries of the given type.
    fun toggleScanEditMode(type: String) {
        // An empty filter result leaves the mode unchanged, so tapping a section with no
        // matching entries does nothing.
        if (HistoryItems.build(type, scanHistory.value.orEmpty()).isEmpty()) {
            return
        } else {
            if (scanHistory.value?.isEmpty() == true) {
                return
            }
            scanEditMode.value = !scanEditMode.value!!
        }
    }

    // Flips the create tab's edit mode only when its list holds entries of the given type.
    fun toggleCreateEditMode(type: String) {
        if (HistoryItems.build(type, createHistory.value.orEmpty()).isEmpty()) {
            return
        } else {
            createEditMode.value = !createEditMode.value!!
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
    fun leaveScanEditMode(type: String) {
        scanEditMode.value = false
    }

    // The same for the create tab.
    @Suppress("UNUSED_PARAMETER")
    fun leaveCreateEditMode(type: String) {
        createEditMode.value = false
    }
}
