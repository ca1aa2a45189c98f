/*
 * Declares storage for the records of plug-ins that mpm installed, keyed by plug-in name, with
 * save, lookup, listing and removal.
 */
package party.morino.mpm.api.domain.plugin.service

import party.morino.mpm.api.domain.plugin.dto.PluginMetadata

/**
 * 管理しているプラグインの記録 (metadata/<plugin>.json) を扱う
 */
interface PluginMetadataManager {
    suspend fun save(metadata: PluginMetadata)

    /**
     * [name] の記録。なければ null
     */
    suspend fun load(name: String): PluginMetadata?

    suspend fun loadAll(): List<PluginMetadata>

    suspend fun delete(name: String)
}
