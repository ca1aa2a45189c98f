package party.morino.mpm.infrastructure.webhook.model

import kotlinx.serialization.Serializable

/**
 * Discord embed.
 */
@Serializable
data class DiscordEmbed(
    val title: String,
    val fields: List<DiscordEmbedField> = emptyList(),
)
