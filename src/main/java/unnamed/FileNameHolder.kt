/*
 * Mutable data class holding one file name, which equality compares.
 */
package unnamed

data class FileNameHolder(var fileName: String)
