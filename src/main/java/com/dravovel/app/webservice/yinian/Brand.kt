/*
 * Plain value holder for a brand's id, logo, name and link.
 */
package com.dravovel.app.webservice.yinian

data class Brand(
    val id: Int,
    val logo: String,
    val name: String,
    val link: String
)
