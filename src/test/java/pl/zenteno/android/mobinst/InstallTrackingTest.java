package pl.zenteno.android.mobinst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pl.zenteno.android.mobinst.processes.models.AndroidProcess;
import pl.zenteno.android.mobinst.processes.models.Cgroup;
import pl.zenteno.android.mobinst.processes.models.Stat;
import pl.zenteno.android.mobinst.processes.models.Status;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {

    @Test
    public void installReferrerIsReportedWithTheBatteryState() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        // InstallService takes its server from this property, so the report comes to the mock
        // server.
        System.setProperty("install.server.url", server.url("/").toString());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=newsletter");
            InstallService service = Robolectric.buildService(InstallService.class, referrer).create().get();
            // Calling onHandleWork directly runs the work on the test thread, without the job
            // queue.
            service.onHandleWork(referrer);
            // Level 40 of scale 50 is 80 percent, and USB power counts as charging, which gives
            // battery=80&charging=true.
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
            // The battery broadcast is delivered only when the main looper idles.
            ShadowLooper.idleMainLooper();

            RecordedRequest report = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no report reached the install server", report);
            assertEquals("/install", report.getPath());
            String body = report.getBody().readUtf8();
            // Form encoding turns the '=' inside the referrer into %3D.
            assertTrue(body, body.contains("referrer=utm_source%3Dnewsletter"));
            assertTrue(body, body.contains("action_type=1"));
            assertTrue(body, body.contains("battery=80&charging=true"));
            assertTrue(body, body.contains("package=pl.zenteno.android.fitman"));
        } finally {
            // This runs even on failure, so no later test posts to a closed server.
            System.clearProperty("install.server.url");
            server.shutdown();
        }
    }

    @Test
    public void aReferrerBroadcastWithNoExtrasStillQueuesTheWork() {
        Application app = RuntimeEnvironment.getApplication();
        // An intent without the referrer extra must still be enqueued, under job id 1000.
        new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));
        assertEquals(1000, app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());
    }

    @Test
    public void procReadersDescribeThisProcess() throws Exception {
        // ProcessHandle needs Java 9 or later. The readers parse /proc for the JVM's own process,
        // so this runs only where /proc exists.
        int pid = (int) ProcessHandle.current().pid();
        AndroidProcess process = new AndroidProcess(pid);
        assertFalse(process.cmdline.isEmpty());
        Stat stat = process.getStat();
        // The first field of /proc stat is the pid.
        assertEquals(pid, Integer.parseInt(stat.fields[0]));
        // The name is kept without the parentheses that /proc/<pid>/stat puts round it.
        assertFalse(stat.getName().contains("("));
        Status status = Status.forPid(pid);
        // The Uid line lists the real, effective, saved and filesystem ids, and getUid must return
        // the first of them.
        assertEquals(Long.parseLong(status.getField("Uid").trim().split("\\s+")[0]), status.getUid());
        Cgroup cgroup = Cgroup.forPid(pid);
        assertFalse(cgroup.groups.isEmpty());
        // Looking up the first group's controllers must give back that same group.
        assertEquals(cgroup.groups.get(0).cgroupPath, cgroup.findByController(cgroup.groups.get(0).controllers).cgroupPath);
    }
}
