package app.account.ui

import cn.i4.setting.ui.page.account.AccountUIState

/**
 * State reducer that clears the last flag of the account state.
 */
class AccountStateReset : (AccountUIState) -> AccountUIState {
    override fun invoke(state: AccountUIState): AccountUIState {
        // Only the last flag changes; the other properties are kept.
        return state.copy(
            state.component1(),
            state.component2(),
            state.component3(),
            false
        )
    }

    /**
     * One shared stateless instance serves every call.
     */
    companion object {
        @JvmField
        val INSTANCE = AccountStateReset()
    }
}
