/*
 * Formats a byte count as a B, KB or MB label for file rows.
 */
package com.belverex.app.ui.screens

object FormatSize : (Long) -> String {
    override fun invoke(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            // Integer division truncates, so 1536 bytes gives "1 KB".
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            else -> {
                val mb = bytes / (1024.0 * 1024.0)
                // Truncate to one decimal place
                "${(10 * mb).toLong() / 10.0} MB"
            }
        }
    }
}
