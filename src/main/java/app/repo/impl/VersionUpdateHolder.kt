/*
 * A Gson TypeToken subclass that keeps the VersionUpdate type available at runtime for
 * deserialization.
 */
package app.repo.impl

import cn.i4.frame.data.model.VersionUpdate
import com.google.gson.reflect.TypeToken as Holder

class VersionUpdateHolder : Holder<VersionUpdate>()
