/*
 * Treats each repository/<name>.json in the data folder as one installable plug-in that holds its
 * repository type and id.
 */
package party.morino.mpm.infrastructure.repository

import kotlinx.serialization.json.Json
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo
import party.morino.mpm.api.domain.repository.RepositoryManager
import java.io.File

/**
 * データフォルダの repository/<plugin>.json を、リポジトリが提供するプラグインとして読む
 */
class RepositoryManagerImpl(
    private val pluginDirectory: PluginDirectory,
) : RepositoryManager {
    private val repositoryDirectory get() = File(pluginDirectory.getRootDirectory(), "repository")

    /**
     * Names are the file names without .json, sorted; a missing folder gives an empty list.
     */
    override suspend fun getAvailablePlugins(): List<String> =
        repositoryDirectory.listFiles { file -> file.extension == "json" }.orEmpty().map { it.nameWithoutExtension }.sorted()

    /**
     * A missing file gives null. A file with keys that RepositoryInfo lacks fails to parse,
     * because the default Json rejects unknown keys.
     */
    override suspend fun getRepositoryInfo(pluginName: String): RepositoryInfo? =
        File(repositoryDirectory, "$pluginName.json").takeIf { it.isFile }?.let { Json.decodeFromString(it.readText()) }
}
