/*
 * Loads webUrl through the shared agentWeb, doing nothing while it is null.
 */
package app.lazylist

import app.functions2.NullaryFunction

class LoadUrlAction(val webUrl: String) :
    NullaryFunction<Unit> {
    override fun invoke() {
        agentWeb?.urlLoader?.loadUrl(webUrl)
    }
}
