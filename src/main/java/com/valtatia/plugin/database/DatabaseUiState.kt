/*
 * Defines the immutable snapshot the presenter hands to the panel, the two kinds of page tab, and
 * the events the panel sends back through eventSink.
 */
package com.valtatia.plugin.database

import com.valtatia.plugin.database.data.QueryResult
import com.valtatia.plugin.database.data.TableInfo
import java.io.File

/**
 * What the database panel shows, and where it sends the user's events.
 */
data class DatabaseUiState(
    val availableDatabases: List<File>,
    val selectedDatabase: File?,
    val selectedDatabaseTables: List<TableInfo>,
    val pages: List<DatabasePage>,
    val eventSink: (DatabaseUiEvent) -> Unit,
)

/**
 * A page tab: a table's rows or a query editor.
 */
sealed interface DatabasePage {
    val name: String
    val closeable: Boolean
}

data class TableContentPage(override val name: String, val content: QueryResult?) : DatabasePage {
    /**
     * The table page is replaced by choosing another table or database, never closed.
     */
    override val closeable get() = false
}

/**
 * result stays null until the tab is first executed on a selected database.
 */
data class QueryPage(override val name: String, val query: String = "", val result: QueryResult? = null) : DatabasePage {
    override val closeable get() = true
}

sealed interface DatabaseUiEvent {
    data class SelectDatabase(val database: File) : DatabaseUiEvent

    data class SelectTable(val table: TableInfo) : DatabaseUiEvent

    data object AddQueryTab : DatabaseUiEvent

    /**
     * Each index is a position in DatabaseUiState.pages, where a table page, if present, takes
     * index 0.
     */
    data class RemoveQueryTab(val index: Int) : DatabaseUiEvent

    data class UpdateQueryForTab(val index: Int, val query: String) : DatabaseUiEvent

    data class ExecuteQueryForTab(val index: Int) : DatabaseUiEvent
}
