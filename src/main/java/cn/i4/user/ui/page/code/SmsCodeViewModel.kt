/*
 * Reuses SmsVerifyViewModel unchanged, passing along the UserInfoStore it is constructed with.
 */
package cn.i4.user.ui.page.code

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import app.repo.UserInfoStore

class SmsCodeViewModel(private val verifyRepository: UserInfoStore) :
    SmsVerifyViewModel(verifyRepository)
