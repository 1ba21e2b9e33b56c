/*
 * Room data access for user_info that builds its statements once and reuses them. The constructor
 * ties one insertion adapter and two shared UPDATE statements to the same RoomDatabase. insert
 * hands whole entities to the adapter. The two update methods acquire a shared statement, bind a
 * text value and a userId, execute it and hand it back. queryByUserId runs a one-parameter SELECT
 * and rebuilds UserInfoTable objects from the cursor. The INSERT column list, the bind indexes and
 * the entity constructor arguments all use the same column order, so a new column has to be placed
 * alike in all three.
 */
package app.dao;

import android.database.Cursor;

import cn.i4.frame.data.database.tab.UserInfoTable;

import java.util.ArrayList;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * Data access for the user_info table. Every method asserts it is off the main thread before using
 * the database, and the insert and both updates run inside a transaction.
 */
public final class UserInfoDaoImpl implements UserInfoDao {

    /**
     * The one database behind every method and every statement object below, so all transactions
     * and queries run on it.
     */
    public final RoomDatabase __db;
    /**
     * Built once per DAO in the constructor, so each call reuses the same adapter and its SQL from
     * createQuery.
     */
    public final InsertUserInfoStatement __insertionAdapterOfcn_i4_frame_data_database_tab_UserInfoTable;
    /**
     * One shared statement per UPDATE, lent out by acquire and taken back by release on each call.
     */
    public final UpdateHeadFaceStatement __updateAdapterOfUserInfoTableHeadFace;
    public final UpdateNickNameStatement __updateAdapterOfUserInfoTableNick;

    public UserInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfcn_i4_frame_data_database_tab_UserInfoTable = new InsertUserInfoStatement(__db);
        this.__updateAdapterOfUserInfoTableHeadFace = new UpdateHeadFaceStatement(__db);
        this.__updateAdapterOfUserInfoTableNick = new UpdateNickNameStatement(__db);
    }

    @Override
    public void insert(UserInfoTable... userInfoArr) {
        // The assertion comes before beginTransaction, so a rejected main-thread call fails before
        // any transaction is opened.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // All given entities go in one transaction: if any bind or insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
            // call, e.g. insert(a, b) failing on b leaves neither a nor b stored.
            this.__insertionAdapterOfcn_i4_frame_data_database_tab_UserInfoTable.insert(userInfoArr);
            this.__db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is closed on every path, including after an exception.
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateHeadFace(int i, String str) {
        this.__db.assertNotMainThread();
        // The statement may serve later calls too, so both placeholders are bound again on every
        // call.
        SupportSQLiteStatement acquire = this.__updateAdapterOfUserInfoTableHeadFace.acquire();
        // A null str is written as SQL NULL rather than rejected.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Example: updateHeadFace(7, "x") binds "x" to headFace and 7 to userId, giving SET
        // headFace = 'x' WHERE userId = 7; the int widens to long without loss.
        acquire.bindLong(2, (long) i);
        this.__db.beginTransaction();
        try {
            // The returned count is the number of rows changed, so a userId with no row gives 0.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Release runs after endTransaction and on every path, so the shared statement is
            // handed back even when execution throws.
            this.__updateAdapterOfUserInfoTableHeadFace.release(acquire);
        }
    }

    /**
     * Same bind, execute and release sequence as updateHeadFace, but writing nickName; a null str
     * is stored as SQL NULL.
     */
    @Override
    public int updateNickName(int i, String str) {
        this.__db.assertNotMainThread();
        SupportSQLiteStatement acquire = this.__updateAdapterOfUserInfoTableNick.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, (long) i);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__updateAdapterOfUserInfoTableNick.release(acquire);
        }
    }

    @Override
    public ArrayList queryByUserId(int i) {
        // One bind argument: the userId fills the single placeholder.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_info where userId=?", 1);
        acquire.bindLong(1, (long) i);
        this.__db.assertNotMainThread();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            int columnIndex = CursorUtil.getColumnIndex(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "headFace");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "birthday");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "sex");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "phone");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "weixinNickname");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "education");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "city");
            int columnIndex9 = CursorUtil.getColumnIndex(query, "earning");
            int columnIndex10 = CursorUtil.getColumnIndex(query, "username");
            int columnIndex11 = CursorUtil.getColumnIndex(query, "weixin");
            int columnIndex12 = CursorUtil.getColumnIndex(query, "nickName");
            int columnIndex13 = CursorUtil.getColumnIndex(query, "interest");
            int columnIndex14 = CursorUtil.getColumnIndex(query, "hasPassword");
            int columnIndex15 = CursorUtil.getColumnIndex(query, "hasUsername");
            int columnIndex16 = CursorUtil.getColumnIndex(query, "signature");
            // Presized to the cursor's row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            // With no matching row the loop never runs and an empty list is returned, never null.
            while (query.moveToNext()) {
                // Text columns turn SQL NULL back into null. Integer columns are read with getInt
                // with no null check.
                arrayList.add(new UserInfoTable(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.getInt(columnIndex3), query.getInt(columnIndex4), query.isNull(columnIndex5) ? null : query.getString(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7), query.getInt(columnIndex8), query.getInt(columnIndex9), query.isNull(columnIndex10) ? null : query.getString(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.isNull(columnIndex12) ? null : query.getString(columnIndex12), query.isNull(columnIndex13) ? null : query.getString(columnIndex13), query.getInt(columnIndex14), query.getInt(columnIndex15), query.isNull(columnIndex16) ? null : query.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query object is released, on success or failure.
            query.close();
            acquire.release();
        }
    }

    /**
     * Writes whole UserInfoTable rows. INSERT OR REPLACE means a row that clashes on a unique key
     * is overwritten instead of failing the insert.
     */
    public final class InsertUserInfoStatement extends EntityInsertionAdapter {
        public InsertUserInfoStatement(RoomDatabase database) {
            super(database);
        }

        /**
         * The 16 placeholders line up one to one with the bind indexes 1 to 16 below.
         */
        @Override
        public final String createQuery() {
            return "INSERT OR REPLACE INTO `user_info` (`userId`,`headFace`,`birthday`,`sex`,`phone`,`weixinNickname`,`education`,`city`,`earning`,`username`,`weixin`,`nickName`,`interest`,`hasPassword`,`hasUsername`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement invoker, Object obj) {
            // insert passes UserInfoTable values, which this cast expects; any other type would
            // throw ClassCastException.
            UserInfoTable userInfoTable = (UserInfoTable) obj;
            // Indexes follow the createQuery column list, 1 userId through 16 signature. Int
            // fields widen to long, and String fields bind NULL when null, e.g. a null phone binds
            // NULL at index 5.
            invoker.bindLong(1, (long) userInfoTable.getUserId());
            if (userInfoTable.getHeadFace() == null) {
                invoker.bindNull(2);
            } else {
                invoker.bindString(2, userInfoTable.getHeadFace());
            }
            invoker.bindLong(3, (long) userInfoTable.getBirthday());
            invoker.bindLong(4, (long) userInfoTable.getSex());
            if (userInfoTable.getPhone() == null) {
                invoker.bindNull(5);
            } else {
                invoker.bindString(5, userInfoTable.getPhone());
            }
            if (userInfoTable.getWeixinNickname() == null) {
                invoker.bindNull(6);
            } else {
                invoker.bindString(6, userInfoTable.getWeixinNickname());
            }
            invoker.bindLong(7, (long) userInfoTable.getEducation());
            invoker.bindLong(8, (long) userInfoTable.getCity());
            invoker.bindLong(9, (long) userInfoTable.getEarning());
            if (userInfoTable.getUsername() == null) {
                invoker.bindNull(10);
            } else {
                invoker.bindString(10, userInfoTable.getUsername());
            }
            if (userInfoTable.getWeixin() == null) {
                invoker.bindNull(11);
            } else {
                invoker.bindString(11, userInfoTable.getWeixin());
            }
            if (userInfoTable.getNickName() == null) {
                invoker.bindNull(12);
            } else {
                invoker.bindString(12, userInfoTable.getNickName());
            }
            if (userInfoTable.getInterest() == null) {
                invoker.bindNull(13);
            } else {
                invoker.bindString(13, userInfoTable.getInterest());
            }
            invoker.bindLong(14, (long) userInfoTable.getHasPassword());
            invoker.bindLong(15, (long) userInfoTable.getHasUsername());
            if (userInfoTable.getSignature() == null) {
                invoker.bindNull(16);
            } else {
                invoker.bindString(16, userInfoTable.getSignature());
            }
        }
    }

    /**
     * Shared statement with the new value at placeholder 1 and the userId at placeholder 2.
     * Callers acquire it, bind, execute and release it.
     */
    public final class UpdateHeadFaceStatement extends SharedSQLiteStatement {
        public UpdateHeadFaceStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "UPDATE user_info SET headFace = ?  WHERE userId = ?";
        }
    }

    /**
     * Same shape as UpdateHeadFaceStatement but for nickName: the new value goes at placeholder 1
     * and the userId at placeholder 2, both bound by updateNickName.
     */
    public final class UpdateNickNameStatement extends SharedSQLiteStatement {
        public UpdateNickNameStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "UPDATE user_info SET nickName = ?  WHERE userId = ?";
        }
    }
}
