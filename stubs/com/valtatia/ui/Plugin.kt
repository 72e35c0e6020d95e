// Stand-in for the host app's plugin API, which can't be had here.
package com.valtatia.ui

import androidx.compose.runtime.Composable

interface Plugin {
    val info: PluginInfo

    @Composable
    fun Content()
}

data class PluginInfo(val id: String, val label: String, val icon: String)
