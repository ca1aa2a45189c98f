package party.morino.mpm.application.plugin

/**
 * Only the current version is held; the value class does no parsing.
 * Carries only the current version; no other version field exists here.
 */
data class MpmInfoVersion(
    val current: CurrentVersion,
)
