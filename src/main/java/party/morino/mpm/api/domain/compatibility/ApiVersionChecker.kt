package party.morino.mpm.api.domain.compatibility

import arrow.core.Either
import java.io.File

/**
 * プラグインの api-version がサーバーで動くかを確かめる
 */
interface ApiVersionChecker {
    /**
     * [jarFile] の plugin.yml の api-version が [serverVersion] より新しければ、その理由を返す
     */
    fun check(jarFile: File, serverVersion: String): Either<String, Unit>
}
