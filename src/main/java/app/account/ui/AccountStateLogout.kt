package app.account.ui

import cn.i4.setting.ui.page.account.AccountUIState

/**
 * State reducer that sets the last flag of the account state.
 */
class AccountStateLogout : (AccountUIState) -> AccountUIState {
    override fun invoke(state: AccountUIState): AccountUIState {
        // Only the last flag changes; the other properties are kept.
        return state.copy(
            state.component1(),
            state.component2(),
            state.component3(),
            true
        )
    }

    /**
     * One shared stateless instance serves every call.
     */
    companion object {
        @JvmField
        val INSTANCE = AccountStateLogout()
    }
}
