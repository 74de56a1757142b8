/*
 * Renders one navigation bar item per entry of bottomNavItems inside a RowScope supplied by the
 * caller. An item is marked selected when its route equals the given current route string. Each
 * item's click, icon and label are built by NavItemClick, NavItemIcon and NavItemLabel, and the
 * bar's colours come from the Material theme.
 */
package com.belverex.app.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class NavBarItemsContent(private val currentRoute: String, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: RowScope) {
        bottomNavItems.forEach { item ->
            val selected = currentRoute == item.route
            scope.NavigationBarItem(
                selected = selected,
                onClick = NavItemClick(navController, item),
                icon = NavItemIcon(selected, item),
                label = NavItemLabel(item),
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = MaterialTheme.colorScheme.primaryContainer,
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
    }
}
