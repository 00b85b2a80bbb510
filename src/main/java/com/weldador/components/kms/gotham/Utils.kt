/*
 * Wraps a string in double quotes, escaping nothing inside it.
 */
package com.weldador.components.kms.gotham

fun quote(str: String): String = "\"" + str + "\""
