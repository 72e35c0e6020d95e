package com.valtatia.plugin.database.data

/**
 * Data class representing the columns and rows a query returned; SQL NULL cells are null.
 */
data class QueryResult(
    val columns: List<String>,
    val rows: List<List<String?>>
)
