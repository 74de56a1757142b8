package com.belverex.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.belverex.app.ui.navigation.NavBarItemsContent
import com.belverex.app.ui.navigation.NavHostBuilder
import com.belverex.app.ui.theme.BelverexTheme
import com.belverex.app.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BelverexTheme {
                val viewModel: MainViewModel = viewModel()
                val navController = rememberNavController()
                val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route ?: "home"
                Scaffold(bottomBar = { NavigationBar { NavBarItemsContent(currentRoute, navController)(this) } }) { padding ->
                    NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
                        NavHostBuilder(viewModel)(this)
                    }
                }
            }
        }
    }
}
