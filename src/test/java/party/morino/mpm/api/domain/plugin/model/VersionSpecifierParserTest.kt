/*
 * Checks the one special word: only the exact text latest becomes Latest, and any other text, a v
 * prefix included, is kept as written in Fixed.
 */
package party.morino.mpm.api.domain.plugin.model

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VersionSpecifierParserTest {
    @Test
    fun `latest means the newest version and any other text names one version`() {
        assertEquals(VersionSpecifier.Latest, VersionSpecifierParser.parse("latest"))
        assertEquals(VersionSpecifier.Fixed("v1.2.0"), VersionSpecifierParser.parse("v1.2.0"))
    }
}
