package com.valtatia.plugin.database.data

/**
 * Data class representing a column's name and declared type.
 */
data class ColumnInfo(
    val name: String,
    val type: String
)
