/*
 * Keeps four composable lambdas as object properties, so each is built once and reused on every
 * call; three draw a single icon, and one draws an icon followed by a label.
 */
package com.valtatia.plugin.database

import androidx.compose.runtime.Composable
import com.valtatia.plugin.database.ui.Icons
import com.valtatia.plugin.database.ui.close
import com.valtatia.plugin.database.ui.databaseSearch
import com.valtatia.plugin.database.ui.run
import com.valtatia.plugin.database.ui.schema
import com.valtatia.ui.layout.RowScope
import com.valtatia.ui.widget.Icon
import com.valtatia.ui.widget.Text

// Shared composable lambdas used by DatabasePluginContent.
internal object ComposableSingletonsDatabasePluginContent {
    /**
     * Needs a RowScope receiver, so it can run only inside a row, where the icon comes before the
     * "New Query" text.
     */
    internal val newQueryButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(Icons.databaseSearch)
        Text("New Query")
    }

    internal val schemaIconLambda: @Composable () -> Unit = {
        Icon(Icons.schema)
    }

    internal val closeIconLambda: @Composable () -> Unit = {
        Icon(Icons.close)
    }

    internal val runIconLambda: @Composable () -> Unit = {
        Icon(Icons.run)
    }
}
