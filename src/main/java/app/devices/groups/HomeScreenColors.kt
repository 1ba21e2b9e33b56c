/*
 * Each getter returns one theme text colour field unchanged, named by its role.
 */
package app.devices.groups

import app.theme.UnitValues

// The colours the not-logged-in page reads by role.
fun UnitValues.getTitleTextColor() = titleText

fun UnitValues.getHintTextColor() = hintText

fun UnitValues.getButtonTextColor() = buttonText
