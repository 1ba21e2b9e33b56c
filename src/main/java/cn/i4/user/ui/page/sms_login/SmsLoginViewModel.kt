package cn.i4.user.ui.page.sms_login

import app.data.CountRepository
import app.repo.UserInfoStore
import cn.i4.user.ui.UserViewModel

/** Phone + SMS code login (User_Login); the send, verify and login steps are UserViewModel's. */
class SmsLoginViewModel(
    loginRepository: CountRepository,
    verifyRepository: UserInfoStore
) : UserViewModel(loginRepository, verifyRepository)
