/*
 * Stores one pretty-printed JSON file per plug-in in the data folder's metadata/ folder, named
 * after the plug-in.
 */
package party.morino.mpm.infrastructure.plugin

import kotlinx.serialization.json.Json
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.domain.plugin.dto.PluginMetadata
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager
import java.io.File

/**
 * 管理しているプラグインごとに、データフォルダの metadata/<plugin>.json へ記録する
 */
class PluginMetadataManagerImpl(
    private val pluginDirectory: PluginDirectory,
) : PluginMetadataManager {
    private val json = Json { prettyPrint = true }
    /**
     * This is a getter, so the path is rebuilt from getRootDirectory on every access.
     */
    private val metadataDirectory get() = File(pluginDirectory.getRootDirectory(), "metadata")

    private fun fileOf(name: String) = File(metadataDirectory, "$name.json")

    override suspend fun save(metadata: PluginMetadata) {
        metadataDirectory.mkdirs()
        fileOf(metadata.name).writeText(json.encodeToString(metadata))
    }

    /**
     * Only a regular file counts; a missing one gives null.
     */
    override suspend fun load(name: String): PluginMetadata? =
        fileOf(name).takeIf { it.isFile }?.let { json.decodeFromString(it.readText()) }

    /**
     * A missing folder gives an empty list, and files are sorted by path, so records come back in
     * alphabetical order.
     */
    override suspend fun loadAll(): List<PluginMetadata> =
        metadataDirectory.listFiles { file -> file.extension == "json" }.orEmpty().sorted().map { json.decodeFromString(it.readText()) }

    override suspend fun delete(name: String) {
        // Deleting a record that does not exist is not an error.
        fileOf(name).delete()
    }
}
