package unnamed

/**
 * 服务端地址：取系统属性 app.baseUrl（测试与 README 的启动示例指向本机的替身服务）
 */
object NetworkConfig {
    const val BASE_URL_PROPERTY = "app.baseUrl"

    /**
     * A system property set at launch overrides the built-in default.
     */
    fun getBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/")
}
