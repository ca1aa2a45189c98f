/*
 * Answers read-only questions about plug-ins. list returns the stored records. getVersions
 * resolves a name through the repository files to a type and id, picks the downloader for that
 * type and asks it for the versions. Each missing step becomes a Left message instead of an
 * exception, and install calls getVersions first to learn that both the plug-in and its downloader
 * exist.
 */
package party.morino.mpm.application.plugin

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.raise.ensureNotNull
import org.koin.core.component.KoinComponent
import party.morino.mpm.api.application.model.PluginFilter
import party.morino.mpm.api.application.plugin.PluginInfoService
import party.morino.mpm.api.domain.downloader.DownloaderRepository
import party.morino.mpm.api.domain.plugin.dto.PluginMetadata
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.api.domain.plugin.model.PluginName
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager
import party.morino.mpm.api.domain.repository.RepositoryManager

/**
 * 管理しているプラグインの記録と、リポジトリにあるバージョンを返す
 */
class PluginInfoServiceImpl :
    PluginInfoService,
    KoinComponent {
    /**
     * Each collaborator is created on first read, so building this class needs none of them yet.
     */
    private val metadataManager: PluginMetadataManager by lazy(InjectPluginMetadataManager(this, null, null))
    private val repositoryManager: RepositoryManager by lazy(InjectRepositoryManager(this, null, null))
    private val downloaderRepository: DownloaderRepository by lazy(InjectDownloaderRepository(this, null, null))

    override suspend fun list(filter: PluginFilter): List<PluginMetadata> =
        when (filter) {
            PluginFilter.MANAGED -> metadataManager.loadAll()
        }

    override suspend fun getVersions(pluginName: PluginName): Either<String, List<VersionDetailDto>> =
        either {
            // For example, "Nope" with no repository entry stops here with the not-found message.
            val repositoryInfo =
                ensureNotNull(repositoryManager.getRepositoryInfo(pluginName.value)) {
                    "プラグイン '${pluginName.value}' はリポジトリに見つかりませんでした。"
                }
            val downloader =
                ensureNotNull(downloaderRepository.getDownloader(repositoryInfo.type)) {
                    "リポジトリの種類 '${repositoryInfo.type}' には対応していません。"
                }
            // Network or parse failures thrown by the downloader become a Left that carries the
            // exception's message.
            Either.catch { downloader.getVersions(repositoryInfo) }.mapLeft { "バージョンの取得に失敗しました: ${it.message}" }.bind()
        }
}
