/*
 * Gives the route composables the names the navigation graph uses; each property simply points at
 * one route value.
 */
package app.navgraph

internal object NavGraphDestinations {
    val defaultComposable = SecondaryRoute

    val secondaryComposable = TertiaryRoute

    val tertiaryComposable = QuaternaryRoute

    val quaternaryComposable = GestureVerifyRoute

    val gestureComposable = DefaultRoute
}
