/*
 * Hands out flag values, where toFlag maps an index to itself, so getFlagOne returns 1 and
 * getFlagTwo returns 2.
 */
package core.flags

abstract class Flags {
    companion object {
        fun toFlag(index: Int) = index

        private val flagOne = toFlag(1)
        private val flagTwo = toFlag(2)
        private val flagThree = toFlag(3)
        private val flagFour = toFlag(4)

        fun getFlagOne(): Int {
            return flagOne
        }

        fun getFlagTwo(): Int {
            return flagTwo
        }

    }

}
