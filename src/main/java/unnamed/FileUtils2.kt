/*
 * Declares a class whose private constructor stops instantiation from outside.
 */
package unnamed

class FileUtils2
private constructor()
