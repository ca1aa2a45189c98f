package party.morino.mpm.api.domain.plugin.dto

import kotlinx.serialization.Serializable

/**
 * Version management information for current and latest versions.
 */
@Serializable
data class VersionManagementDto(
    val current: VersionDetailDto,
    val latest: VersionDetailDto,
    val lastChecked: String
)
