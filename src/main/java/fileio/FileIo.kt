/*
 * Appends text in UTF-8, creating the file when it does not exist.
 */
package fileio

import java.io.File

fun appendToFile(file: File, text: String) = file.appendText(text)
