/*
 * View model for the registration screen; it reuses the user login flow from UserViewModel with
 * the repositories it is given.
 */
package cn.i4.user.ui.page.register

import app.data.CountRepository
import app.repo.UserInfoStore
import cn.i4.user.ui.UserViewModel

/** Registration with phone + SMS code (User_Register): the code logs the new account in. */
class RegisterViewModel(
    loginRepository: CountRepository,
    verifyRepository: UserInfoStore
) : UserViewModel(loginRepository, verifyRepository) {

    /** The code was confirmed by voice call: log in as with a typed code. */
    fun onAction() {
        // Delegates entirely to the inherited loadUserInfo.
        loadUserInfo()
    }
}
