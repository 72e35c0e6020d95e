package com.valtatia.plugin.database.data

import java.io.File
import java.sql.Connection
import java.sql.DriverManager

/**
 * The 16-byte header of a SQLite 3 file, including the trailing NUL, compared byte for byte.
 */
private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray()

/**
 * Inspects the SQLite files directly inside each search path through sqlite-jdbc, with a
 * connection per call.
 */
class JvmDatabaseInspector(private val searchPaths: List<File>) : DatabaseInspector {

    // Only the direct children of each path are checked. listFiles gives null for a missing path,
    // and orEmpty turns that into nothing. Files shorter than 16 bytes fail the comparison.
    // Sorting happens per path, and paths keep their given order.
    override fun databases(): List<File> = searchPaths.flatMap { path ->
        path.listFiles().orEmpty()
            .filter { it.isFile && it.inputStream().use { input -> input.readNBytes(16) }.contentEquals(SQLITE_HEADER) }
            .sortedBy { it.name }
    }

    override fun tables(database: File): List<TableInfo> = connect(database) { connection ->
        val sql = "SELECT name, type FROM sqlite_master WHERE type IN (?, ?) ORDER BY name"
        val tables = connection.prepareStatement(sql).use { statement ->
            statement.setString(1, "table")
            statement.setString(2, "view")
            // Drops SQLite's internal tables, such as sqlite_sequence, which AUTOINCREMENT
            // creates.
            statement.executeQuery().readRows()
                .filterNot { (name, _) -> name!!.startsWith("sqlite_") }
        }
        // One prepared statement serves every table, with the name rebound each time. Views are
        // included, so their columns list too.
        connection.prepareStatement("SELECT name, type FROM pragma_table_info(?)").use { statement ->
            tables.map { (name, type) ->
                statement.setString(1, name)
                val columns = statement.executeQuery().readRows().map { (column, columnType) -> ColumnInfo(column!!, columnType!!) }
                TableInfo(name!!, type!!, columns)
            }
        }
    }

    // execute returns true when the first result is a result set. Otherwise the update count
    // becomes a one-row "Updated rows" table; an UPDATE touching one row gives "1".
    override fun query(database: File, sql: String): QueryResult = connect(database) { connection ->
        connection.createStatement().use { statement ->
            if (statement.execute(sql)) {
                val resultSet = statement.resultSet
                val metaData = resultSet.metaData
                // getColumnLabel gives an AS alias where the query sets one.
                QueryResult((1..metaData.columnCount).map(metaData::getColumnLabel), resultSet.readRows())
            } else {
                QueryResult(listOf("Updated rows"), listOf(listOf(statement.updateCount.toString())))
            }
        }
    }

    private fun <T> connect(database: File, block: (Connection) -> T): T =
        DriverManager.getConnection("jdbc:sqlite:${database.path}").use(block)

    // Closes the result set. Columns are read by index from 1, every value as text, and SQL NULL
    // gives null.
    private fun java.sql.ResultSet.readRows(): List<List<String?>> = use {
        buildList { while (next()) add((1..metaData.columnCount).map(::getString)) }
    }
}
