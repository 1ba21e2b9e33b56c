/*
 * Empty open ViewModel base, extended by LifecycleViewModel, adding no members.
 */
package app.sms.verify

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {
}
