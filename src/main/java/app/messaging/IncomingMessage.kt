/*
 * Turns push messages from the Firebase or the Huawei push library into one data class that holds
 * the sender, the data map and an optional Notification.
 */
package app.messaging

data class IncomingMessage(
    val from: String?,
    val data: Map<String,String>,
    val notification: Notification?,
) {
    companion object factory {
        fun create(rm: com.google.firebase.messaging.RemoteMessage): IncomingMessage {
            return IncomingMessage(
                rm.from,
                rm.data,
                if (rm.notification == null) null else Notification.create(rm.notification!!),
            )
        }

        /**
         * Messages from the Huawei library always get a null notification, so only the sender and
         * the data map are carried over.
         */
        fun createFromHms(rm: com.huawei.hms.push.RemoteMessage): IncomingMessage {
            return IncomingMessage(
                rm.from,
                rm.dataOfMap,
                null,
            )
        }
    }
}
