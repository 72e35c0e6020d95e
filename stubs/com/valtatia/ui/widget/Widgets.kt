// Stand-in for the host app's widgets, handing on to Compose material and foundation.
package com.valtatia.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtatia.ui.graphics.CircleShape
import com.valtatia.ui.layout.Box
import com.valtatia.ui.layout.Column
import com.valtatia.ui.layout.ColumnScope
import com.valtatia.ui.layout.Row
import com.valtatia.ui.layout.RowScope

private val Ink = Color(0xFF1B1B1F)

enum class ButtonSize(val height: Dp) { ExtraSmall(32.dp), Medium(48.dp) }

enum class ButtonStyle(val container: Color) { Tonal(Color(0xFFD6DDF7)) }

enum class IconButtonStyle(val container: Color, val content: Color) {
    Standard(Color.Transparent, Ink),
    Filled(Color(0xFF3949AB), Color.White),
}

enum class ResizeAnchor { Start }

data class ButtonShapes(val shape: Shape, val pressedShape: Shape)

@Composable
fun Text(text: String) = MaterialText(text)

/** Shows the icon's name, as "[name]". */
@Composable
fun Icon(name: String) = Text("[$name]")

@Composable
fun Button(
    size: ButtonSize,
    shapes: ButtonShapes,
    style: ButtonStyle,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = Modifier.height(size.height),
        interactionSource = interactionSource,
        shape = if (pressed) shapes.pressedShape else shapes.shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = style.container, contentColor = Ink),
        contentPadding = PaddingValues(horizontal = 12.dp),
        content = content,
    )
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    size: ButtonSize = ButtonSize.Medium,
    style: IconButtonStyle = IconButtonStyle.Standard,
    content: @Composable () -> Unit,
) = Box(
    modifier = Modifier.height(size.height).defaultMinSize(minWidth = size.height).clip(CircleShape)
        .background(style.container).clickable(onClick = onClick).padding(horizontal = 8.dp),
    contentAlignment = Alignment.Center,
) { CompositionLocalProvider(LocalContentColor provides style.content, content = content) }

@Composable
fun Spacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)

@Composable
fun HorizontalDivider(modifier: Modifier) = Divider(modifier)

/** A clickable label on a darker ground while selected, with trailingContent after it. */
@Composable
fun Tab(selected: Boolean, onClick: () -> Unit, label: String, trailingContent: (@Composable () -> Unit)? = null) = Row(
    modifier = Modifier.height(40.dp).selectable(selected, onClick = onClick)
        .background(if (selected) Color(0xFFC5CCEF) else Color.Transparent).padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(label)
    trailingContent?.invoke()
}

@Composable
fun TabRow(modifier: Modifier, content: @Composable () -> Unit) =
    Row(modifier.horizontalScroll(rememberScrollState())) { content() }

@Composable
fun TextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, label: String, placeholder: String) =
    androidx.compose.material.TextField(
        value, onValueChange, modifier, label = { Text(label) }, placeholder = { Text(placeholder) },
    )

@Composable
fun AnimatedVisibility(visible: Boolean, modifier: Modifier, content: @Composable () -> Unit) =
    androidx.compose.animation.AnimatedVisibility(visible, modifier) { content() }

/** A surface of [initialWidth] whose start edge drags to widen or narrow it, up to [maxWidth]. */
@Composable
fun ResizableSurface(
    initialWidth: Dp,
    modifier: Modifier,
    maxWidth: Dp,
    shadowElevation: Dp,
    resizeAnchor: ResizeAnchor,
    content: @Composable ColumnScope.() -> Unit,
) {
    var width by remember { mutableStateOf(initialWidth) }
    val density = LocalDensity.current
    val drag = rememberDraggableState { delta ->
        width = (width - with(density) { delta.toDp() }).coerceIn(8.dp, maxWidth)
    }
    Surface(modifier.width(width), elevation = shadowElevation) {
        Row {
            Spacer(Modifier.fillMaxHeight().width(6.dp).background(Color(0xFF9E9EAE)).draggable(drag, Orientation.Horizontal))
            Column(content = content)
        }
    }
}

/** A header row and [pageSize] rows at a time, with Previous / Next when there is more than one page. */
@Composable
fun Table(columns: List<String>, rows: List<List<String>>, modifier: Modifier, pageSize: Int) {
    var page by remember(rows) { mutableIntStateOf(0) }
    val pages = (rows.size + pageSize - 1) / pageSize
    Column(modifier.padding(8.dp)) {
        Row { columns.forEach { MaterialText(it, Modifier.weight(1f), fontWeight = FontWeight.Bold) } }
        rows.drop(page * pageSize).take(pageSize).forEach { row ->
            Row { row.forEach { MaterialText(it, Modifier.weight(1f)) } }
        }
        if (pages > 1) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton({ page-- }, enabled = page > 0) { Text("Previous") }
                Text("Page ${page + 1} of $pages")
                TextButton({ page++ }, enabled = page < pages - 1) { Text("Next") }
            }
        }
    }
}
