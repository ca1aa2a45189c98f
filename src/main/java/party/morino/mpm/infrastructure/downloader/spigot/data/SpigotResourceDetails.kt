package party.morino.mpm.infrastructure.downloader.spigot.data

import kotlinx.serialization.Serializable

/**
 * SpigotMC リソース詳細レスポンス
 */
@Serializable
internal data class SpigotResourceDetails(
    val name: String,
)
