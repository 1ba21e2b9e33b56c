/*
 * Declares a marker interface with no members to implement.
 */
package app.view

interface ViewMarker
