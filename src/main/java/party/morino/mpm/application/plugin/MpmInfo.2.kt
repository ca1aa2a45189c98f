package party.morino.mpm.application.plugin

/**
 * Holds only the version, so equality between instances compares that alone.
 */
data class MpmInfo(
    val version: MpmInfoVersion,
)
