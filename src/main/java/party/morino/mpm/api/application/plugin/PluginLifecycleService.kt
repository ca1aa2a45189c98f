package party.morino.mpm.api.application.plugin

import arrow.core.Either
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.api.domain.plugin.model.PluginName
import party.morino.mpm.api.domain.plugin.model.VersionSpecifier

/**
 * プラグインの導入と削除を行うサービス
 */
interface PluginLifecycleService {
    /**
     * リポジトリから [versionSpecifier] のバージョンを導入し、導入したバージョンを返す
     */
    suspend fun install(pluginName: PluginName, versionSpecifier: VersionSpecifier): Either<String, VersionDetailDto>

    /**
     * バックアップを取ってから、管理しているプラグインを削除する
     */
    suspend fun uninstall(pluginName: PluginName): Either<String, Unit>
}
