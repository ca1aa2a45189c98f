/*
 * Declares the lookup of which plug-ins can be installed and where each one is fetched from.
 */
package party.morino.mpm.api.domain.repository

import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo

/**
 * リポジトリが提供するプラグイン (repository/<plugin>.json) を扱う
 */
interface RepositoryManager {
    suspend fun getAvailablePlugins(): List<String>

    /**
     * [pluginName] のリポジトリ情報。リポジトリになければ null
     */
    suspend fun getRepositoryInfo(pluginName: String): RepositoryInfo?
}
