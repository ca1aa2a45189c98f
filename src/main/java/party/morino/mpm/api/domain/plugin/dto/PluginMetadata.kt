package party.morino.mpm.api.domain.plugin.dto

import kotlinx.serialization.Serializable

/**
 * mpm が管理しているプラグインの記録
 *
 * @property name プラグイン名
 * @property repository リポジトリ情報
 * @property versionManagement 導入したバージョンと最新バージョン
 */
@Serializable
data class PluginMetadata(
    val name: String,
    val repository: RepositoryInfo,
    val versionManagement: VersionManagementDto,
)
