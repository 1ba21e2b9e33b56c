/*
 * Gson TypeToken, imported under the alias DevicesRepository, that captures RemoteClientVerify as
 * a runtime type.
 */
package app.repo.impl

import com.google.gson.reflect.TypeToken as DevicesRepository
import cn.i4.frame.data.model.RemoteClientVerify

class RemoteClientVerifyStore : DevicesRepository<RemoteClientVerify>()
