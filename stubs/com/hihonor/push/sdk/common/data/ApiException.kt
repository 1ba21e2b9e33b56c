// Stand-in for the Honor push SDK's ApiException (the SDK is not served): a status code and message.
package com.hihonor.push.sdk.common.data

class ApiException(val errorCode: Int, message: String?) : Exception(message)
