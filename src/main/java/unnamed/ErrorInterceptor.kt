package unnamed

import com.drake.net.interfaces.NetErrorHandler

/** The app's handler of failed Net requests: it logs them, as Net's default handler does. */
class ErrorInterceptor : NetErrorHandler by NetErrorHandler.DEFAULT
