/*
 * Renders a database inspection screen. A presenter is created once from the inspector and asked
 * for fresh state on every recomposition. Every user action that changes data goes back to that
 * presenter as a DatabaseUiEvent through state.eventSink. Only the selected tab index and the
 * schema panel's visibility are kept locally, while the list of pages belongs to the presenter.
 * The selected index decides which page is drawn below the toolbar: table pages show a read-only
 * table, and query pages show an editor with a result table. Both table views replace null cells
 * with the text "null" and show 25 rows per page.
 */
package com.valtatia.plugin.database

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.valtatia.plugin.database.DatabaseUiEvent.AddQueryTab
import com.valtatia.plugin.database.DatabaseUiEvent.ExecuteQueryForTab
import com.valtatia.plugin.database.DatabaseUiEvent.RemoveQueryTab
import com.valtatia.plugin.database.DatabaseUiEvent.SelectDatabase
import com.valtatia.plugin.database.DatabaseUiEvent.SelectTable
import com.valtatia.plugin.database.DatabaseUiEvent.UpdateQueryForTab
import com.valtatia.plugin.database.composables.DatabaseToolBar
import com.valtatia.plugin.database.composables.TableList
import com.valtatia.plugin.database.data.DatabaseInspector
import com.valtatia.ui.actions.clickAction
import com.valtatia.ui.actions.valueChangeAction
import com.valtatia.ui.graphics.CircleShape
import com.valtatia.ui.graphics.RoundedCornerShape
import com.valtatia.ui.layout.Alignment
import com.valtatia.ui.layout.Arrangement
import com.valtatia.ui.layout.Box
import com.valtatia.ui.layout.Column
import com.valtatia.ui.layout.Row
import com.valtatia.ui.modifier.ValtatiaModifier
import com.valtatia.ui.modifier.animateContentSize
import com.valtatia.ui.modifier.background
import com.valtatia.ui.modifier.fillMaxHeight
import com.valtatia.ui.modifier.fillMaxSize
import com.valtatia.ui.modifier.fillMaxWidth
import com.valtatia.ui.modifier.height
import com.valtatia.ui.modifier.padding
import com.valtatia.ui.modifier.width
import com.valtatia.ui.theme.ValtatiaTheme
import com.valtatia.ui.widget.AnimatedVisibility
import com.valtatia.ui.widget.Button
import com.valtatia.ui.widget.ButtonShapes
import com.valtatia.ui.widget.ButtonSize
import com.valtatia.ui.widget.ButtonStyle
import com.valtatia.ui.widget.HorizontalDivider
import com.valtatia.ui.widget.IconButton
import com.valtatia.ui.widget.IconButtonStyle
import com.valtatia.ui.widget.ResizableSurface
import com.valtatia.ui.widget.ResizeAnchor
import com.valtatia.ui.widget.Spacer
import com.valtatia.ui.widget.Tab
import com.valtatia.ui.widget.TabRow
import com.valtatia.ui.widget.Table
import com.valtatia.ui.widget.TextField

/**
 * Main database plugin content composable.
 *
 * Shows a toolbar for selecting a database and switching between page tabs,
 * the content of the selected page (table data or a SQL query editor with its result),
 * and a collapsible, resizable list of the tables in the selected database.
 */
@Composable
fun DatabasePluginContent(inspector: DatabaseInspector) {
    // remember has no keys here, so one presenter survives all recompositions and keeps the
    // inspector it was first given, even if a different one is passed later.
    val presenter = remember { DatabasePresenter(inspector) }
    // present() is called on every recomposition, and the state it returns is the only source of
    // pages, databases, tables and the event sink used below.
    val state = presenter.present()

    // Local UI state
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // The right panel starts open and only the schema icon button toggles it. The panel also stays
    // hidden until a database is selected.
    var showSchema by remember { mutableStateOf(true) }

    // The left column takes weight 1f, so it fills whatever width the resizable right panel
    // leaves.
    Row(
        modifier = ValtatiaModifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left panel: toolbar + page content
        Column(
            modifier =
                ValtatiaModifier
                    .weight(1f)
                    .fillMaxHeight()
                    .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Toolbar
            DatabaseToolBar(
                selectedDatabase = state.selectedDatabase,
                loadedDatabases = state.availableDatabases,
                onSelectDatabase = { state.eventSink(SelectDatabase(it)) },
                toolbarItems = {
                    Button(
                        size = ButtonSize.ExtraSmall,
                        shapes = ButtonShapes(RoundedCornerShape(8.dp), CircleShape),
                        style = ButtonStyle.Tonal,
                        onClick = clickAction { state.eventSink(AddQueryTab) },
                        content = ComposableSingletonsDatabasePluginContent.newQueryButtonLambda,
                    )
                    Spacer(modifier = ValtatiaModifier.width(8.dp))
                    IconButton(
                        onClick = clickAction { showSchema = !showSchema },
                        content = ComposableSingletonsDatabasePluginContent.schemaIconLambda,
                    )
                },
                pageTabs = {
                    TabRow(
                        modifier = ValtatiaModifier.fillMaxWidth(),
                    ) {
                        // Tabs follow the order of state.pages. The position index, not the page
                        // name, is what selection, query updates and RemoveQueryTab use.
                        state.pages.forEachIndexed { index, page ->
                            key(page.name) {
                                // The surrounding key(page.name) ties each tab's composition to
                                // its name rather than its position, so removing an earlier tab
                                // does not shift state between the remaining tabs.
                                Tab(
                                    selected = index == selectedTabIndex,
                                    onClick = clickAction { selectedTabIndex = index },
                                    label = page.name,
                                    trailingContent =
                                        if (page.closeable) {
                                            {
                                                // Only closeable pages get this close button.
                                                IconButton(
                                                    onClick = clickAction {
                                                        // The local index is adjusted before the removal
                                                        // event is sent, because every page after the
                                                        // removed one moves down a slot. With four tabs and
                                                        // index 2 selected: closing tab 1 gives 1, which is
                                                        // the same page; closing tab 2 gives 1, its left
                                                        // neighbour; closing tab 3 leaves 2 unchanged.
                                                        // Closing tab 0 while 0 is selected stays at 0,
                                                        // which is the page that slides into slot 0.
                                                        if (index < selectedTabIndex) {
                                                            selectedTabIndex -= 1
                                                        } else if (index == selectedTabIndex) {
                                                            selectedTabIndex =
                                                                (index - 1)
                                                                    .coerceAtLeast(0)
                                                        }
                                                        // The index was captured by forEachIndexed when this
                                                        // tab was composed. The presenter, not this code,
                                                        // removes the page from state.pages.
                                                        state.eventSink(RemoveQueryTab(index))
                                                    },
                                                    size = ButtonSize.ExtraSmall,
                                                    content = ComposableSingletonsDatabasePluginContent.closeIconLambda,
                                                )
                                            }
                                        } else {
                                            // A null trailingContent means the tab has no close
                                            // control.
                                            null
                                        },
                                )
                            }
                        }
                    }
                },
            )
            // Page details
            Column(
                modifier = ValtatiaModifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // getOrNull keeps an index that no longer fits the page list, such as an empty
                // list, from throwing. In that case the branch below draws nothing.
                when (val page = state.pages.getOrNull(selectedTabIndex)) {
                    is TableContentPage -> TableContentPage(page = page, modifier = ValtatiaModifier.fillMaxSize())
                    is QueryPage ->
                        QueryContentPage(
                            index = selectedTabIndex,
                            page = page,
                            onQueryChange = {
                                state.eventSink(UpdateQueryForTab(selectedTabIndex, it))
                            },
                            onExecute = { state.eventSink(ExecuteQueryForTab(selectedTabIndex)) },
                            modifier = ValtatiaModifier.fillMaxSize(),
                        )

                    // When no page matches the index, the details area stays empty but still takes
                    // its weighted space.
                    null -> {}
                }
            }
        }

        // Collapsible right panel: tables list
        AnimatedVisibility(visible = state.selectedDatabase != null && showSchema, modifier = ValtatiaModifier.fillMaxHeight()) {
            // The surface opens at 300.dp, may be dragged up to 600.dp, and uses its start edge as
            // the resize anchor.
            ResizableSurface(
                initialWidth = 300.dp,
                modifier = ValtatiaModifier.fillMaxHeight(),
                maxWidth = 600.dp,
                shadowElevation = 2.dp,
                resizeAnchor = ResizeAnchor.Start,
            ) {
                // Choosing a table only sends SelectTable. Any change to pages that follows comes
                // back through the presenter's state.
                TableList(
                    tables = state.selectedDatabaseTables,
                    onTableSelected = { state.eventSink(SelectTable(it)) },
                    modifier = ValtatiaModifier.weight(2f).fillMaxHeight(),
                )
            }
        }
    }
}

/**
 * Draws nothing at all when the page's content is null.
 */
@Composable
private fun TableContentPage(
    page: TableContentPage,
    modifier: ValtatiaModifier = ValtatiaModifier,
) {
    // Each row is copied with null cells turned into the literal text "null", so Table receives
    // only non-null strings.
    page.content?.let { content ->
        Table(
            columns = content.columns,
            rows = content.rows.map { row ->
                row.map { it ?: "null" }
            },
            modifier = modifier,
            pageSize = 25,
        )
    }
}

/**
 * The text field is controlled: its value always comes from page.query, and each edit goes through
 * onQueryChange to the presenter. The displayed text therefore changes only after the presenter's
 * state reflects the edit.
 */
@Composable
private fun QueryContentPage(
    index: Int,
    page: QueryPage,
    onQueryChange: (String) -> Unit,
    onExecute: () -> Unit,
    modifier: ValtatiaModifier = ValtatiaModifier,
) {
    // Keying on the tab index restarts this subtree whenever a different query tab is shown, so
    // composition state from one tab is never reused for another.
    key(index) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Query input
            Row(
                modifier = ValtatiaModifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field takes the row's remaining width beside the run button, at a fixed
                // 128.dp height.
                TextField(
                    value = page.query,
                    onValueChange = valueChangeAction { onQueryChange(it) },
                    modifier = ValtatiaModifier.weight(1f).height(128.dp),
                    label = "Query",
                    placeholder = "Enter your SQL query here…",
                )
                // The box matches the field's 128.dp height so the run button sits vertically
                // centred beside it.
                Box(
                    modifier =
                        ValtatiaModifier
                            .background(ValtatiaTheme.colorScheme.surfaceContainerHighest)
                            .height(128.dp)
                            .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The button only calls onExecute. The caller sends ExecuteQueryForTab with
                    // its own selectedTabIndex, which is the same value passed in as index.
                    IconButton(
                        onClick = clickAction { onExecute() },
                        size = ButtonSize.Medium,
                        style = IconButtonStyle.Filled,
                        content = ComposableSingletonsDatabasePluginContent.runIconLambda,
                    )
                }
            }
            // The divider separates the query editor from the results area below it.
            HorizontalDivider(modifier = ValtatiaModifier.fillMaxWidth())
            // Results area - needs weight(1f) to fill remaining space
            Box(modifier = ValtatiaModifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // While result is null, the results area stays blank but still fills the remaining
                // height through its weight.
                page.result?.let { result ->
                    Table(
                        columns = result.columns,
                        rows = result.rows.map { row ->
                            row.map { it ?: "null" }
                        },
                        modifier = ValtatiaModifier.fillMaxSize(),
                        pageSize = 25,
                    )
                }
            }
        }
    }
}
