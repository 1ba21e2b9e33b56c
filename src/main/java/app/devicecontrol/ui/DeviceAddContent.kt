package app.devicecontrol.ui

import composelambda.ComposableLambda
import composelambda.ComposableLambdas

/**
 * 设备添加页面内容
 */
object DeviceAddContent {
    // 标题项
    @JvmField
    var titleItem: ComposableLambda = ComposableLambdas.create(DeviceAddTitleItem, -118443962, false)

    // 按钮项
    @JvmField
    var buttonItem: ComposableLambda = ComposableLambdas.create(DeviceAddButtonItem, -1350094851, false)

}
