package party.morino.mpm.application.plugin

/**
 * Carries the version text unchanged; nothing here checks that it is normalized.
 */
data class CurrentVersion(val normalized: String)
