/*
 * Gives plugin downloaders a shared Ktor CIO client with 60-second timeouts, a lenient Json
 * decoder and two suspend HTTP helpers that run on the IO dispatcher. downloadFile saves a JAR to
 * a temporary file and turns any failure into a printed message and null. getRequest returns the
 * body text but lets errors propagate, so its callers must catch them.
 */
package party.morino.mpm.infrastructure.downloader

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import party.morino.mpm.api.domain.downloader.PluginDownloader
import java.io.File

/**
 * プラグインダウンロードクラスの共通処理を提供する抽象クラス
 */
abstract class AbstractPluginDownloader : PluginDownloader {
    /**
     * Subclasses may override or reassign this client; the timeouts are in milliseconds, so each
     * limit is 60 seconds.
     */
    protected open var httpClient: HttpClient = HttpClient(CIO) {
        install(HttpTimeout) {
            requestTimeoutMillis = 60000
            connectTimeoutMillis = 60000
            socketTimeoutMillis = 60000
        }
    }

    protected val json = Json {
        // Lets decoding skip JSON fields that the target classes do not declare.
        ignoreUnknownKeys = true
    }

    /**
     * ファイルをダウンロードし、一時ファイルとして保存する
     * @param downloadUrl ダウンロードURL
     * @param fileName ファイル名
     * @return ダウンロードした一時ファイル
     */
    protected suspend fun downloadFile(
        downloadUrl: String,
        fileName: String,
    ): File? = withContext(Dispatchers.IO) {
        try {
            val response: HttpResponse = httpClient.get {
                url(downloadUrl)
                headers {
                    append(HttpHeaders.Accept, "application/java-archive")
                    append(HttpHeaders.UserAgent, "mpm")
                }
            }

            // Thrown inside the try, so a non-2xx status also ends as null, like a network error.
            if (!response.status.isSuccess()) {
                throw Exception("ファイルのダウンロードに失敗しました: ${response.status}")
            }

            // The temp file gets a random middle part, so "x.jar" becomes something like
            // "plugin-123-x.jar"; the caller must delete it.
            val tempFile = File.createTempFile("plugin-", "-$fileName")
            // The whole body is held in memory before it is written.
            tempFile.writeBytes(response.body<ByteArray>())

            tempFile
        } catch (e: Exception) {
            println("プラグインのダウンロードに失敗しました: ${e.message}")
            null
        }
    }

    /**
     * HTTPリクエストを行い、レスポンスのテキストを返す
     * @param url リクエスト先URL
     * @param acceptHeader Accept ヘッダーの値
     * @return レスポンステキスト
     */
    protected suspend fun getRequest(url: String, acceptHeader: String): String = withContext(Dispatchers.IO) {
        val response = httpClient.get {
            url(url)
            headers {
                append(HttpHeaders.Accept, acceptHeader)
                append(HttpHeaders.UserAgent, "mpm")
            }
        }

        // This check has no catch here, so the exception reaches the caller.
        if (!response.status.isSuccess()) {
            throw Exception("リクエストが失敗しました: ${response.status}")
        }

        response.bodyAsText()
    }
}
