package com.valtatia.plugin.database.data

import java.io.File

/**
 * Finds database files and reads their tables and rows.
 */
interface DatabaseInspector {
    fun databases(): List<File>

    fun tables(database: File): List<TableInfo>

    /**
     * Runs any SQL, including statements that change the database.
     */
    fun query(database: File, sql: String): QueryResult
}
