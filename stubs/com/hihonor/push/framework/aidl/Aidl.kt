// Stand-ins for the Honor push SDK's AIDL types (the SDK is not served; a push service is not rebuilt):
// only the types the app's push client names.
package com.hihonor.push.framework.aidl

import android.os.IInterface

/** A message carried to the push service. */
interface IMessageEntity

/** The push service's binder interface, as the app's client holds it. */
interface IPushInvoke : IInterface
