package cn.i4.control.ui.page.control.search_device

import app.ui.state.LoadState
import cn.i4.frame.data.model.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Control_Search: the own devices are filtered by name, remark or connection code. */
@RunWith(RobolectricTestRunner::class)
class SearchDevicesA5Test {

    private fun device(name: String, remark: String, code: String, online: Int) = DeviceInfo().apply {
        deviceName = name
        this.remark = remark
        connectionCode = code
        this.online = online
    }

    private val office = device("DESKTOP-7H2", "Office", "123456789", 1)
    private val laptop = device("LAPTOP", "", "987654321", 0)
    private val nas = device("NAS", "Storage", "555000111", 1)

    @Test
    fun searchMatchesNameRemarkOrCodeIgnoringCase() {
        val model = SearchDevicesViewModel()
        model.setAllDevices(arrayListOf(laptop, nas, office))
        // online devices first
        assertEquals(laptop, model.uiState.value.allDevices.last())

        model.search("office")
        assertEquals(listOf(office), model.uiState.value.searchDevices.value)
        model.search("9876")
        assertEquals(listOf(laptop), model.uiState.value.searchDevices.value)
        model.search("nas")
        assertEquals(listOf(nas), model.uiState.value.searchDevices.value)

        model.search("printer")
        assertEquals(emptyList<DeviceInfo>(), model.uiState.value.searchDevices.value)
        assertEquals(LoadState.Empty, model.uiState.value.searchState)
    }
}
