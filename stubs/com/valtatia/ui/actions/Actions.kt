// Stand-in for the host app's actions: each is the plain callback Compose takes.
package com.valtatia.ui.actions

fun clickAction(action: () -> Unit): () -> Unit = action

fun valueChangeAction(action: (String) -> Unit): (String) -> Unit = action
