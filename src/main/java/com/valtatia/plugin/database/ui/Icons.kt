package com.valtatia.plugin.database.ui

/**
 * Icons for the database plugin.
 */
object Icons {
}
