package party.morino.mpm.application.plugin

/**
 * The name is kept as given, with no check for blank text.
 */
data class PluginInfo(
    val name: String,
)
