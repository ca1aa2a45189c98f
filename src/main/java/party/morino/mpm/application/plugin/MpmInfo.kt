package party.morino.mpm.application.plugin

/**
 * Holds only the version, so equality between instances compares that alone.
 * Only wraps the version info and adds no data of its own.
 */
data class MpmInfo(
    val version: MpmInfoVersion,
)
