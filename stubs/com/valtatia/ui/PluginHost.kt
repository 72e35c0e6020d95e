// Stand-in for the host app: opens the database plugin in a window, each argument a directory to search.
package com.valtatia.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.valtatia.plugin.database.DatabasePlugin

fun main(args: Array<String>) {
    val plugin = DatabasePlugin(*args)
    application {
        Window(::exitApplication, rememberWindowState(width = 1200.dp, height = 800.dp), title = plugin.info.label) {
            plugin.Content()
        }
    }
}
