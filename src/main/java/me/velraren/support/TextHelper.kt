@file:JvmName("TextHelper")

package me.velraren.support

import java.math.BigDecimal

/**
 * The product title of a shared text: what stands between the first 【 and the 】 after it (the
 * first such pair that holds any text), trimmed. Null when the text has none.
 */
fun extractKeyword(text: CharSequence): String? =
    Regex("【([^【】]*)】").findAll(text)
        .map { it.groupValues[1].trim() }
        .firstOrNull { it.isNotEmpty() }

/**
 * The first http or https link in the text, up to the first character that cannot be part of a
 * URL (a space, Chinese text or punctuation). Null when the text has no link.
 */
fun extractShortUrl(text: CharSequence): String? =
    Regex("(?i)https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+").find(text)?.value

/**
 * A money string without trailing zeros: "12.50" becomes "12.5", "10.00" becomes "10" and "3"
 * stays "3". Text that is not a number comes back unchanged.
 */
fun String.formatPrice(): String {
    // BigDecimal also takes forms like "1e2" or "+3", which come out as "100" and "3".
    val number = try {
        BigDecimal(this)
    } catch (e: NumberFormatException) {
        // Empty text, currency signs, spaces or thousands separators all end up here and come back
        // as given.
        return this
    }
    // A zero is written as "0" here, because stripTrailingZeros leaves zero's scale as it is on
    // some Java versions.
    if (number.signum() == 0) {
        // So "0.00" and "-0.00" both give "0".
        return "0"
    }
    // toPlainString keeps exponent form out: "1200.00" strips to 1.2E+3 and is written "1200".
    return number.stripTrailingZeros().toPlainString()
}

/**
 * The digits of the `id` query parameter of an item URL, such as
 * https://item.taobao.com/item.htm?spm=a&id=6012345678, which gives "6012345678". Only a
 * parameter named exactly `id` counts, not one like `itemid`. Null when there is none.
 */
fun CharSequence.parseItemId(): String? =
    Regex("[?&]id=(\\d+)").find(this)?.groupValues?.get(1)

/**
 * True for a usable item id: not null, not empty, and made of the digits 0 to 9 only.
 */
fun String?.isValid(): Boolean =
    !isNullOrEmpty() && all { it in '0'..'9' }
