/*
 * Installs and removes plug-ins in plugins/. install picks a version from the newest-first list,
 * downloads it, refuses it if its api-version is newer than the server, moves it into plugins/ and
 * then saves the record. uninstall reads that record, takes a backup, and deletes first the jar
 * and then the record. The jar name is rebuilt from the record, so both paths must name files the
 * same way.
 */
package party.morino.mpm.application.plugin

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.raise.ensureNotNull
import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.component.KoinComponent
import party.morino.mpm.api.application.plugin.PluginInfoService
import party.morino.mpm.api.application.plugin.PluginLifecycleService
import party.morino.mpm.api.domain.backup.ServerBackupManager
import party.morino.mpm.api.domain.compatibility.ApiVersionChecker
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.domain.downloader.DownloaderRepository
import party.morino.mpm.api.domain.plugin.dto.PluginMetadata
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.api.domain.plugin.dto.VersionManagementDto
import party.morino.mpm.api.domain.plugin.model.PluginName
import party.morino.mpm.api.domain.plugin.model.VersionSpecifier
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager
import party.morino.mpm.api.domain.repository.RepositoryManager
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Instant

/**
 * リポジトリからのプラグインの導入と、管理しているプラグインの削除
 */
class PluginLifecycleServiceImpl :
    PluginLifecycleService,
    KoinComponent {
    private val plugin: JavaPlugin by lazy(InjectJavaPlugin(this, null, null))
    private val pluginDirectory: PluginDirectory by lazy(InjectPluginDirectory(this, null, null))
    private val repositoryManager: RepositoryManager by lazy(InjectRepositoryManager(this, null, null))
    private val metadataManager: PluginMetadataManager by lazy(InjectPluginMetadataManager(this, null, null))
    private val downloaderRepository: DownloaderRepository by lazy(InjectDownloaderRepository(this, null, null))
    private val infoService: PluginInfoService by lazy(InjectPluginInfoService(this, null, null))
    private val backupManager: ServerBackupManager by lazy(InjectServerBackupManager(this, null, null))
    /**
     * All collaborators are created on first use, so the service can be built before the others
     * exist.
     */
    private val apiVersionChecker: ApiVersionChecker by lazy(PluginLifecycleServiceImplApiVersionCheckerProvider(this, null, null))

    override suspend fun install(
        pluginName: PluginName,
        versionSpecifier: VersionSpecifier,
    ): Either<String, VersionDetailDto> =
        either {
            val name = pluginName.value
            // Left when the plug-in is not in the repository or its type has no downloader
            val versions = infoService.getVersions(pluginName).bind()
            // getVersions has just found both of these, so they are expected to be non-null; a
            // null here throws IllegalStateException instead of returning a Left.
            val repositoryInfo = checkNotNull(repositoryManager.getRepositoryInfo(name))
            val downloader = checkNotNull(downloaderRepository.getDownloader(repositoryInfo.type))
            val version =
                when (versionSpecifier) {
                    // The list is newest first, so the first entry is the newest; an empty list
                    // gives a Left.
                    VersionSpecifier.Latest ->
                        ensureNotNull(versions.firstOrNull()) { "プラグイン '$name' には公開されたバージョンがありません。" }
                    is VersionSpecifier.Fixed ->
                        ensureNotNull(versions.find { versionSpecifier.version in listOf(it.raw, it.normalized) }) {
                            "プラグイン '$name' のバージョン '${versionSpecifier.version}' は見つかりませんでした。"
                        }
                }
            val jar = ensureNotNull(downloader.downloadByVersion(repositoryInfo, version)) { "プラグイン '$name' のダウンロードに失敗しました。" }
            // On refusal the downloaded file is deleted before bind stops the block, so nothing
            // reaches plugins/.
            apiVersionChecker.check(jar, plugin.server.bukkitVersion).onLeft { jar.delete() }.bind()
            val target = File(pluginDirectory.getPluginsDirectory(), jarFileName(name, version.normalized))
            // REPLACE_EXISTING lets the same version be installed again; a different version gets
            // a different name, so an older jar stays.
            Files.move(jar.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
            // The record is saved only after the move. versions.first() is the newest entry, and
            // the list is non-empty because a version was picked from it.
            metadataManager.save(PluginMetadata(name, repositoryInfo, VersionManagementDto(version, versions.first(), Instant.now().toString())))
            version
        }

    override suspend fun uninstall(pluginName: PluginName): Either<String, Unit> =
        either {
            val metadata =
                ensureNotNull(metadataManager.load(pluginName.value)) { "プラグイン '${pluginName.value}' はインストールされていません。" }
            // A failed backup stops here, leaving the jar and the record in place.
            backupManager.createBackup().bind()
            // File.delete returns false rather than throwing when the jar is already gone, so the
            // record is still removed.
            File(pluginDirectory.getPluginsDirectory(), jarFileName(metadata.name, metadata.versionManagement.current.normalized)).delete()
            metadataManager.delete(metadata.name)
        }

    // <name>-<normalized>.jar
    private fun jarFileName(
        name: String,
        normalized: String,
    ): String =
        FileNameData(PluginInfo(name), MpmInfo(MpmInfoVersion(CurrentVersion(normalized)))).let {
            "${it.pluginInfo.name}-${it.mpmInfo.version.current.normalized}.jar"
        }
}
