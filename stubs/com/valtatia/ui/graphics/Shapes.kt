// Stand-in for the host app's shapes, handing on to Compose.
package com.valtatia.ui.graphics

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

val CircleShape: Shape = androidx.compose.foundation.shape.CircleShape

fun RoundedCornerShape(size: Dp): Shape = androidx.compose.foundation.shape.RoundedCornerShape(size)
