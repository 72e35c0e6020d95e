/*
 * Lays out the top of the database panel. One row holds a tab per database file followed by the
 * caller's toolbar items, and the caller's page tabs go underneath. It holds no state: selection
 * comes from comparing each file with selectedDatabase, and a click only reports that file.
 */
package com.valtatia.plugin.database.composables

import androidx.compose.runtime.Composable
import com.valtatia.ui.actions.clickAction
import com.valtatia.ui.layout.Alignment
import com.valtatia.ui.layout.Column
import com.valtatia.ui.layout.Row
import com.valtatia.ui.layout.RowScope
import com.valtatia.ui.modifier.ValtatiaModifier
import com.valtatia.ui.modifier.fillMaxWidth
import com.valtatia.ui.widget.Tab
import java.io.File

/**
 * A row with a tab per loaded database and the toolbar items, with the page tabs below it.
 */
@Composable
fun DatabaseToolBar(
    selectedDatabase: File?,
    loadedDatabases: List<File>,
    onSelectDatabase: (File) -> Unit,
    toolbarItems: @Composable RowScope.() -> Unit,
    pageTabs: @Composable () -> Unit,
) {
    Column(modifier = ValtatiaModifier.fillMaxWidth()) {
        Row(modifier = ValtatiaModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // File equality compares paths, so the tab whose path matches selectedDatabase shows
            // as selected. Tabs keep the order of loadedDatabases.
            loadedDatabases.forEach { database ->
                Tab(
                    selected = database == selectedDatabase,
                    onClick = clickAction { onSelectDatabase(database) },
                    label = database.name,
                )
            }
            // The items run in the same RowScope, so they sit after the last database tab.
            toolbarItems()
        }
        pageTabs()
    }
}
