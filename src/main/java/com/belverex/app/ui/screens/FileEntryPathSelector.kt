/*
 * Stateless function object that maps a file entry to its path.
 */
package com.belverex.app.ui.screens

object FileEntryPathSelector : (FileEntry) -> String {
    override fun invoke(file: FileEntry): String = file.path
}
