package pl.obsalix.iwamobilesdk

import android.content.Context
import android.os.Build
import android.util.Pair
import app.tracking.sdk.Message
import app.traffic.message.TrafficMessage
import app.traffic.model.DeviceIdentifiers
import app.traffic.model.EndPageViewMessage
import app.traffic.model.EventMessage
import app.traffic.model.InfoMessage
import app.traffic.model.LoadMessage
import app.traffic.model.PageViewMessage
import app.traffic.model.SystemInfo
import app.traffic.model.Visitor
import java.util.Locale
import java.util.UUID
import o.a.a.appinfo.AppInfoCollector
import o.a.a.socket.CollectorClient
import org.json.JSONObject
import pl.obsalix.iwamobilesdk.traffic.ObjectType
import rodo.sdk.core.ConsentListener

/**
 * The tracking facade: turns page views, page ends, events and the user's consent into traffic
 * messages for the collector. Calls made before init are dropped.
 */
object IWA : ConsentListener {
    @JvmField
    val appState = AppState()

    /**
     * Null until init. While it is null, send drops every message.
     */
    private var client: CollectorClient? = null
    private var visitStart = 0L
    private var pageViewStart = 0L
    private var profilingAccepted = false

    fun init(context: Context, appName: String) {
        val appContext = context.applicationContext
        val collector = AppInfoCollector()
        val version = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        val systemInfo = SystemInfo(Locale.getDefault().language, "Android", Build.VERSION.RELEASE,
            Build.MODEL, Build.MANUFACTURER, appContext)
        val load = LoadMessage(appContext.packageName, appName, version,
            collector.getInstalledApps(appContext), DeviceIdentifiers(), systemInfo)
        // In seconds. INFO messages measure their offset from this value.
        visitStart = System.currentTimeMillis() / 1000
        // Each init starts a new visit with a fresh random visit id.
        client = CollectorClient(Visitor.VisitorBuilder().setVisitId(UUID.randomUUID().toString()),
            appContext, load)
    }

    fun onPageView(pageName: String, title: String? = null, referrer: String? = null,
                   visitReferer: String? = null, objectType: ObjectType? = null, objectId: Int? = null,
                   pageView: Boolean = true) {
        // In milliseconds, unlike visitStart. onEndPageView turns the gap into seconds.
        pageViewStart = System.currentTimeMillis()
        send(PageViewMessage(visitStart, pageName, title, referrer, visitReferer, objectType, objectId,
            false, null, null, pageView))
    }

    fun onEndPageView(scrolled: Float = 0f, maxScroll: Float = 0f, currentHeight: Float = 0f,
                      scrollDisabled: Boolean = false) {
        // Truncated to whole seconds: a page shown for 2999 ms reports 2.
        val timeSpent = (System.currentTimeMillis() - pageViewStart) / 1000
        send(EndPageViewMessage(timeSpent, scrolled, maxScroll, currentHeight, scrollDisabled))
    }

    fun onEvent(category: String, action: String, label: String?) {
        send(EventMessage(category, action, label))
    }

    /**
     * The pairs travel as one JSON object in Event_Data.
     */
    fun onEvent(pairs: List<Pair<String, String>>, category: String, action: String, label: String?) {
        val data = JSONObject()
        // A repeated key keeps its last value, because JSONObject.put overwrites it.
        pairs.forEach { data.put(it.first, it.second) }
        send(EventMessage(category, action, label).apply { setEventData(data.toString()) })
    }

    override fun onProfilingAccepted(profiling: Boolean) {
        // Only stored here. It goes out with the next onChange.
        profilingAccepted = profiling
    }

    /**
     * The consent connector reports profiling first, then the agreement code: one INFO message
     * carries both.
     */
    override fun onChange(agreementCode: String?) {
        // Offset in seconds from the visit start: with visitStart 1000 and the clock at 1042, it
        // sends 42.
        send(InfoMessage(System.currentTimeMillis() / 1000 - visitStart, profilingAccepted, agreementCode))
    }

    private fun send(message: TrafficMessage) {
        // The lambda returns the message built above, already complete.
        client?.enqueueMessage(Message { message })
    }

    /**
     * The life-cycle state of each screen, keyed by the screen's hash code.
     */
    class AppState {
        enum class State { CREATED, RESUMED, PAUSED }

        /**
         * Writes through set lock on this map. Readers on other threads must lock on the same
         * object.
         */
        val states = HashMap<Int, State>()

        /**
         * A later call for the same id overwrites its state. Entries are never removed.
         */
        fun create(id: Int) = set(id, State.CREATED)

        fun update(id: Int) = set(id, State.RESUMED)

        fun reset(id: Int) = set(id, State.PAUSED)

        private fun set(id: Int, state: State) {
            synchronized(states) { states[id] = state }
        }
    }
}
