/*
 * Renders the selected database's tables as one column. Each table is a small tonal button that
 * reports it through onTableSelected, and its column lines follow. It keeps no state and draws
 * nothing for an empty list.
 */
package com.valtatia.plugin.database.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.valtatia.plugin.database.data.TableInfo
import com.valtatia.ui.actions.clickAction
import com.valtatia.ui.graphics.CircleShape
import com.valtatia.ui.graphics.RoundedCornerShape
import com.valtatia.ui.layout.Column
import com.valtatia.ui.modifier.ValtatiaModifier
import com.valtatia.ui.widget.Button
import com.valtatia.ui.widget.ButtonShapes
import com.valtatia.ui.widget.ButtonSize
import com.valtatia.ui.widget.ButtonStyle
import com.valtatia.ui.widget.Text

/**
 * Lists each table as a button, followed by its columns as "name TYPE".
 */
@Composable
fun TableList(
    tables: List<TableInfo>,
    onTableSelected: (TableInfo) -> Unit,
    modifier: ValtatiaModifier = ValtatiaModifier,
) {
    Column(modifier = modifier) {
        // Columns sit directly under their own table's button, so the list grows with every column
        // of every table.
        tables.forEach { table ->
            Button(
                size = ButtonSize.ExtraSmall,
                shapes = ButtonShapes(RoundedCornerShape(8.dp), CircleShape),
                style = ButtonStyle.Tonal,
                onClick = clickAction { onTableSelected(table) },
            ) { Text(table.name) }
            // A column declared without a type, such as x in t(x), shows as its name followed by a
            // space.
            table.columns.forEach { Text("${it.name} ${it.type}") }
        }
    }
}
