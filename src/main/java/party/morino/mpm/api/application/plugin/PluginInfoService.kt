package party.morino.mpm.api.application.plugin

import arrow.core.Either
import party.morino.mpm.api.application.model.PluginFilter
import party.morino.mpm.api.domain.plugin.dto.PluginMetadata
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.api.domain.plugin.model.PluginName

/**
 * プラグインの情報を返すサービス
 */
interface PluginInfoService {
    /**
     * [filter] に合うプラグインの記録
     */
    suspend fun list(filter: PluginFilter): List<PluginMetadata>

    /**
     * リポジトリにあるバージョンを新しい順に返す。取得できないときはその理由
     */
    suspend fun getVersions(pluginName: PluginName): Either<String, List<VersionDetailDto>>
}
