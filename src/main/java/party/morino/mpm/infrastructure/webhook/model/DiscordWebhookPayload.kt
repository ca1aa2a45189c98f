package party.morino.mpm.infrastructure.webhook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Discord Webhook ペイロード / Discord webhook payload.
 *
 * @param embeds Discord embed 配列 / Embed list
 */
@Serializable
data class DiscordWebhookPayload(
    val embeds: List<DiscordEmbed>,
    @SerialName("allowed_mentions")
    val allowedMentions: AllowedMentions = AllowedMentions(),
) {
    /**
     * mention 許可設定 / Mention allowed setting.
     *
     * - `parse=emptyList()` で @everyone / @here / role / user 全てを parse しない
     */
    @Serializable
    data class AllowedMentions(
        val parse: List<String> = emptyList(),
    )
}
