/*
 * Drives the whole plugin end to end through a Compose test rule. start() writes two SQLite files
 * and a text file into a temporary folder, builds DatabasePlugin over that folder and a path that
 * does not exist, and shows its content. Each test clicks and types on rendered nodes and checks
 * the text that appears. Buttons are found by labels such as "[play]", "[x]" and "[table]", which
 * is how the Icon in com.valtatia.ui.widget draws an icon's name.
 */
package com.valtatia.plugin.database

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import java.sql.DriverManager
import kotlin.test.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DatabasePluginTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * onNode fails unless exactly one node matches, so the tests expect a single text field on
     * screen at a time.
     */
    private val queryField get() = compose.onNode(hasSetTextAction())

    /**
     * Connecting creates the file, then each statement runs in order.
     */
    private fun database(name: String, vararg sql: String) =
        DriverManager.getConnection("jdbc:sqlite:${File(folder.root, name).path}").use { connection ->
            connection.createStatement().use { statement -> sql.forEach(statement::execute) }
        }

    private fun start(): DatabasePlugin {
        // Covers AUTOINCREMENT, which adds sqlite_sequence, as well as a NULL cell, a view, and a
        // table name with a space and double quotes.
        database(
            "shop.db",
            "CREATE TABLE people(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, note TEXT)",
            "INSERT INTO people(name, note) VALUES ('Ann', NULL)",
            "CREATE VIEW names AS SELECT name FROM people",
            "CREATE TABLE \"odd \"\"name\"\"\"(x INT)",
            "INSERT INTO \"odd \"\"name\"\"\" VALUES (42)",
        )
        // a.db checks the sort order, notes.txt must fail the header check, and the missing path
        // must be skipped without error.
        database("a.db", "CREATE TABLE t(x)")
        File(folder.root, "notes.txt").writeText("not a database, only text")
        val plugin = DatabasePlugin(folder.root.path, File(folder.root, "missing").path)
        compose.setContent { plugin.Content() }
        return plugin
    }

    private fun run(sql: String) {
        queryField.performTextReplacement(sql)
        compose.onNodeWithText("[play]").performClick()
    }

    @Test
    fun listsTheSqliteFilesOfEachSearchPath() {
        val plugin = start()
        assertEquals("database" to "Database", plugin.info.id to plugin.info.label)
        // Among the texts on screen only file names contain a dot, so this collects exactly the
        // database tabs. The expected list proves notes.txt was left out.
        val tabs = compose.onAllNodesWithText(".", substring = true).fetchSemanticsNodes()
        assertEquals(listOf("a.db", "shop.db"), tabs.map { it.config[SemanticsProperties.Text].single().text })
    }

    @Test
    fun selectingADatabaseListsItsTablesAndViews() {
        start()
        compose.onNodeWithText("shop.db").performClick()
        compose.onNodeWithText("people").assertExists()
        compose.onNodeWithText("note TEXT").assertExists()
        compose.onNodeWithText("names").assertExists()
        compose.onNodeWithText("sqlite_sequence").assertDoesNotExist()
        // The table icon hides the table list, and a second click brings it back.
        compose.onNodeWithText("[table]").performClick()
        compose.onNodeWithText("people").assertDoesNotExist()
        compose.onNodeWithText("[table]").performClick()
        compose.onNodeWithText("people").assertExists()
    }

    @Test
    fun selectingATableShowsItsRowsInTheOneTablePage() {
        start()
        compose.onNodeWithText("shop.db").performClick()
        compose.onNodeWithText("people").performClick()
        compose.onNodeWithText("Ann").assertExists()
        // Ann's NULL note is expected to show as the text "null".
        compose.onNodeWithText("null").assertExists()
        // Choosing a second table replaces the single table page, so Ann's row disappears.
        compose.onNodeWithText("odd \"name\"").performClick()
        compose.onNodeWithText("42").assertExists()
        compose.onNodeWithText("Ann").assertDoesNotExist()
    }

    @Test
    fun queryTabRunsSqlOnTheSelectedDatabase() {
        start()
        compose.onNodeWithText("New Query").performClick()
        // No database is selected yet, so running does nothing.
        run("SELECT name FROM people")
        compose.onNodeWithText("Ann").assertDoesNotExist()
        compose.onNodeWithText("shop.db").performClick()
        // Reruns the same text now that shop.db is selected.
        compose.onNodeWithText("[play]").performClick()
        compose.onNodeWithText("Ann").assertExists()
        run("SELECT * FROM nope")
        // The SQLite error message appears inside the "Error" result.
        compose.onNodeWithText("no such table: nope", substring = true).assertExists()
        run("UPDATE people SET note = 'x'")
        compose.onNodeWithText("Updated rows").assertExists()
        // One row in people gives an update count of 1.
        compose.onNodeWithText("1").assertExists()
    }

    @Test
    fun closingAQueryTabKeepsTheSelectedPage() {
        start()
        repeat(3) { compose.onNodeWithText("New Query").performClick() }
        compose.onNodeWithText("Query 2").performClick()
        queryField.performTextInput("SELECT 2")
        compose.onNodeWithText("Query 3").performClick()
        queryField.performTextInput("SELECT 3")
        // Closes Query 1; the selected Query 3 must stay selected even though its index shifts.
        compose.onAllNodesWithText("[x]")[0].performClick()
        compose.onNodeWithText("Query 1").assertDoesNotExist()
        queryField.assert(hasText("SELECT 3"))
        // The second remaining close button belongs to Query 3, which leaves Query 2 selected.
        compose.onAllNodesWithText("[x]")[1].performClick()
        queryField.assert(hasText("SELECT 2"))
        compose.onNodeWithText("New Query").performClick()
        // The counter continues after closes, so the next tab is Query 4, not Query 3.
        compose.onNodeWithText("Query 4").assertExists()
    }
}
