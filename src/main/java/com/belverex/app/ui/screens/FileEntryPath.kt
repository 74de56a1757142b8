/*
 * Function object that maps a FileEntry to its path, typed as Any.
 */
package com.belverex.app.ui.screens

object FileEntryPath : (FileEntry) -> Any {
    override fun invoke(entry: FileEntry): Any = entry.path
}
