package com.belverex.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.belverex.app.R

/** One tab of the bottom bar: its route in NavHostBuilder, its label, and its icon when off and on. */
internal data class BottomNavItem(val route: String, val label: Int, val icon: ImageVector, val selectedIcon: ImageVector)

internal val bottomNavItems = listOf(
    BottomNavItem("home", R.string.tab_home, Icons.Outlined.Home, Icons.Filled.Home),
    BottomNavItem("files", R.string.tab_files, Icons.Outlined.Folder, Icons.Filled.Folder),
    BottomNavItem("devices", R.string.tab_devices, Icons.Outlined.Devices, Icons.Filled.Devices),
    BottomNavItem("groups", R.string.tab_groups, Icons.Outlined.Group, Icons.Filled.Group)
)

/** Switches to the item's screen, keeping one copy of each on the stack above the start. */
internal class NavItemClick(private val navController: NavHostController, private val item: BottomNavItem) : () -> Unit {
    override fun invoke() {
        navController.navigate(item.route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

internal fun NavItemIcon(selected: Boolean, item: BottomNavItem): @Composable () -> Unit = {
    Icon(if (selected) item.selectedIcon else item.icon, contentDescription = null)
}

internal fun NavItemLabel(item: BottomNavItem): @Composable () -> Unit = { Text(stringResource(item.label)) }
