/*
 * Immutable five-field access config, built only through Builder because the constructor is
 * private; build() copies the current values, so one Builder can be reused.
 */
package unnamed

/**
 * 服务端接入参数：平台、应用 id、渠道、版本、密钥
 */
class ServerConfig private constructor(
    val platform: Int,
    val appId: String,
    val channel: String,
    val version: String,
    val secret: String
) {
    class Builder {
        /**
         * Anything not set reaches the config as 0 or an empty string.
         */
        private var platform = 0
        private var appId = ""
        private var channel = ""
        private var version = ""
        private var secret = ""

        fun setPlatform(platform: Int) = apply { this.platform = platform }
        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setVersion(version: String) = apply { this.version = version }
        fun setSecret(secret: String) = apply { this.secret = secret }
        fun build() = ServerConfig(platform, appId, channel, version, secret)
    }
}
