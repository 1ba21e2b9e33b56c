/*
 * Formats rate values for display with a fixed decimal point.
 */
package number

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Rates (percent values) shown with at most two decimals, e.g. 12.5 -> "12.5", 3.0 -> "3". */
object NumberFormatter {
    /**
     * Locale.US keeps '.' as the separator whatever the device locale; "0.##" drops trailing
     * zeros.
     */
    fun formatRate(rate: Float): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(rate)
}
