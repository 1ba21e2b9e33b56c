package app.state

import cn.i4.frame.data.database.tab.LoginInfoTable
import o0O0O0o0.OooO00o_2

/**
 * Adds nothing and only fixes the stored type to the login table.
 */
class LoginInfoStore : OooO00o_2<LoginInfoTable>() {
}
