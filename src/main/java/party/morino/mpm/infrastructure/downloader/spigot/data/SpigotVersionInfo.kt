package party.morino.mpm.infrastructure.downloader.spigot.data

import kotlinx.serialization.Serializable

/**
 * SpigotMC バージョン情報レスポンス
 */
@Serializable
internal data class SpigotVersionInfo(
    val id: Int,
    val name: String,
)
