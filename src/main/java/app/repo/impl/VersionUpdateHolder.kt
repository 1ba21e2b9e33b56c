package app.repo.impl

import cn.i4.frame.data.model.VersionUpdate
import holder.Holder

/**
 * Adds nothing to Holder and only fixes the held type to VersionUpdate.
 */
class VersionUpdateHolder : Holder<VersionUpdate>()
