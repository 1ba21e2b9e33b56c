/*
 * The set of actions is sealed and each is a singleton, so a when over LoginManageAction can be
 * exhaustive without else.
 */
package app.loginmanage

/** What the login-manage screen asks of its view model. */
sealed class LoginManageAction {
    /** Fingerprint login picked while no fingerprint is enrolled: ask to add one. */
    object AskToAddFingerprint : LoginManageAction()

    object CloseAddFingerprintDialog : LoginManageAction()

    object OnFingerprintDialogConfirm : LoginManageAction()
}
