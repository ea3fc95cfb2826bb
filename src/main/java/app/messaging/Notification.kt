/*
 * Copies the image URI, body and title of a Firebase RemoteMessage.Notification into a plain data
 * class, and each of them may be null.
 */
package app.messaging

import android.net.Uri

import com.google.firebase.messaging.RemoteMessage

data class Notification (
    val imageUrl: Uri?,
    val body: String?,
    val title: String?
){
    companion object NotificationFactory {
        fun create(n: RemoteMessage.Notification): Notification {
            return Notification(n.imageUrl, n.body, n.title)
        }
    }
}
