/*
 * Invokes the lambda with an empty list and a fixed network-issues exception.
 */
package app.player

internal class NetworkErrorRunnable<T>(private val callback: (ArrayList<T>, Exception?) -> Unit) : Runnable {
    override fun run() {
        callback(ArrayList(), ArrayIndexOutOfBoundsException("Network issues detected"));
    }
}
