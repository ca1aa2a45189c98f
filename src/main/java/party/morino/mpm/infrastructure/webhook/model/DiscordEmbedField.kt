/*
 * Holds one serializable Discord embed field's name and value, shown inline unless set otherwise.
 */
package party.morino.mpm.infrastructure.webhook.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscordEmbedField(
    val name: String,
    val value: String,
    val inline: Boolean = true,
)
