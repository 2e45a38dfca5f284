/*
 * Cannot be instantiated, because its only constructor is private; it adds nothing to
 * ConstantsBase.
 */
package unnamed

class ConstantsHolder private constructor() :
    ConstantsBase()
