package party.morino.mpm.api.domain.config

import java.io.File

/**
 * mpm が扱うフォルダ
 */
interface PluginDirectory {
    /**
     * mpm 自身のデータフォルダ (plugins/<name>/)
     */
    fun getRootDirectory(): File

    /**
     * サーバーの plugins/ フォルダ
     */
    fun getPluginsDirectory(): File
}
