/*
 * Writes a TransferFileTable as one transfer_file row and replaces any row it conflicts with.
 * createQuery supplies the ten-column insert, and bind fills its placeholders from the entity's
 * getters in column order.
 */
package app.dao;

import cn.i4.frame.data.database.tab.TransferFileTable;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertTransferFileAdapter extends EntityInsertionAdapter {
    public InsertTransferFileAdapter(RoomDatabase useDatabaseQuery) {
        super(useDatabaseQuery);
    }

    @Override // db.EntityAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a fresh entity with id 0 is written without id 0.
        // With id 7, OR REPLACE drops any existing row 7 and writes this one in its place.
        return "INSERT OR REPLACE INTO `transfer_file` (`id`,`fileName`,`fileSize`,`fileCompleteTime`,`isUploadDownload`,`fileRemotePath`,`fileLocalPath`,`isDeleteTransferRecord`,`deviceCode`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override // db.EntityAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        TransferFileTable entity = (TransferFileTable) value;
        // Placeholder indexes start at 1 and must follow the column order in createQuery.
        statement.bindLong(1, entity.getId());
        // Nullable strings take bindNull because bindString cannot be given a null value.
        if (entity.getFileName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getFileName());
        }
        statement.bindLong(3, entity.getFileSize());
        statement.bindLong(4, entity.getFileCompleteTime());
        // Booleans are stored as 1 or 0, and the DAO's queries read any non-zero value back as
        // true.
        statement.bindLong(5, entity.isUploadDownload() ? 1 : 0);
        if (entity.getFileRemotePath() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getFileRemotePath());
        }
        if (entity.getFileLocalPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getFileLocalPath());
        }
        statement.bindLong(8, entity.isDeleteTransferRecord() ? 1 : 0);
        if (entity.getDeviceCode() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getDeviceCode());
        }
        statement.bindLong(10, entity.getUserId());
    }
}
