/*
 * Shared base class for the app's Robolectric tests. Each test gets a fresh NewsApiServer on a
 * port the system picks. The http proxy properties then send the app's HttpURLConnection requests
 * to that server. The helpers drive the app: waitFor polls a condition while advancing the main
 * looper, next builds whichever activity was last started, home and launch walk through the
 * launcher flow, and kinds reads the stored navigation kinds.
 */
package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fensalio.Traditionalchinesemedicine.activity.MainActivity;
import com.fensalio.Traditionalchinesemedicine.activity.WelcomeActivity;
import com.fensalio.Traditionalchinesemedicine.dao.CurrentNavigationSQLiteManagerDao;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the news API replacement on a free loopback port for each test and points the JVM proxy
 * setting at it, as the start command does; waits for the app's own threads by idling the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected NewsApiServer server;

	@Before
	public void startServer() throws Exception {
		// DATA is the default data file; a test can call serve itself with another file.
		serve(NewsApiServer.DATA);
	}

	/** Serves that data file on a free port and points the proxy setting at it. */
	protected void serve(String dataFile) throws IOException {
		// Port 0 lets the system choose a free port, which port() then reports.
		server = new NewsApiServer(0, dataFile);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Set again for each test because every server gets a new port.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		// Runs after every test, so no server outlives the test that started it.
		server.stop();
	}

	public static void waitFor(BooleanSupplier done) {
		// Gives twenty seconds of wall-clock time in total, since the app's worker threads run in
		// real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idleFor(20); // lets frames (layout, scroll) run too
			try {
				// Idling the looper runs only main-thread work; sleeping gives the app's
				// background threads time to finish.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the splash delay and other posted delays pass. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The activity that from started, built and shown as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible, as a real launch would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the app as a returning user and follows it to the home screen. */
	public static MainActivity home() {
		// With this flag false, the welcome screen goes to MainActivity rather than to the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		WelcomeActivity welcome = launch();
		// Three seconds of looper time, enough for the welcome screen's delayed start of the home
		// screen.
		idleFor(3000);
		return next(welcome, MainActivity.class);
	}

	/** Starts the launcher activity and waits until it has stored the kinds. */
	public static WelcomeActivity launch() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Six is the number of current kinds the welcome screen stores from the default data file.
		waitFor(() -> kinds("1").size() == 6);
		return welcome;
	}

	/** The kinds stored in SQLite with that IsDel, in table order. */
	public static List<Navigationmenu> kinds(String isDel) {
		return new CurrentNavigationSQLiteManagerDao(RuntimeEnvironment.getApplication(), "")
				.query(null, isDel);
	}
}
