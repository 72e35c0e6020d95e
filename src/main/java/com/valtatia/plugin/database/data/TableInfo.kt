package com.valtatia.plugin.database.data

/**
 * Data class representing table information.
 */
data class TableInfo(
    val name: String,
    val type: String,
    val columns: List<ColumnInfo>
)
