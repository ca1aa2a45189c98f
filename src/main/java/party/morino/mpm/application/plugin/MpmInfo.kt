package party.morino.mpm.application.plugin

/**
 * Only wraps the version info and adds no data of its own.
 */
data class MpmInfo(
    val version: MpmInfoVersion,
)
