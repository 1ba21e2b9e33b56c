/*
 * Defines a fixed set of three group tab values, ordered as declared.
 */
package app.group

enum class GroupTab {
    Lately,
    My,
    CustomGroup,
}
