package layout

/** Receiver of dialog button and row-end slots: the row they are placed in. */
typealias SharesDialogReceiver = androidx.compose.foundation.layout.RowScope
