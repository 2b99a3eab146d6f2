package com.normemex.app.ui.library

import java.util.Locale

/** What the catalog knows of a cloud file's episode. */
data class CloudMediaMetadata(val rating: Double? = null)

/** A file size for people: 1536 gives "1.5 KB". */
fun formatSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}
