package app.biometric

import app.dao.FingerprintDao
import app.dao.LoginInfoDao

/** The name the DI factory builds; the prompt logic is FingerprintSupport's. */
class BiometricManagerImpl(fingerprintDao: FingerprintDao, loginDao: LoginInfoDao) :
    FingerprintSupport(fingerprintDao, loginDao)
