package party.morino.mpm.application.plugin

/**
 * Holds one version string; nothing here checks that it really is normalized.
 */
data class CurrentVersion(
    val normalized: String,
)
