/*
 * Returns true only when neither the http.proxyHost nor the http.proxyPort system property is set;
 * a failed lookup counts as unset.
 */
package app.utility

object ProxyChecker {
    fun isNoProxyConfigured() : Boolean {
        var proxyHost = ""
        var proxyPort = ""
        try {
            proxyHost = System.getProperty("http.proxyHost") ?: ""
            proxyPort = System.getProperty("http.proxyPort") ?: ""
        } catch (e : Exception) {}
        return proxyHost.isEmpty() && proxyPort.isEmpty()
    }
}
