// Stand-in for the host app's theme: one fixed colour scheme.
package com.valtatia.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorScheme(val surfaceContainerHighest: Color)

object ValtatiaTheme {
    val colorScheme = ColorScheme(surfaceContainerHighest = Color(0xFFE2E2EA))
}
