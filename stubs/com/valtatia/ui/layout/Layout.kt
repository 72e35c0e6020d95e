// Stand-in for the host app's layout toolkit, handing on to Compose.
package com.valtatia.ui.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

typealias RowScope = androidx.compose.foundation.layout.RowScope
typealias ColumnScope = androidx.compose.foundation.layout.ColumnScope
typealias Alignment = androidx.compose.ui.Alignment
typealias Arrangement = androidx.compose.foundation.layout.Arrangement

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: androidx.compose.ui.Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.foundation.layout.Row(modifier, horizontalArrangement, verticalAlignment, content)

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: androidx.compose.ui.Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.foundation.layout.Column(modifier, verticalArrangement, horizontalAlignment, content)

@Composable
fun Box(modifier: Modifier, contentAlignment: Alignment, content: @Composable BoxScope.() -> Unit) =
    androidx.compose.foundation.layout.Box(modifier, contentAlignment, content = content)
