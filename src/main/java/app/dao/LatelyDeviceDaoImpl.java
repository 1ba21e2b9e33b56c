/*
 * Reads and writes RemoteDevice rows in the lately_device table through Room. insert first stamps
 * the current time as the last connect time, then calls find to look for rows with the same user
 * and connection code. If one exists, insert copies that row's id and overwrites the row through
 * update; otherwise insert2 adds the device. Each write method runs its statement inside its own
 * transaction, which commits only if setTransactionSuccessful is reached. Shared statements are
 * released in finally blocks. queryAll and find map each cursor row column by column into a new
 * RemoteDevice.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import app.model.RemoteDevice;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * The adapters and shared statements are created once in the constructor and reused on every call,
 * all bound to the same RoomDatabase.
 */
public final class LatelyDeviceDaoImpl implements DeviceDao {

    /**
     * Every query, statement and transaction in this class runs against this database.
     */
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final UpdateAdapter updateAdapter;
    /**
     * Used only by updateRemoteAddress, which sets the remark and connect time for a connection
     * code.
     */
    public final UpdateRemarkStatement updateRemarkStatement;
    /**
     * Used by updateRemark, which runs this delete with a connection code and user id.
     */
    public final DeleteByCodeStatement deleteByCodeStatement;

    /**
     * Builds each adapter and shared statement once, so later calls reuse them instead of creating
     * new ones.
     */
    public LatelyDeviceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database);
        new DeleteAdapter(database);
        this.updateAdapter = new app.dao.UpdateAdapter(database);
        this.updateRemarkStatement = new UpdateRemarkStatement(database);
        this.deleteByCodeStatement = new DeleteByCodeStatement(database);
    }

    @Override
    public void insert(RemoteDevice remoteDevice) {
        //插入时如果存在相同记录则为更新
        remoteDevice.setLastConnectTime(System.currentTimeMillis());
        // Looks up rows by user and code. For example, if user 7 already stored code "X" under id
        // 3, this returns one row: the device takes id 3 and update rewrites row 3 with all its
        // fields, including the new connect time. A null code binds NULL, and connectionCode =
        // NULL matches no row in SQL, so such a device always goes to insert2.
        ArrayList<RemoteDevice> data = find(remoteDevice.getUserId(),remoteDevice.getConnectionCode());
        // Only the first match is used. With no ORDER BY in find, the database decides which row
        // comes first when several share the user and code.
        if (data.size()>0) {
            // Copying the stored id is what points update at the existing row, because
            // UpdateAdapter matches on id alone.
            remoteDevice.setId(data.get(0).getId());
            update(remoteDevice);
        } else {
            // With no match, the device keeps its own id, and an id of 0 reaches the insert as
            // NULL.
            insert2(remoteDevice);
        }
    }

    /**
     * Inserts without a lookup. Because the adapter uses INSERT OR REPLACE, a device whose id
     * already exists replaces that row.
     */
    public void insert2(final RemoteDevice remoteDevice) {
        // Room check that fails when this blocking call is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the
        // insert back.
        try {
            this.insertAdapter.insert(remoteDevice);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Runs deleteByCodeStatement, which removes every row with this connection code and user id.
     * It returns the number of rows removed, 0 if none matched.
     */
    @Override
    public int updateRemark(final int userId, String connectionCode) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The finally block must release it so
        // later calls can reuse it.
        SupportSQLiteStatement _stmt = this.deleteByCodeStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the code. A null code binds NULL, which matches no row, so the result
        // is then 0.
        if (connectionCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, connectionCode);
        }
        _argIndex=2;
        // Placeholder 2 is the user id, matching the statement's userId=? condition.
        _stmt.bindLong(_argIndex,userId);

        int _result;
        this.database.beginTransaction();

        try {
            // executeUpdateDelete returns the affected row count, for example 2 if two rows for
            // this user carry this code.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The release sits after endTransaction in finally, so the statement is returned even
            // when execution throws.
            this.deleteByCodeStatement.release(_stmt);
        }

        return _result;
    }

    @Override
    public ArrayList<RemoteDevice> queryAll() {
        final String _sql = "SELECT * FROM lately_device";
        // Acquired with zero arguments because the SQL has no placeholders. The pooled query
        // object is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        ArrayList<RemoteDevice> devices;
        try {
            // Columns are resolved by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfPrivateIP = CursorUtil.getColumnIndexOrThrow(_cursor, "privateIP");
            final int _cursorIndexOfPublicIP = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIP");
            final int _cursorIndexOfConnectionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCode");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
            final int _cursorIndexOfLastConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectTime");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfSystemOsVer = CursorUtil.getColumnIndexOrThrow(_cursor, "systemOsVer");
            final int _cursorIndexOfIs64bit = CursorUtil.getColumnIndexOrThrow(_cursor, "is64bit");
            final int _cursorIndexOfCpuInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuInfo");
            final int _cursorIndexOfGraphicsInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicsInfo");
            final int _cursorIndexOfNetCardInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "netCardInfo");
            final int _cursorIndexOfMemoryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryInfo");
            final int _cursorIndexOfScreenInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "screenInfo");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfLastLoginIp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginIp");
            final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
            final int _cursorIndexOfPreLoginIp = CursorUtil.getColumnIndexOrThrow(_cursor, "preLoginIp");
            final int _cursorIndexOfPreLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preLoginTime");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            // Presized to the cursor's row count, so adding every row needs no regrowth.
            final ArrayList<RemoteDevice> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final RemoteDevice _item;
                // The id is read with getInt, so it is held as an int in the entity.
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpMacAddress;
                // Each nullable text column is checked with isNull first, so a NULL column becomes
                // Java null.
                if (_cursor.isNull(_cursorIndexOfMacAddress)) {
                    _tmpMacAddress = null;
                } else {
                    _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
                }

                String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }

                String _tmpPrivateIP;
                if (_cursor.isNull(_cursorIndexOfPrivateIP)) {
                    _tmpPrivateIP = null;
                } else {
                    _tmpPrivateIP = _cursor.getString(_cursorIndexOfPrivateIP);
                }

                String _tmpPublicIP;
                if (_cursor.isNull(_cursorIndexOfPublicIP)) {
                    _tmpPublicIP = null;
                } else {
                    _tmpPublicIP = _cursor.getString(_cursorIndexOfPublicIP);
                }

                String _tmpConnectionCode;
                if (_cursor.isNull(_cursorIndexOfConnectionCode)) {
                    _tmpConnectionCode = null;
                } else {
                    _tmpConnectionCode = _cursor.getString(_cursorIndexOfConnectionCode);
                }

                // Time columns are read without a null check, so a NULL in any of them comes back
                // as whatever getLong returns for NULL.
                final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                final long _tmpLastConnectTime = _cursor.getLong(_cursorIndexOfLastConnectTime);
                String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }

                String _tmpSystemOsVer;
                if (_cursor.isNull(_cursorIndexOfSystemOsVer)) {
                    _tmpSystemOsVer = null;
                } else {
                    _tmpSystemOsVer = _cursor.getString(_cursorIndexOfSystemOsVer);
                }

                // The 64-bit flag comes back as an int, the same form that both adapters bind.
                final int _tmpIs64bit = _cursor.getInt(_cursorIndexOfIs64bit);
                String _tmpCpuInfo;
                if (_cursor.isNull(_cursorIndexOfCpuInfo)) {
                    _tmpCpuInfo = null;
                } else {
                    _tmpCpuInfo = _cursor.getString(_cursorIndexOfCpuInfo);
                }

                String _tmpGraphicsInfo;
                if (_cursor.isNull(_cursorIndexOfGraphicsInfo)) {
                    _tmpGraphicsInfo = null;
                } else {
                    _tmpGraphicsInfo = _cursor.getString(_cursorIndexOfGraphicsInfo);
                }

                String _tmpNetCardInfo;
                if (_cursor.isNull(_cursorIndexOfNetCardInfo)) {
                    _tmpNetCardInfo = null;
                } else {
                    _tmpNetCardInfo = _cursor.getString(_cursorIndexOfNetCardInfo);
                }

                String _tmpMemoryInfo;
                if (_cursor.isNull(_cursorIndexOfMemoryInfo)) {
                    _tmpMemoryInfo = null;
                } else {
                    _tmpMemoryInfo = _cursor.getString(_cursorIndexOfMemoryInfo);
                }

                String _tmpScreenInfo;
                if (_cursor.isNull(_cursorIndexOfScreenInfo)) {
                    _tmpScreenInfo = null;
                } else {
                    _tmpScreenInfo = _cursor.getString(_cursorIndexOfScreenInfo);
                }

                // online and bind stay boxed, so a NULL column is kept as null and stays distinct
                // from 0.
                final Integer _tmpOnline;
                if (_cursor.isNull(_cursorIndexOfOnline)) {
                    _tmpOnline = null;
                } else {
                    _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
                }

                final Integer _tmpBind;
                if (_cursor.isNull(_cursorIndexOfBind)) {
                    _tmpBind = null;
                } else {
                    _tmpBind = _cursor.getInt(_cursorIndexOfBind);
                }

                String _tmpClientId;
                if (_cursor.isNull(_cursorIndexOfClientId)) {
                    _tmpClientId = null;
                } else {
                    _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                }

                String _tmpLastLoginIp;
                if (_cursor.isNull(_cursorIndexOfLastLoginIp)) {
                    _tmpLastLoginIp = null;
                } else {
                    _tmpLastLoginIp = _cursor.getString(_cursorIndexOfLastLoginIp);
                }

                final long _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                String _tmpPreLoginIp;
                if (_cursor.isNull(_cursorIndexOfPreLoginIp)) {
                    _tmpPreLoginIp = null;
                } else {
                    _tmpPreLoginIp = _cursor.getString(_cursorIndexOfPreLoginIp);
                }

                final long _tmpPreLoginTime = _cursor.getLong(_cursorIndexOfPreLoginTime);
                final int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                // Constructor arguments follow the table's column order. Adding a column means
                // changing this call, the copy in find, and both adapters' SQL and bind.
                _item = new RemoteDevice(_tmpId, _tmpMacAddress, _tmpDeviceName, _tmpPrivateIP, _tmpPublicIP, _tmpConnectionCode, _tmpStartTime, _tmpAddTime, _tmpLastConnectTime, _tmpRemark, _tmpSystemOsVer, _tmpIs64bit, _tmpCpuInfo, _tmpGraphicsInfo, _tmpNetCardInfo, _tmpMemoryInfo, _tmpScreenInfo, _tmpOnline, _tmpBind, _tmpClientId, _tmpLastLoginIp, _tmpLastLoginTime, _tmpPreLoginIp, _tmpPreLoginTime, _tmpUserId);

                _result.add(_item);
            }

            devices = _result;
        } finally {
            // Closing the cursor and releasing the query run even if mapping throws, which lets
            // the pooled query be reused.
            _cursor.close();
            _statement.release();
        }

        return devices;
    }

    /**
     * Returns every row for this user whose connection code equals the given one. insert uses this
     * to detect an existing record.
     */
    public ArrayList<RemoteDevice> find(final int userId,final String connectionCode) {
        final String _sql = "SELECT * FROM lately_device where connectionCode=? and userId=?";
        // Acquired with room for two arguments, the code and then the user id, in the order of the
        // WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null code binds NULL, and connectionCode=NULL is never true in SQL, so the result list
        // is then empty.
        if (connectionCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, connectionCode);
        }
        _argIndex=2;
        _statement.bindLong(_argIndex,userId);
        this.database.assertNotSuspendingTransaction();
        // Runs after both arguments are bound, since the query reads its bindings when it
        // executes.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        ArrayList<RemoteDevice> devices;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfPrivateIP = CursorUtil.getColumnIndexOrThrow(_cursor, "privateIP");
            final int _cursorIndexOfPublicIP = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIP");
            final int _cursorIndexOfConnectionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCode");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
            final int _cursorIndexOfLastConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectTime");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfSystemOsVer = CursorUtil.getColumnIndexOrThrow(_cursor, "systemOsVer");
            final int _cursorIndexOfIs64bit = CursorUtil.getColumnIndexOrThrow(_cursor, "is64bit");
            final int _cursorIndexOfCpuInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuInfo");
            final int _cursorIndexOfGraphicsInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicsInfo");
            final int _cursorIndexOfNetCardInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "netCardInfo");
            final int _cursorIndexOfMemoryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryInfo");
            final int _cursorIndexOfScreenInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "screenInfo");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfLastLoginIp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginIp");
            final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
            final int _cursorIndexOfPreLoginIp = CursorUtil.getColumnIndexOrThrow(_cursor, "preLoginIp");
            final int _cursorIndexOfPreLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preLoginTime");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            // The mapping below repeats queryAll column for column, so the two must be changed
            // together.
            final ArrayList<RemoteDevice> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final RemoteDevice _item;
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpMacAddress;
                if (_cursor.isNull(_cursorIndexOfMacAddress)) {
                    _tmpMacAddress = null;
                } else {
                    _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
                }

                String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }

                String _tmpPrivateIP;
                if (_cursor.isNull(_cursorIndexOfPrivateIP)) {
                    _tmpPrivateIP = null;
                } else {
                    _tmpPrivateIP = _cursor.getString(_cursorIndexOfPrivateIP);
                }

                String _tmpPublicIP;
                if (_cursor.isNull(_cursorIndexOfPublicIP)) {
                    _tmpPublicIP = null;
                } else {
                    _tmpPublicIP = _cursor.getString(_cursorIndexOfPublicIP);
                }

                String _tmpConnectionCode;
                if (_cursor.isNull(_cursorIndexOfConnectionCode)) {
                    _tmpConnectionCode = null;
                } else {
                    _tmpConnectionCode = _cursor.getString(_cursorIndexOfConnectionCode);
                }

                final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                final long _tmpLastConnectTime = _cursor.getLong(_cursorIndexOfLastConnectTime);
                String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }

                String _tmpSystemOsVer;
                if (_cursor.isNull(_cursorIndexOfSystemOsVer)) {
                    _tmpSystemOsVer = null;
                } else {
                    _tmpSystemOsVer = _cursor.getString(_cursorIndexOfSystemOsVer);
                }

                final int _tmpIs64bit = _cursor.getInt(_cursorIndexOfIs64bit);
                String _tmpCpuInfo;
                if (_cursor.isNull(_cursorIndexOfCpuInfo)) {
                    _tmpCpuInfo = null;
                } else {
                    _tmpCpuInfo = _cursor.getString(_cursorIndexOfCpuInfo);
                }

                String _tmpGraphicsInfo;
                if (_cursor.isNull(_cursorIndexOfGraphicsInfo)) {
                    _tmpGraphicsInfo = null;
                } else {
                    _tmpGraphicsInfo = _cursor.getString(_cursorIndexOfGraphicsInfo);
                }

                String _tmpNetCardInfo;
                if (_cursor.isNull(_cursorIndexOfNetCardInfo)) {
                    _tmpNetCardInfo = null;
                } else {
                    _tmpNetCardInfo = _cursor.getString(_cursorIndexOfNetCardInfo);
                }

                String _tmpMemoryInfo;
                if (_cursor.isNull(_cursorIndexOfMemoryInfo)) {
                    _tmpMemoryInfo = null;
                } else {
                    _tmpMemoryInfo = _cursor.getString(_cursorIndexOfMemoryInfo);
                }

                String _tmpScreenInfo;
                if (_cursor.isNull(_cursorIndexOfScreenInfo)) {
                    _tmpScreenInfo = null;
                } else {
                    _tmpScreenInfo = _cursor.getString(_cursorIndexOfScreenInfo);
                }

                final Integer _tmpOnline;
                if (_cursor.isNull(_cursorIndexOfOnline)) {
                    _tmpOnline = null;
                } else {
                    _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
                }

                final Integer _tmpBind;
                if (_cursor.isNull(_cursorIndexOfBind)) {
                    _tmpBind = null;
                } else {
                    _tmpBind = _cursor.getInt(_cursorIndexOfBind);
                }

                String _tmpClientId;
                if (_cursor.isNull(_cursorIndexOfClientId)) {
                    _tmpClientId = null;
                } else {
                    _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                }

                String _tmpLastLoginIp;
                if (_cursor.isNull(_cursorIndexOfLastLoginIp)) {
                    _tmpLastLoginIp = null;
                } else {
                    _tmpLastLoginIp = _cursor.getString(_cursorIndexOfLastLoginIp);
                }

                final long _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                String _tmpPreLoginIp;
                if (_cursor.isNull(_cursorIndexOfPreLoginIp)) {
                    _tmpPreLoginIp = null;
                } else {
                    _tmpPreLoginIp = _cursor.getString(_cursorIndexOfPreLoginIp);
                }

                final long _tmpPreLoginTime = _cursor.getLong(_cursorIndexOfPreLoginTime);
                final int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                // Builds the entity with the same argument order as in queryAll.
                _item = new RemoteDevice(_tmpId, _tmpMacAddress, _tmpDeviceName, _tmpPrivateIP, _tmpPublicIP, _tmpConnectionCode, _tmpStartTime, _tmpAddTime, _tmpLastConnectTime, _tmpRemark, _tmpSystemOsVer, _tmpIs64bit, _tmpCpuInfo, _tmpGraphicsInfo, _tmpNetCardInfo, _tmpMemoryInfo, _tmpScreenInfo, _tmpOnline, _tmpBind, _tmpClientId, _tmpLastLoginIp, _tmpLastLoginTime, _tmpPreLoginIp, _tmpPreLoginTime, _tmpUserId);

                _result.add(_item);
            }

            devices = _result;
        } finally {
            // Runs even when the loop throws, returning the query object to Room's pool.
            _cursor.close();
            _statement.release();
        }

        return devices;
    }

    /**
     * Writes every field of the device to the row with the same id, inside a transaction. The row
     * count from handle is not returned, so an id that is not in the table changes nothing and
     * reports nothing.
     */
    public void update(final RemoteDevice remoteDevice) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // handle binds the entity through UpdateAdapter.bind and executes the update.
            this.updateAdapter.handle(remoteDevice);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Sets the remark and lastConnectTime on every row with this connection code, for all users,
     * because the statement has no userId condition. It returns the number of rows changed.
     */
    @Override
    public int updateRemoteAddress(long lastConnectTime, String connectionCode, String remark) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateRemarkStatement.acquire();
        // Placeholders follow the SQL: 1 is the remark, 2 the time and 3 the connection code. For
        // example, ("home", 5000, "X") sets both fields on each row whose code is "X" and returns
        // 2 if two users stored "X".
        int _argIndex = 1;
        if (remark == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remark);
        }

        int _result;
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lastConnectTime);
        _argIndex = 3;
        // A null code binds NULL, matches no row, and makes the method return 0.
        if (connectionCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, connectionCode);
        }

        this.database.beginTransaction();

        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally, even if execution threw, so the shared statement stays
            // available.
            this.updateRemarkStatement.release(_stmt);
        }

        return _result;
    }
}
