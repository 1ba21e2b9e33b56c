/*
 * Gson type token that captures the login info table type for generic parsing.
 */
package app.state

import cn.i4.frame.data.database.tab.LoginInfoTable
import com.google.gson.reflect.TypeToken

class LoginInfoStore : TypeToken<LoginInfoTable>() {
}
