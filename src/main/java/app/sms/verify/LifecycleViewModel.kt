/*
 * Keeps loading and progress flags in lazily created state flows, and runs a one-time owner hook
 * inside viewModelScope. showLoading sets a message and raises the loading flag, hideLoading
 * lowers it, and clearing the model lowers it too.
 */
package app.sms.verify

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.common.getStringById
import cn.i4.remote.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

open class LifecycleViewModel : BaseViewModel() {
    /**
     * The flow is built on first access, so every loadingState.value.value read or write below
     * creates it if needed.
     */
    val loadingState = lazy { MutableStateFlow(false) }
    var loadingMessage: String? = null
    val progressState = lazy { MutableStateFlow(0) }
    @Volatile
    var injected = false

    @Synchronized
    fun injectLifecycleOwner(owner: LifecycleOwner) {
        // The @Synchronized on the method is what serializes calls.
        synchronized(this) {
            // Once injected is true, later calls do nothing, so onOwnerInjected is launched only
            // on the first call while the flag stays set.
            if (!injected) {
                injected = true
                viewModelScope.launch { onOwnerInjected(owner) }
            }
        }
    }

    // Hook for subclasses, called once after the owner has been injected.
    open fun onOwnerInjected(owner: LifecycleOwner) {

    }

    fun hideLoading() {
        loadingState.value.value = false
    }

    fun showLoading(message:String? = null) {
        // A null message falls back to the public_loading string resource.
        loadingMessage = message ?: getStringById(R.string.public_loading)
        loadingState.value.value = true
    }

    public override fun onCleared() {
        super.onCleared()
        // Leaves the loading flag false once the model is cleared.
        hideLoading()
    }


}
