/*
 * Models the version asked for at install time, either the newest or one by name, and turns
 * command text into that choice.
 */
package party.morino.mpm.api.domain.plugin.model

/**
 * 導入するバージョンの指定
 */
sealed interface VersionSpecifier {
    /** 最新のバージョン */
    data object Latest : VersionSpecifier

    /** 名前で指定した一つのバージョン */
    data class Fixed(
        val version: String,
    ) : VersionSpecifier
}

object VersionSpecifierParser {
    /**
     * "latest" は最新、それ以外の文字列はそのバージョンを表す
     */
    fun parse(text: String): VersionSpecifier = if (text == "latest") VersionSpecifier.Latest else VersionSpecifier.Fixed(text)
}
