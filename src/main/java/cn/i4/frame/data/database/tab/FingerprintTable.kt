/*
 * One Room row per userId holding two fingerprint strings, both empty by default and stored under
 * the column names fpDa and fpD.
 */
package cn.i4.frame.data.database.tab

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FingerprintTable")
@Keep
data class FingerprintTable(
    @PrimaryKey
    var userId: Int,
    @ColumnInfo(name = "fpDa")
    var fingerprintIv: String = "",
    @ColumnInfo(name = "fpD")
    var fingerprintKey: String = ""
)
