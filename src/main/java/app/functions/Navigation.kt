/*
 * Adds navigation helpers on top of the Navigation library: a slide-animated host that closes the
 * keyboard, route-to-id conversion, and calls that navigate with key/value arguments.
 * navigateOrPop is the main entry point. It checks the back stack through hasBackStackEntry, then
 * either pops to the matching entry using routeToId or goes through navigateWithListArgs to
 * navigateWithArgs. navigateWithArgs resolves the route hash against the current back-stack node,
 * so its result depends on the controller's live back stack.
 */
package app.functions

import android.os.Bundle
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.navOptions
import app.common.getActivity
import app.keyboard.autoCloseKeyboard
import com.google.accompanist.navigation.animation.AnimatedNavHost
import function.intops.NegateInt
import function.intops.NegateIntValue
import function.intops.ToInt
import function.intops.ToIntIdentity

// 导航到指定 route
fun NavController.navigateTo(route: String) = navigate(route) {
    // Single-top keeps a second copy of the route off the stack when that route is already on top.
    launchSingleTop = true
}

/**
 * Wraps AnimatedNavHost so every screen fills the host and the keyboard closes automatically; the
 * builder is passed through unchanged.
 */
@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun NavHost(
    navController: NavHostController = rememberNavController(),
    defaultDestination: String,
    builder: NavGraphBuilder.() -> Unit,
    ) {
    // 键盘显示时，自动关闭键盘
    AnimatedNavHost(
        navController,
        defaultDestination,
        modifier = Modifier
            .fillMaxSize()
            .autoCloseKeyboard(getActivity(LocalContext.current)),
        enterTransition = { slideInHorizontally(tween(),ToInt) },
        //ENTER:当页面显示时。
        exitTransition = { slideOutHorizontally(tween(),NegateInt)+fadeOut(tween()) },
        //当页面消失
        popEnterTransition = { slideInHorizontally(tween(),NegateIntValue) },
        //当返回栈页面显示
        popExitTransition = { slideOutHorizontally(tween(),ToIntIdentity) },
        //当返回栈页面消失
        builder = builder
    ) }

/**
 * 智能导航：若目标页面已在返回栈,则弹出至该页面;否则直接跳转
 * @param route 目标路由
 * @param args 导航参数（跳转时传递）
 * @return true=已弹出;false=已跳转
 */
fun NavController.navigateOrPop(
    route: String,
    args: List<Pair<String, Any>>
):Boolean {
    // When the route is already stacked, for example "detail" below the current page, the stack is
    // popped down to it (non-inclusive), "detail" ends on top and args are ignored.
    if (hasBackStackEntry(route)) {
        popBackStack(routeToId(route), false)
        return true
    }
    navigateWithListArgs(route, args)
    return false
}

// 扩展判断目标页是否在返回栈
fun NavController.hasBackStackEntry(route: String): Boolean {
    // getBackStackEntry throws when no entry matches, so any exception is read as "not on the back
    // stack".
    return try {
        getBackStackEntry(route)
        true
    } catch (e: Exception) {
        false
    }
}

// route → 目标页面 graphId
fun routeToId(route: String) = NavDestination.createRoute(route).hashCode()

/**
 * Resolves the route hash on the current node before navigating by id. If the node holds an action
 * with that id, the action's destination is used; otherwise the hash itself is treated as a
 * destination id.
 */
fun NavController.navigateWithArgs(
    route: String,
    args: List<Pair<String, Any>>?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
){
    // 第 1 步：根据 route 获取 key
    val key: Int = routeToId(route)

    // 第 2 步：将参数 List 转换为 Bundle
    val parsedArgs: Bundle? = if (args == null)  null else bundleOf(*args.toTypedArray())

    // An empty back stack means nothing is shown yet, so lookup starts from the graph itself.
    val currentNode = if( currentBackStack.value.isEmpty() ) graph else currentBackStack.value.last().destination ?: throw IllegalStateException("no current navigation node")

    val navAction = currentNode.run { getAction(key) }
    // When the node has an action for the key, the key is replaced by the action's destination id;
    // otherwise the key is looked up directly as a destination id.
    val finalKey = navAction.let {
        // 假如 key 在当前节点的相邻节点中找不到，则看 key 是否可被直接访问
        (if(it!=null) it.destinationId else key)
    }
    // The arguments are copied into a fresh Bundle before navigating; null args stay null.
    val combinedArgs: Bundle? = parsedArgs?.let { Bundle().apply { putAll(it) } }
    // An id of 0 can still be valid when navOptions carry a popUpTo target; then this only pops
    // and does not navigate.
    if (finalKey == 0 && navOptions != null && navOptions.popUpToId != -1) {
        popBackStack(navOptions.popUpToId, navOptions.isPopUpToInclusive())
        return
    }
    require(finalKey != 0) { "Destination id == 0 can only be used" + " in conjunction with a valid navOptions.popUpTo" }
    val destination = findDestination(finalKey) ?: run {
        val destName = NavDestination.getDisplayName(context, finalKey)
        // The error message differs by whether an action pointed to the missing destination.
        require(navAction == null) { "Navigation destination $destName referenced from action ${NavDestination.getDisplayName(context, key)} cannot be found from the current destination $currentNode" }
        throw IllegalArgumentException("Navigation action/destination $destName cannot be found from the current destination $currentNode")
    }
    navigate(destination.id, combinedArgs, navOptions, navigatorExtras)
}

/**
 * Returns null when there are no arguments or the key is absent; exceptions thrown while reading
 * are logged and also give null.
 */
fun <T> NavBackStackEntry.getArgumentOrNull(key: String): T? {
    try {
        return arguments?.get(key) as T?
    }catch (e:Exception){
        com.blankj.utilcode.util.LogUtils.d("navigate arguments value get fail " + e)
    }
    return null
}

fun NavController.navigateWithListArgs(
    route: String,
    args: List<Pair<String, Any>>,
) {
    navigateWithArgs(route,args, navOptions {
        launchSingleTop = true
        launchRun()
    } , null)
}

fun NavController.navigateWithPairArg(
    route: String,
    args: Pair<String, Any>,
) {
    navigateWithArgs(route, listOf(args), navOptions {
        launchSingleTop = true
        launchRun()
    } , null)
}

/**
 * The defaults pop the current destination itself (inclusive). A non-null pair is posted as an
 * event after the pop, whether or not anything was removed.
 */
fun NavController.popBackStack( destinationId: Int = currentDestination!!.id, pair: Pair<String, Any>? = null,inclusive: Boolean = true) {
    // Listeners are dispatched (by popBackStack) only when the pop actually removed entries.
    popBackStack(destinationId, inclusive, false)
    pair?.let {
        app.helper.postEvent(it)
    }
}

/**
 * Walks the back stack from its bottom, skipping the first entry, and returns the route of the
 * first entry that is not a graph; an entry with a null destination also matches and yields null.
 */
fun NavController.currentRoute(): String? {
    // 跳过导航图（NavGraph）条目
    val topEntry = currentBackStack.value
        .asSequence()
        .drop(1)//跳过根节点
        .firstOrNull { it.destination?.let { it1 -> it1 !is NavGraph }?:true }
    return topEntry?.destination?.route
}

/** Restores the saved state of the destination navigated to, as single-top navigation here keeps it. */
private fun NavOptionsBuilder.launchRun() {
    restoreState = true
}
