/*
 * A regex replacement function that turns every match into an empty string; one shared instance is
 * reused.
 */
package p.haeg.adnetwork

internal class HtmlResourceStripper : (MatchResult) -> CharSequence {

    companion object {
        internal val instance = HtmlResourceStripper()
    }

    override fun invoke(match: MatchResult): CharSequence {
        val text = match.value
        return text.replace(text, "")
    }

}
