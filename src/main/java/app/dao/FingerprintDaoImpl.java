/*
 * Stores and looks up fingerprint data per user, an IV string and a key string held against a
 * userId, in the security_fingerprint table. Lookups map the first matching row into a
 * FingerprintTable. Inserts go through the insert adapter, and deletions reuse two shared Room
 * statements built in the constructor. clear reads the stored login record from MMKV, decodes it
 * with Gson and deletes only that user's rows. A userId of 0 is treated as no user.
 */
package app.dao;

import android.database.Cursor;

import cn.i4.frame.data.database.tab.FingerprintTable;
import cn.i4.frame.data.database.tab.LoginInfoTable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.blankj.utilcode.util.GsonUtils;

import app.state.LoginInfoStore;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.device.MmkvHolder;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class FingerprintDaoImpl implements FingerprintDao {
    public final RoomDatabase database;
    public final FingerprintDeleteAllStatement deleteAllStatement;
    public final FingerprintDeleteByUserIdStatement deleteByUserIdStatement;
    public final FingerprintInsertAdapter insertAdapter;

    public FingerprintDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new FingerprintInsertAdapter(database);
        this.deleteByUserIdStatement = new FingerprintDeleteByUserIdStatement(database);
        this.deleteAllStatement = new FingerprintDeleteAllStatement(database);
    }

    @Override // app.dao.FingerprintDao
    public final FingerprintTable queryByUserId(int i) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM security_fingerprint where userId=?", 1);
        // Returns null when no row matches. If several rows share the userId, only the first row
        // read is returned.
        query.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "fingerprintIv");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "fingerprintKey");
            FingerprintTable fingerprintTable = null;
            if (cursor.moveToFirst()) {
                int i5 = cursor.getInt(i2);
                String string = cursor.isNull(i3) ? null : cursor.getString(i3);
                String string2 = null;
                if (!cursor.isNull(i4)) {
                    string2 = cursor.getString(i4);
                }
                fingerprintTable = new FingerprintTable(i5, string, string2);
            }
            return fingerprintTable;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.dao.FingerprintDao
    public final void insert(FingerprintTable entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Because the insert is an INSERT OR REPLACE, a row that conflicts with an existing
            // one replaces it instead of failing.
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.FingerprintDao
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement has no parameters and removes every user's row. It is acquired before the
        // transaction and released only after endTransaction, even if the delete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override // app.dao.FingerprintDao
    public final FingerprintTable queryByLogin(LoginInfoTable loginInfo) {
        // A missing login, or a userId of 0, returns null without touching the database.
        if (loginInfo == null || loginInfo.getUserId() == 0) {
            return null;
        }
        return queryByUserId(loginInfo.getUserId());
    }

    public final void deleteByUserId(int i) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByUserIdStatement.acquire();
        // The user id is bound before the transaction begins. The statement goes back to the
        // shared slot even if the delete throws.
        statement.bindLong(1, i);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByUserIdStatement.release(statement);
        }
    }

    @Override // app.dao.FingerprintDao
    public final void clear() {
        LoginInfoTable loginInfoTable;
        try {
            // The login record is stored as JSON under the LoginUserInfo key. An absent or empty
            // value means no one is logged in.
            String loginJson = MmkvHolder.getMmkv().getString("LoginUserInfo", "");
            if (loginJson == null || loginJson.length() == 0) {
                loginInfoTable = null;
            } else {
                loginInfoTable = (LoginInfoTable) GsonUtils.fromJson(loginJson, new LoginInfoStore().getType());
            }
        } catch (Exception unused) {
            loginInfoTable = null;
        }
        if (loginInfoTable != null) {
            // Unlike deleteAll, clear removes only the logged-in user's rows. With no login, or a
            // userId of 0, the table is left as it is.
            if (loginInfoTable.getUserId() == 0) {
                return;
            }
            deleteByUserId(loginInfoTable.getUserId());
        }
    }
}
