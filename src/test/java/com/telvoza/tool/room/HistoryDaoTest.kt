/*
 * Exercises the history DAO the app registers in Koin. Rows of type 0 appear in scanHistories and
 * rows of type 1 in createHistories, a repeated content replaces its row, and delete removes
 * exactly the rows it is given. The backend is started only so the app's start has a base URL.
 */
package com.telvoza.tool.room

import android.os.Looper
import backend.BackendServer
import dao.HistoryDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryDaoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("api.base.url", BackendServer.start().baseUrl())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun scanAndCreatedHistoriesAreListedByTypeAndDeletedExactly() {
        val dao = GlobalContext.get().get<HistoryDao>()
        val web = History("https://a.example", 0, createTime = "1")
        val phone = History("tel:123", 0, createTime = "2")
        val created = History("hello", 1, createTime = "3")
        val phoneAgain = phone.copy(createTime = "4")
        // The same content again replaces its row instead of failing on the primary key.
        runBlocking { listOf(web, phone, created, phoneAgain).forEach { dao.insert(it) } }
        // Room's LiveData runs its query only while observed, so an empty observer keeps value
        // filled.
        val recent = dao.scanHistories().apply { observeForever {} }
        val all = dao.createHistories().apply { observeForever {} }

        // The scan list is compared as a set since its order is not checked; phone appears only as
        // its later copy.
        waitFor { recent.value?.toSet() == setOf(web, phoneAgain) && all.value == listOf(created) }
        // codeType was never passed for web, yet the stored row reads WEB.
        assertEquals("WEB", recent.value!!.first { it.content == web.content }.codeType)

        runBlocking { dao.delete(listOf(web, created)) }
        waitFor { recent.value == listOf(phoneAgain) && all.value == emptyList<History>() }
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached within 10 s")
    }
}
