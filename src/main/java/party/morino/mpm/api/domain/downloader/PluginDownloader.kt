package party.morino.mpm.api.domain.downloader

import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import java.io.File

/**
 * リポジトリからプラグインを取得するダウンローダー
 */
interface PluginDownloader {
    /**
     * 利用可能なバージョンを新しい順に返す
     */
    suspend fun getVersions(repositoryInfo: RepositoryInfo): List<VersionDetailDto>

    /**
     * 指定バージョンを一時ファイルへダウンロードする。失敗したときは null
     */
    suspend fun downloadByVersion(repositoryInfo: RepositoryInfo, version: VersionDetailDto): File?
}
