/*
 * Relays Huawei Push Kit callbacks to the service registered on MessagingHub, in the same way as
 * the Firebase counterpart but off the callback thread. Each callback runs the superclass handler
 * and then queues a task on a private single-thread executor, so events reach the hub one at a
 * time in arrival order. The hub service is checked when the task runs, not when the event
 * arrives. onDestroy shuts the executor down.
 */
package pl.obsalix.msb.messaging.hms

import app.messaging.IncomingMessage
import app.messaging.MessagingHub
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class HMSMessagingService : HmsMessageService() {

    /**
     * With one core thread, one maximum thread and an unbounded queue, tasks are never rejected
     * for capacity and run strictly in the order they were submitted.
     */
    val executor = ThreadPoolExecutor(
        1,
        1,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingQueue()
    ).apply {
        // Lets the single worker thread exit after 60 idle seconds instead of living as long as
        // the service.
        allowCoreThreadTimeOut(true)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        executor.execute(DeletedMessagesTask)
    }

    override fun onDestroy() {
        // Tasks already queued still run to completion, but any later execute call is rejected.
        executor.shutdown()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        executor.execute {
            if (MessagingHub.instance.service != null) {
                val factory = IncomingMessage.factory
                val incoming = factory.createFromHms(message)
                MessagingHub.instance.service?.onMessageReceived(incoming)
            }
        }
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        executor.execute {
            if (MessagingHub.instance.service != null) {
                MessagingHub.instance.service?.onMessageSent(msgId)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        executor.execute {
            if (MessagingHub.instance.service != null) {
                MessagingHub.instance.service?.onNewToken(token)
            }
        }
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        executor.execute {
            if (MessagingHub.instance.service != null) {
                MessagingHub.instance.service?.onSendError(msgId, exception)
            }
        }
    }

    /**
     * Holds no state, so one shared instance serves every deleted-messages event.
     */
    private object DeletedMessagesTask : Runnable {

        override fun run() {
            if (MessagingHub.instance.service != null) {
                MessagingHub.instance.service?.onDeletedMessages()
            }
        }
    }
}
