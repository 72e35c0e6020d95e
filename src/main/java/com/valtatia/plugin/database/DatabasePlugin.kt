/*
 * Exposes a database inspector as a UI plugin: each constructor path becomes a File for the
 * inspector, and Content renders DatabasePluginContent over it.
 */
package com.valtatia.plugin.database

import androidx.compose.runtime.Composable
import com.valtatia.plugin.database.data.JvmDatabaseInspector
import com.valtatia.plugin.database.ui.Icons
import com.valtatia.plugin.database.ui.database
import com.valtatia.ui.Plugin
import com.valtatia.ui.PluginInfo
import java.io.File

class DatabasePlugin(vararg searchPaths: String) : Plugin {

    /**
     * Built once per plugin instance, so every composition of Content shares this inspector.
     */
    private val inspector = JvmDatabaseInspector(searchPaths.map { File(it) })

    override val info = PluginInfo(
        id = "database",
        label = "Database",
        icon = Icons.database,
    )

    @Composable
    override fun Content() {
        DatabasePluginContent(inspector)
    }
}
