package app.login

import app.dao.LoginInfoDao
import app.login2.LoginRepositoryImpl
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.repo.ResponseCallback

/** The name the DI factory builds for CountRepository; the login logic is LoginRepositoryImpl's. */
class CountRepositoryImpl(
    api: UserApi,
    codeSender: RemoteApi,
    session: LoginInfoDao,
    cache: ResponseCallback
) : LoginRepositoryImpl(api, codeSender, session, cache)
