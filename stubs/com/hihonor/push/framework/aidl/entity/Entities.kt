// Stand-ins for the Honor push SDK's entities (the SDK is not served): the members the app reads.
package com.hihonor.push.framework.aidl.entity

import com.hihonor.push.framework.aidl.IMessageEntity

/** The header of a request to the push service. */
class RequestHeader : IMessageEntity

/** The push service's answer to a token request. */
class PushTokenResult(val pushToken: String?) : IMessageEntity
