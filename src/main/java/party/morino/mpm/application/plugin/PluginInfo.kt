package party.morino.mpm.application.plugin

/**
 * The name is kept as given, with no check for blank text.
 * The name is kept as given, with no check for empty or blank text.
 */
data class PluginInfo(
    val name: String,
)
