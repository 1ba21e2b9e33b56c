package account.destroy.ui

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.migration.Migrations
import app.device.MmkvHolder
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.net.api.RemoteApi
import app.net.api.UserApi
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** Setting_AccountDestroy: confirming deletes the account at the backend and reports success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDestroyA9Test {
    private val server = BackendServer(0).start()

    @After
    fun tearDown() = server.stop()

    private fun model(session: String): AccountDestroyViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        val db = Room.databaseBuilder(app, I4RemoteDatabase::class.java, "i4_remote.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5)
            .allowMainThreadQueries().build()
        // the signed-in row and session, as a login leaves them
        db.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO login_info VALUES (3828, 1, ?, ?, ?, 1, 1)", arrayOf(session, session, "13900000000"))
        db.getLoginInfoDao().update(LoginInfoTable(3828, 1, session, session, "13900000000", 1, 1))
        // built as ViewModelFactory case 0 builds it, with both APIs pointed at the stand-in
        val creator = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer)
        return AccountDestroyViewModel(db.getLoginInfoDao(), creator.create(UserApi::class.java, server.baseUrl),
            creator.create(RemoteApi::class.java, server.baseUrl))
    }

    @Test
    fun confirmingDeletesTheSignedInAccount() {
        server.accounts["13900000000"] = BackendServer.Account(11, "13900000000")
        server.sessions["session-11"] = 11
        val model = model("session-11")

        runBlocking { LogoutAccountCoroutine(model)(this) }

        assertTrue(model.state.value.destroyResult)
        assertFalse(server.accounts.containsKey("13900000000"))
    }

    @Test
    fun anExpiredSessionDeletesNothing() {
        server.accounts["13900000000"] = BackendServer.Account(12, "13900000000")
        val model = model("expired")

        runBlocking { LogoutAccountCoroutine(model)(this) }

        assertFalse(model.state.value.destroyResult)
        assertTrue(server.accounts.containsKey("13900000000"))
    }
}
