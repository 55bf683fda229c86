package app.scanner;

import android.content.Context;
import android.content.Intent;

import com.velritor.rch.scanner.SecurityAlertActivity;

/**
 * Reacts to a failed SSL handshake or certificate pin check by opening the security alert screen.
 * It holds the application context, so the screen is started in a new task.
 */
public final class NetworkSecurityService {
    public final Context context;

    public NetworkSecurityService(Context context) {
        this.context = context;
    }

    /**
     * May be called from any thread, such as the HTTP client's.
     */
    public final void handleSslError() {
        Intent intent = new Intent(context, SecurityAlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
