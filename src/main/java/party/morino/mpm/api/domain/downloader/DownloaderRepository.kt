package party.morino.mpm.api.domain.downloader

/**
 * リポジトリの種類ごとのダウンローダーを渡す
 */
interface DownloaderRepository {
    /**
     * [type] (RepositoryInfo.type) に対応するダウンローダー。対応がなければ null
     */
    fun getDownloader(type: String): PluginDownloader?
}
