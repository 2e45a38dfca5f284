// Stand-in for drake BRV (com.drake.brv), which is not served here: a list that carries its full generic type.
package com.drake.brv.reflect

import kotlin.reflect.KType

class TypeList<T>(val type: KType, list: List<T>) : ArrayList<T>(list)
