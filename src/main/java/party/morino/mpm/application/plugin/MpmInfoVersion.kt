package party.morino.mpm.application.plugin

/**
 * Carries only the current version; no other version field exists here.
 */
data class MpmInfoVersion(
    val current: CurrentVersion,
)
