/*
 * Checks a scanned code line, then hands it on or rejects it. The line is cut at '+' and '>' into
 * fragments, and each fragment's last digit must equal checksum() of the digits before it. The
 * line goes to fallback only if every fragment passes; a line with no fragments of length two or
 * more also passes. toRawString turns a result back into text.
 */
@file:JvmName("CodeParser")

package app.payment.model

fun splitCode(codeLineFragment: String) =
    Pair(codeLineFragment.subSequence(0, codeLineFragment.length - 1).map { it - '0' }, codeLineFragment.last() - '0')

@JvmField
val checksumTable = arrayOf(0, 9, 4, 6, 8, 2, 7, 1, 3, 5)

/**
 * Each digit steps through checksumTable from the running value. For [1, 2], table[1] is 9, then
 * table[(9+2)%10] is 9, so the result is (10-9)%10 = 1.
 */
fun checksum(data: List<Int>) = data.fold(0) { acc, x -> checksumTable[(acc + x) % 10] }
    .let { (10 - it) % 10 }

fun QualaLin.toRawString() = when (this) {
    is RedQualaLinData -> if (codeLine2 == null) codeLine1 else "$codeLine1|$codeLine2"
    is OrangeSlip -> codeLine
    is InvalidSlip -> error.name
    else -> throw NoWhenBranchMatchedException()
}

// Every fragment must match its trailing check digit; only then is the whole code handed on.
fun parse(codeLine: String, fallback: (String) -> QualaLin): QualaLin = codeLine
    .split('+', '>')
    .map(String::trim)
    .filter { it.length >= 2 }
    .map(::splitCode)
    .let { codes ->
        if (codes.all { checksum(it.first) == it.second }) {
            fallback(codeLine)
        } else {
            InvalidSlip(ParseError.INVALID_CHECKSUM)
        }
    }
