/*
 * TimeSourceBase subclass that only its own class can construct.
 */
package unnamed

class TimeSourceHolder private constructor() : TimeSourceBase()
