/*
 * Looks up a regex group by name, returning null when absent, and throws when named groups are
 * unsupported.
 */
package regex

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

@SinceKotlin("1.2")
fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? =
    (this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))[name]
