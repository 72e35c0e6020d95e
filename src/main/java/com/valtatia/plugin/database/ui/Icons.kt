package com.valtatia.plugin.database.ui

/**
 * Icons for the database plugin.
 */
object Icons {
}

val Icons.database: String get() = "database"
val Icons.databaseSearch: String get() = "database-search"
val Icons.schema: String get() = "table"
val Icons.close: String get() = "x"
val Icons.run: String get() = "play"
