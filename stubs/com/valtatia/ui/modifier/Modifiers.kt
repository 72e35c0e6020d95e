// Stand-in for the host app's modifiers, handing on to Compose.
package com.valtatia.ui.modifier

import androidx.compose.foundation.layout.padding as composePadding
import androidx.compose.foundation.layout.width as composeWidth
import androidx.compose.foundation.layout.height as composeHeight
import androidx.compose.foundation.layout.fillMaxSize as composeFillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth as composeFillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight as composeFillMaxHeight
import androidx.compose.foundation.background as composeBackground
import androidx.compose.animation.animateContentSize as composeAnimateContentSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

typealias ValtatiaModifier = androidx.compose.ui.Modifier

fun ValtatiaModifier.animateContentSize() = composeAnimateContentSize()
fun ValtatiaModifier.background(color: Color) = composeBackground(color)
fun ValtatiaModifier.fillMaxHeight() = composeFillMaxHeight()
fun ValtatiaModifier.fillMaxSize() = composeFillMaxSize()
fun ValtatiaModifier.fillMaxWidth() = composeFillMaxWidth()
fun ValtatiaModifier.height(height: Dp) = composeHeight(height)
fun ValtatiaModifier.padding(horizontal: Dp) = composePadding(horizontal = horizontal)
fun ValtatiaModifier.width(width: Dp) = composeWidth(width)
