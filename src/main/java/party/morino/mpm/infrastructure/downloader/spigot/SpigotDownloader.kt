/*
 * Talks to the Spiget REST API. getVersions lists a resource's versions, and downloadByVersion
 * finds the chosen version again by name and downloads it under the resource's name. Both go
 * through fetchVersions, so they see the same ordering.
 */
package party.morino.mpm.infrastructure.downloader.spigot

import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.infrastructure.downloader.AbstractPluginDownloader
import party.morino.mpm.infrastructure.downloader.spigot.data.SpigotResourceDetails
import party.morino.mpm.infrastructure.downloader.spigot.data.SpigotVersionInfo
import java.io.File

/**
 * Spiget (SpigotMC の API) からプラグインを取得するダウンローダー
 *
 * @param baseUrl Spiget v2 のベースアドレス
 */
class SpigotDownloader(
    private val baseUrl: String,
) : AbstractPluginDownloader() {
    /**
     * Sorted by Spiget version id, highest first; callers treat this order as newest first.
     */
    private suspend fun fetchVersions(resourceId: String): List<SpigotVersionInfo> =
        json
            .decodeFromString<List<SpigotVersionInfo>>(getRequest("$baseUrl/resources/$resourceId/versions", "application/json"))
            .sortedByDescending { it.id }

    /**
     * normalized drops one leading v: v1.2.0 becomes 1.2.0, and 1.0.0 stays as it is.
     */
    override suspend fun getVersions(repositoryInfo: RepositoryInfo): List<VersionDetailDto> =
        fetchVersions(repositoryInfo.id).map { VersionDetailDto(it.name, it.name.removePrefix("v")) }

    override suspend fun downloadByVersion(
        repositoryInfo: RepositoryInfo,
        version: VersionDetailDto,
    ): File? {
        // A name that is no longer listed gives null, which install reports as a failed download.
        val versionInfo = fetchVersions(repositoryInfo.id).find { it.name == version.raw } ?: return null
        val details = json.decodeFromString<SpigotResourceDetails>(getRequest("$baseUrl/resources/${repositoryInfo.id}", "application/json"))
        return downloadFile("$baseUrl/resources/${repositoryInfo.id}/versions/${versionInfo.id}/download", "${details.name}.jar")
    }
}
