/*
 * Room data access for login_info that also mirrors the current login into MMKV under LoginJSON
 * and LoginUserInfo. A row's loginState drives the flow: insert clears both MMKV entries, resets
 * every row to 0 and stores the new row in state 2, while update and updateField set state 1 and
 * write both MMKV entries. Every lookup goes through queryByUserId, which loads all rows and
 * returns the first whose loginState equals its argument. loggedInUserId, hasLoginInfo and
 * queryLatest therefore look at state 1 first.
 */
package app.dao;

import android.database.Cursor;

import app.device.MmkvHolder;

import cn.i4.frame.data.database.tab.LoginInfoTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.blankj.utilcode.util.GsonUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LoginInfoDaoImpl implements LoginInfoDao {
    public final RoomDatabase database;
    public final LoginInfoInsertionAdapter insertionAdapter;

    public final LoginInfoUpdateAdapter updateAdapter;
    public final LoginStateUpdateStatement updateLoginStateStatement;

    public LoginInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new LoginInfoInsertionAdapter(database);
        // The deletion adapter is built but not kept, so this DAO has no delete by userId.
        new LoginInfoDeletionAdapter(database);
        this.updateAdapter = new LoginInfoUpdateAdapter(database);
        this.updateLoginStateStatement = new LoginStateUpdateStatement(database);
    }

    /**
     * Loads every login_info row unfiltered; the lookup helpers below filter in memory.
     */
    public final ArrayList queryAll() {
        RoomDatabase _db = this.database;
        String _sql = "SELECT * FROM login_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        _db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            Cursor _cursor2 = _cursor;
            // getColumnIndexOrThrow fails on a missing column, and the catch below still closes
            // the cursor and releases the query before rethrowing.
            int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor2, "appId");
            int _cursorIndexOfExist = CursorUtil.getColumnIndexOrThrow(_cursor2, "exist");
            int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor2, "json");
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor2, "token");
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor2, "phone");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor2, "userId");
            int _cursorIndexOfLoginState = CursorUtil.getColumnIndexOrThrow(_cursor2, "loginState");
            // The list is presized to the row count, and rows keep the cursor's order, which
            // queryByUserId uses when it takes the first match.
            ArrayList _result = new ArrayList(_cursor2.getCount());
            while (_cursor2.moveToNext()) {
                int _tmpAppId = _cursor2.getInt(_cursorIndexOfAppId);
                int _tmpExist = _cursor2.getInt(_cursorIndexOfExist);
                String _tmpJson;
                // Only the three text columns are checked for NULL; the integer columns are read
                // with getInt and no null check.
                if (_cursor2.isNull(_cursorIndexOfJson)) {
                    _tmpJson = null;
                } else {
                    _tmpJson = _cursor2.getString(_cursorIndexOfJson);
                }
                String _tmpToken;
                if (_cursor2.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor2.getString(_cursorIndexOfToken);
                }
                String _tmpPhone;
                if (_cursor2.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor2.getString(_cursorIndexOfPhone);
                }
                int _tmpUserId = _cursor2.getInt(_cursorIndexOfUserId);
                int _tmpLoginState = _cursor2.getInt(_cursorIndexOfLoginState);
                LoginInfoTable _item = new LoginInfoTable(_tmpAppId, _tmpExist, _tmpJson, _tmpToken, _tmpPhone, _tmpUserId, _tmpLoginState);
                _result.add(_item);
            }
            ArrayList _list = _result;
            _cursor.close();
            // The query is released only after the cursor is closed, both here and in the catch.
            _statement.release();
            return _list;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * OR REPLACE in the insertion adapter makes this an upsert on a key conflict, all inside one
     * transaction.
     */
    public final void insertAll(LoginInfoTable... loginInfoTables) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, endTransaction runs without setTransactionSuccessful, so none of
            // the given rows are written.
            this.insertionAdapter.insert(loginInfoTables);
            this.database.setTransactionSuccessful();
            this.database.endTransaction();
        } catch (Throwable th) {
            this.database.endTransaction();
            throw th;
        }
    }


    /**
     * 根据条件（loginState）查询第一条LoginInfoTable
     * @param loginState LoginInfoTable的Field
     */
    @Override
    public final LoginInfoTable queryByUserId(int loginState) {
        // Example: rows in states [2, 1, 1] with argument 1 give the second row; an empty table or
        // no matching row gives null. The copies made by toList do not change the result.
        ArrayList all = this.queryAll();
        LoginInfoTable result = null;
        Iterable rows;
        if (all.isEmpty()) {
            rows = null;
        } else {
            rows = CollectionsKt.toList(all);
        }
        if (rows != null) {
            ArrayList matching = new ArrayList();
            Iterator iterator = rows.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((LoginInfoTable) element).getLoginState() == loginState) {
                    matching.add(element);
                }
            }

            List matches;
            if (matching.isEmpty()) {
                matches = null;
            } else {
                matches = CollectionsKt.toList(matching);
            }
            if (matches != null) {
                result = (LoginInfoTable) matches.get(0);
            }
        }

        return result;
    }

    @Override
    public final int loggedInUserId() {
        int userId;
        // With no state-1 row this returns 0, so a caller cannot tell that case from a stored
        // userId of 0.
        LoginInfoTable table = queryByUserId(1);
        if (table != null) {
            userId = table.getUserId();
        } else {
            userId = 0;
        }

        return userId;
    }


    @Override
    public final void insert(LoginInfoTable user) {
        // A null user is ignored entirely, and MMKV and the table stay unchanged.
        if (user != null) {
            // Both MMKV entries are overwritten with empty text before the new row is stored.
            MmkvHolder.getMmkv().encode("LoginJSON", "");
            MmkvHolder.getMmkv().encode("LoginUserInfo", "");
            // This must run before insertAll, since it resets every row and would otherwise
            // overwrite the state 2 written below.
            updateLoginState(0);

            // In state 2 the new row stays hidden from loggedInUserId and hasLoginInfo until
            // update or updateField moves it to 1, but queryLatest still returns it when no
            // state-1 row exists.
            user.setLoginState(2);
            insertAll(user);
        }
    }

    /**
     * 是否有登录信息（LoginInfoTable）
     * @return Boolean
     */
    @Override
    public final Boolean hasLoginInfo() {
        // True only when some row is in state 1; a row just stored by insert, still in state 2,
        // does not count.
        LoginInfoTable table = queryByUserId(1);
        return table != null;
    }


    /**
     * 查最新的登录表（login_info）单条数据
     * @return LoginInfoTable
     */
    @Override
    public final LoginInfoTable queryLatest() {
        // A row in state 1 takes precedence, with state 2 as the fallback; null when neither
        // exists.
        LoginInfoTable v = queryByUserId(1);
        return v != null ? v : this.queryByUserId(2);
    }

    /**
     * 事务操作，改变表（login_info）数据的字段：loginState
     */
    @Override
    public final void update(LoginInfoTable loginInfoTable) {
        // A null argument throws NullPointerException before anything is written.
        Intrinsics.checkNotNullParameter(loginInfoTable, "loginInfoTable");
        // The state is set before serializing, so the stored LoginUserInfo JSON already holds
        // loginState 1.
        loginInfoTable.setLoginState(1);

        String json = loginInfoTable.getJson();
        // A null json leaves the previous LoginJSON entry in place instead of clearing it.
        if (json != null) {
            MmkvHolder.getMmkv().encode("LoginJSON", json);
        }

        // Gson serializes the whole row object into LoginUserInfo.
        MmkvHolder.getMmkv().encode("LoginUserInfo", GsonUtils.toJson(loginInfoTable));

        // MMKV is written before the table, so if update2 fails, MMKV already holds the row in
        // state 1.
        update2(loginInfoTable);
    }

    @Override
    public final void updateField(String userPhone, LoginInfoTable loginInfoTable) {
        Intrinsics.checkNotNullParameter(userPhone, "userPhone");
        Intrinsics.checkNotNullParameter(loginInfoTable, "loginInfoTable");
        // The phone is set before serializing, so both the MMKV copy and the stored row carry the
        // new number.
        loginInfoTable.setPhone(userPhone);
        loginInfoTable.setLoginState(1);
        String json = loginInfoTable.getJson();
        if (json != null) {
            MmkvHolder.getMmkv().encode("LoginJSON", json);
        }

        MmkvHolder.getMmkv().encode("LoginUserInfo", GsonUtils.toJson(loginInfoTable));

        // Unlike update, this goes through the upsert path, so a row is created if this userId has
        // none.
        this.insertAll(loginInfoTable); //存入当前登录信息到登陆表
    }

    /**
     * If handle throws, endTransaction runs without the success mark and the update is rolled
     * back.
     */
    public final void update2(LoginInfoTable loginInfoTable) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Only rows with a matching userId are touched; when there are none, nothing changes
            // and no error is raised.
            updateAdapter.handle(loginInfoTable);
            this.database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    public final void updateLoginState(int loginState) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and must be released on both paths, or later calls
        // cannot reuse it.
        SupportSQLiteStatement _stmt = this.updateLoginStateStatement.acquire();
        // The single parameter is the new state, bound before the transaction starts; e.g.
        // updateLoginState(0) writes 0.
        _stmt.bindLong(1, (long) loginState);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            database.endTransaction();
            this.updateLoginStateStatement.release(_stmt);
        } catch (Throwable th) {
            database.endTransaction();
            updateLoginStateStatement.release(_stmt);
            throw th;
        }
    }
}
