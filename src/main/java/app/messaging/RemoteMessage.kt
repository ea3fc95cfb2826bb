package app.messaging

/**
 * Platform-neutral incoming message, built from either the Firebase or the HMS message type.
 */
data class RemoteMessage(
    val from: String?,
    val data: Map<String,String>,
    val notification: Notification?,
) {
    companion object IncomingMessageFactory {
        fun create(rm: com.google.firebase.messaging.RemoteMessage): RemoteMessage {
            return RemoteMessage(
                rm.from,
                rm.data,
                if (rm.notification == null) null else Notification.create(rm.notification!!),
            )
        }

        /**
         * HMS messages never carry a notification here; only the data map is copied.
         */
        fun createFromHms(rm: com.huawei.hms.push.RemoteMessage): RemoteMessage {
            return RemoteMessage(
                rm.from,
                rm.dataOfMap,
                null,
            )
        }
    }
}
