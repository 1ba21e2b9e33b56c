/*
 * Empty subclass of the JPush common service that adds no behavior.
 */
package cn.i4.frame.sdk.jpush

import cn.jpush.android.service.JCommonService

class I4JGService : JCommonService()
