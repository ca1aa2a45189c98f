package party.morino.mpm.application.plugin

/**
 * Carries the version text unchanged; nothing here checks that it is normalized.
 * Holds one version string; nothing here checks that it really is normalized.
 */
data class CurrentVersion(val normalized: String)
