package party.morino.mpm.api.domain.plugin.dto

import kotlinx.serialization.Serializable

/**
 * Plugin version details.
 */
@Serializable
data class VersionDetailDto(
    val raw: String,
    val normalized: String
)
