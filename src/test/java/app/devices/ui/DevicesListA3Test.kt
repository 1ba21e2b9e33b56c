package app.devices.ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.migration.Migrations
import app.device.MmkvHolder
import app.devices.flow.DeviceRepositoryImpl
import app.group.GroupTab
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.net.api.RemoteApi
import app.repo.VersionApi
import app.repo.impl.DeviceGroupManageImpl
import app.ui.state.LoadState
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.main.ui.page.devices.DevicesViewModel
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import java.lang.reflect.Proxy

/** Home_Devices: the signed-in user's PCs come from the backend, sorted and grouped (My / custom groups). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicesListA3Test {
    private val server = BackendServer(0).start()
    private lateinit var db: I4RemoteDatabase

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        db = Room.databaseBuilder(app, I4RemoteDatabase::class.java, "i4_remote.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = server.stop()

    private fun device(id: Int, code: String, name: String, groupId: Int) =
        BackendServer.Device(id, code, JsonObject().apply {
            addProperty("connectionCode", code); addProperty("deviceName", name); addProperty("groupId", groupId)
        }, userId = 7, groupId = groupId)

    @Test
    fun signedInUsersDevicesAreLoadedSortedAndGrouped() {
        server.accounts["13800000000"] = BackendServer.Account(7, "13800000000")
        server.sessions["session-7"] = 7
        server.groups[50] = BackendServer.Group(50, 7, "Office", 0)
        server.devices["100000002"] = device(2, "100000002", "beta", 0)
        server.devices["100000001"] = device(1, "100000001", "alpha", 0)
        server.devices["100000003"] = device(3, "100000003", "gamma", 50)
        server.devices["100000009"] = device(9, "100000009", "not mine", 0).apply { userId = 8 }
        MmkvHolder.mmkv.encode("DevicesGroupSortWay", 0) // by name, ascending
        // the signed-in row and session, as a login leaves them
        db.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO login_info VALUES (3828, 1, ?, ?, ?, 1, 1)", arrayOf("session-7", "session-7", "13800000000"))
        db.getLoginInfoDao().update(LoginInfoTable(3828, 1, "session-7", "session-7", "13800000000", 1, 1))

        // built as ViewModelFactory case 20 builds it (the PC-client version check is not part of this job)
        val api = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer).create(RemoteApi::class.java, server.baseUrl)
        val versionApi = Proxy.newProxyInstance(VersionApi::class.java.classLoader, arrayOf(VersionApi::class.java)) { _, _, _ -> null } as VersionApi
        val model = DevicesViewModel(db.getLoginInfoDao(), versionApi,
            DeviceRepositoryImpl(api, db.getDeviceDao(), db.getLoginInfoDao()), DeviceGroupManageImpl(api))

        // opening the tab loads the list (the view model's init)
        val end = System.currentTimeMillis() + 10_000
        while (model.uiState.value.pageState != LoadState.Success && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val state = model.uiState.value
        assertEquals(LoadState.Success, state.pageState)
        assertEquals(listOf("alpha", "beta", "gamma"), state.allDevices.map { it.deviceName })
        val groups = state.devicesListState.value
        assertEquals(listOf(GroupTab.My, GroupTab.CustomGroup), groups.map { it.groupType })
        assertEquals(listOf("alpha", "beta"), groups[0].groupDataList.value.map { it.deviceName })
        assertEquals("Office", groups[1].deviceGroup?.name)
        assertEquals(listOf("gamma"), groups[1].groupDataList.value.map { it.deviceName })

        model.filterDevices("ALP")
        assertEquals(listOf("100000001"), model.uiState.value.searchDevices.map { it.connectionCode })
    }
}
