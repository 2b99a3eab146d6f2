/*
 * Lists the avatar images bundled in the app's assets, as asset-file URIs grouped by category, and
 * names a default.
 */
package com.normemex.shared.repository

/** The avatars shipped in the app's assets, by category. */
object AvatarRepository {
    private const val BASE = "file:///android_asset/avatars/"

    /**
     * linkedMapOf keeps insertion order, so the first group is always Nebula.
     */
    val groups: Map<String, List<String>> = linkedMapOf(
        "Nebula" to listOf("nebula/violet.png", "nebula/cyan.png", "nebula/pink.png").map { BASE + it },
        "Beast" to listOf("beast/amber.png", "beast/green.png", "beast/red.png").map { BASE + it },
    )

    /**
     * Always the first Nebula image, violet.
     */
    val defaultAvatar: String = groups.values.first().first()
}
