/*
 * Tracks whether an internet-capable network is available and runs queued actions once it is. Two
 * sources write the same connected flag: a ConnectivityManager network callback and this
 * receiver's connectivity broadcasts, both registered in init when the object is built. Either
 * source drains pendingActions when it sees a connection.
 */
package app.identity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.ConcurrentLinkedQueue

internal class ConnectivityReceiver(private val context: Context) : BroadcastReceiver() {

    var connected: Boolean = false
        private set

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each action runs once, on whichever thread delivers the next connected event, because poll
     * removes it before it is invoked.
     */
    val pendingActions = ConcurrentLinkedQueue<() -> Unit>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected = true

            while (pendingActions.isNotEmpty()) {
                pendingActions.poll()?.invoke()
            }
        }

        override fun onLost(network: Network) {
            // Losing one network leaves connected true if another active network is still
            // connected.
            connected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }


    override fun onReceive(context: Context, intent: Intent) {
        connected = connectivityManager.activeNetworkInfo?.isConnected ?: false

        if (connected) {
            while (pendingActions.isNotEmpty()) {
                pendingActions.poll()?.invoke()
            }
        }
    }

}
