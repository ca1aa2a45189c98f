package party.morino.mpm.api.domain.plugin.dto

import kotlinx.serialization.Serializable

/**
 * リポジトリ情報
 *
 * @property type リポジトリの種類 (例: spigotmc)
 * @property id リポジトリ内の ID
 */
@Serializable
data class RepositoryInfo(
    val type: String,
    val id: String,
)
