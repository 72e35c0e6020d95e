/*
 * Keeps the database panel's state in Compose memory and turns each UI event into inspector calls
 * and a new page list. present() remembers the file list once, along with the selected database,
 * its tables, the pages and a tab counter. It returns a DatabaseUiState whose event sink writes
 * back into those states, so the next recomposition shows the change. Table and query pages share
 * one list, so each index an event carries is a position in that list.
 */
package com.valtatia.plugin.database

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.valtatia.plugin.database.DatabaseUiEvent.AddQueryTab
import com.valtatia.plugin.database.DatabaseUiEvent.ExecuteQueryForTab
import com.valtatia.plugin.database.DatabaseUiEvent.RemoveQueryTab
import com.valtatia.plugin.database.DatabaseUiEvent.SelectDatabase
import com.valtatia.plugin.database.DatabaseUiEvent.SelectTable
import com.valtatia.plugin.database.DatabaseUiEvent.UpdateQueryForTab
import com.valtatia.plugin.database.data.DatabaseInspector
import com.valtatia.plugin.database.data.QueryResult
import com.valtatia.plugin.database.data.TableInfo
import java.io.File
import java.sql.SQLException

/**
 * Holds the panel's state for as long as the composition lives and turns events into inspector
 * calls. The table page, when there is one, is always first in the pages.
 */
class DatabasePresenter(private val inspector: DatabaseInspector) {

    @Composable
    fun present(): DatabaseUiState {
        // The file list is read once per composition, so files that appear later are not offered.
        val availableDatabases = remember { inspector.databases() }
        var selectedDatabase by remember { mutableStateOf<File?>(null) }
        var tables by remember { mutableStateOf(emptyList<TableInfo>()) }
        var pages by remember { mutableStateOf(emptyList<DatabasePage>()) }
        // Only grows, so query tab names stay distinct after tabs close.
        var queryCount by remember { mutableIntStateOf(0) }

        // Only the page at index changes, and only if it is a QueryPage. An index past the end, or
        // one that points at the table page, leaves the list unchanged.
        fun updateQueryPage(index: Int, update: (QueryPage) -> QueryPage) {
            pages = pages.mapIndexed { i, page -> if (i == index && page is QueryPage) update(page) else page }
        }

        // The sink reads the states when an event arrives, not when this snapshot was built.
        // SelectTable and ExecuteQueryForTab do nothing while no database is selected.
        return DatabaseUiState(availableDatabases, selectedDatabase, tables, pages) { event ->
            when (event) {
                is SelectDatabase -> {
                    selectedDatabase = event.database
                    tables = inspector.tables(event.database)
                    // The table page holds rows of the old database, so it is dropped. Query tabs
                    // keep their text and their last result.
                    pages = pages.filterIsInstance<QueryPage>()
                }
                is SelectTable -> selectedDatabase?.let { database ->
                    val name = "\"" + event.table.name.replace("\"", "\"\"") + "\""
                    // Doubling inner quotes makes a quoted identifier: a table named odd "name" is
                    // queried as "odd ""name""". The page keeps the raw name.
                    val page = TableContentPage(event.table.name, query(database, "SELECT * FROM $name"))
                    pages = listOf(page) + pages.filterIsInstance<QueryPage>()
                }
                // Pre-increment makes the first tab "Query 1". The count never drops, so after
                // three tabs and any closes the next one is "Query 4".
                AddQueryTab -> pages = pages + QueryPage("Query ${++queryCount}")
                is RemoveQueryTab -> pages = pages.filterIndexed { i, _ -> i != event.index }
                is UpdateQueryForTab -> updateQueryPage(event.index) { it.copy(query = event.query) }
                is ExecuteQueryForTab -> selectedDatabase?.let { database ->
                    updateQueryPage(event.index) { it.copy(result = query(database, it.query)) }
                }
            }
        }
    }

    /**
     * The error becomes a one-cell "Error" table; a null exception message gives a null cell.
     */
    private fun query(database: File, sql: String): QueryResult = try {
        inspector.query(database, sql)
    } catch (e: SQLException) {
        QueryResult(listOf("Error"), listOf(listOf(e.message)))
    }
}
