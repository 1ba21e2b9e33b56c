package app.devicecontrol.ui

import base.LoginManageAction
import app.functions2.UnaryFunction
import lazylist.ListScope
import support.Lambda

/**
 * Adds the title first and the button second; the list shows its items in the order they are
 * added.
 */
object DeviceAddListContent : Lambda(1), UnaryFunction {
    override fun invoke(innre: Any): Any {
        val scope: ListScope = innre as ListScope
        scope.item(null, null, DeviceAddContent.titleItem)
        scope.item(null, null, DeviceAddContent.buttonItem)
        return LoginManageAction.INSTANCE
    }
}
