package app.account.ui

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.migration.Migrations
import app.device.MmkvHolder
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import app.http2.ServiceCreator
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.repo.impl.UserInfoRepositoryImpl
import cn.i4.frame.data.database.I4RemoteDatabase
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** Setting_Account: a new nickname (1 to 8 characters, trimmed) is saved at the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountNicknameA9Test {
    private val server = BackendServer(0).start()

    @After
    fun tearDown() = server.stop()

    private fun model(): AccountViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        server.accounts["13700000000"] = BackendServer.Account(21, "13700000000", nickName = "old")
        server.sessions["session-21"] = 21
        val db = Room.databaseBuilder(app, I4RemoteDatabase::class.java, "i4_remote.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5)
            .allowMainThreadQueries().build()
        // the signed-in row and session, as a login leaves them
        db.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO login_info VALUES (3828, 1, ?, ?, ?, 1, 1)", arrayOf("session-21", "session-21", "13700000000"))
        db.getLoginInfoDao().update(LoginInfoTable(3828, 1, "session-21", "session-21", "13700000000", 1, 1))
        // built as ViewModelFactory cases 1 and 2 build it, with the APIs pointed at the stand-in
        val creator = ServiceCreator(GsonConverterConfigurer, OkHttpConfigurer)
        val userApi = creator.create(UserApi::class.java, server.baseUrl)
        return AccountViewModel(db.getLoginInfoDao(), creator.create(RemoteApi::class.java, server.baseUrl),
            UserInfoRepositoryImpl(db.getLoginInfoDao(), db.getUserInfoDao(), userApi))
    }

    /** Runs the job and the main-thread steps it posts until it ends. */
    private fun runJob(job: kotlinx.coroutines.Job) {
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(job.isCompleted)
    }

    @Test
    fun aValidNicknameIsSavedAndATooLongOneIsNotSent() {
        val model = model()
        var saved = false

        model.defaultState.value = TextFieldValue("ninechars")
        runJob(model.modifyNickname { saved = true })
        assertFalse(saved)
        assertEquals("old", server.accounts["13700000000"]?.nickName)

        model.defaultState.value = TextFieldValue("  Neo  ")
        runJob(model.modifyNickname { saved = true })
        assertTrue(saved)
        assertEquals("Neo", server.accounts["13700000000"]?.nickName)
    }
}
