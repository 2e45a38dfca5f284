package unnamed

import kotlin.reflect.KType
import okhttp3.Request

/** The result type a Net request was tagged with (the type its converter must produce). */
fun Request.kTypeOf(): KType? = tag(KType::class.java)
