/*
 * Plain value holder for a banner's id, image URL and link.
 */
package com.dravovel.app.webservice.yinian

data class Banner(
    val id: Int,
    val imageUrl: String,
    val link: String
)
