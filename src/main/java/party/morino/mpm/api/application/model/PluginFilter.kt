package party.morino.mpm.api.application.model

/**
 * プラグイン一覧の絞り込み
 */
enum class PluginFilter {
    /** mpm が管理しているプラグイン */
    MANAGED,
}
