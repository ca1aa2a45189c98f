package party.morino.mpm.application.plugin

/**
 * Only the current version is held; the value class does no parsing.
 */
data class MpmInfoVersion(
    val current: CurrentVersion,
)
