/*
 * Drives DressUpActivity's web popup under Robolectric and checks what the upload server receives,
 * a separate Java process started once for the whole class. A daemon thread copies every line the
 * server prints into the shared log queue, so each stored upload shows up as one "stored ..." line
 * for the tests to poll. The post helper clicks through the popup and waits for the alert dialog
 * that carries the answer. Tests then compare that message, the logged fields, the saved PNG and
 * the usercontacts table.
 */
package com.fensafen.halcon.maryangelite;

import static com.fensafen.halcon.maryangelite.DressUpTest.wearShirt;
import static com.fensafen.halcon.maryangelite.DressUpUser.newGirl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting the picture to the web gallery, through the upload server's stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WebPostTest {
	/**
	 * Set as the device id on every phoneWithId activity; the first test expects it back in the
	 * IPATH field.
	 */
	private static final String PHONE_ID = "356938035643809";
	private static Process server;
	/**
	 * Passed to the server as its storage folder; noNetworkOrAFailedUploadWarns deletes it for a
	 * while to make the upload fail.
	 */
	private static File folder;
	/**
	 * Holds the server's stdout and stderr merged, plus the reader thread's exception text if
	 * reading fails.
	 */
	private static final BlockingQueue<String> log = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		folder = Files.createTempDirectory("uploads").toFile();
		// The path to the server's source is relative, so the tests must run from the project
		// root; merging stderr lets a startup stack trace reach log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UploadServer.java",
				folder.getPath()).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
				for (String line = r.readLine(); line != null; line = r.readLine()) {
					log.add(line);
				}
			} catch (Exception e) {
				log.add(e.toString());
			}
		});
		// As a daemon, the reader never keeps the JVM alive after the tests finish.
		reader.setDaemon(true);
		reader.start();
		String first = log.poll(60, TimeUnit.SECONDS);
		// If startup fails, for example on the keystore, the first line is the exception text, and
		// it becomes the failure message (null after 60 seconds).
		assertTrue(String.valueOf(first), first != null && first.startsWith("listening"));
	}

	@AfterClass
	public static void stopServer() {
		// Ending the process closes its output, so the reader loop stops on a null line.
		server.destroy();
	}

	@Before
	public void setUp() {
		// The field is static, so one test's value would otherwise carry over into the next
		// activity.
		DressUpActivity.music_status = 0;
		// Dropping leftover lines keeps a late upload from one test from satisfying another test's
		// poll.
		log.clear();
	}

	@After
	public void tearDown() {
		DressUpUser.finishAll();
	}

	private static DressUpActivity phoneWithId() {
		DressUpActivity a = newGirl();
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(PHONE_ID);
		return a;
	}

	/** Posts from the web popup and returns the answer shown; an upload leaves the screen free meanwhile. */
	private static String post(DressUpActivity a, boolean upload) throws InterruptedException {
		// Opens the popup first; the post button sits inside it.
		a.findViewById(R.id.webBtn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.webLayout).getVisibility());
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.picturePostBtn).performClick();
		// With an upload, no dialog has appeared right after the click, so the answer comes later;
		// otherwise the answer dialog is already shown.
		assertEquals(upload, ShadowAlertDialog.getLatestAlertDialog() == before);
		long end = System.currentTimeMillis() + 10000;
		// Checks every 20 ms for up to 10 s, idling the app between checks so the answer can be
		// handled on the main thread.
		while (ShadowAlertDialog.getLatestAlertDialog() == before && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			DressUpUser.idle();
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void wornOutfitIsPostedAndTheUserIdKept() throws Exception {
		DressUpActivity a = phoneWithId();
		wearShirt(a, 2);
		assertEquals(a.getString(R.string.main_web_send_ok), post(a, true));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.webLayout).getVisibility());

		// The upload can answer before the server's log line arrives, so this waits for the line.
		String stored = log.poll(5, TimeUnit.SECONDS);
		assertNotNull(stored);
		// USERID is empty because no id is stored yet on the first post.
		assertTrue(stored, stored.contains(" ID=YOUR_UPLOAD_ID TYPE=android USERID= MANUFACTURER=" + Build.MANUFACTURER
				+ " MODEL=" + Build.MODEL + " VERSION=" + Build.VERSION.RELEASE + " IPATH=" + PHONE_ID));
		String userId = AppState.firstValue("select _id from usercontacts");
		// The server names the file after the id it answered, so this proves the app saved that
		// answer in usercontacts.
		assertTrue(stored.startsWith("stored " + userId + "-"));
		byte[] png = Files.readAllBytes(new File(folder, stored.split(" ")[1]).toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
		Bitmap girl = BitmapFactory.decodeResource(a.getResources(), R.drawable.char01_01);
		Bitmap shirt = BitmapFactory.decodeResource(a.getResources(), R.drawable.shirt03);
		// wearShirt index 2 draws shirt03, so one pixel must match the girl and another the shirt,
		// both at the same size and position.
		assertEquals(girl.getWidth(), picture.getWidth());
		assertEquals(girl.getPixel(240, 300), picture.getPixel(240, 300));
		assertEquals(shirt.getPixel(265, 490), picture.getPixel(265, 490));

		DressUpActivity b = phoneWithId();
		wearShirt(b, 0);
		assertEquals(b.getString(R.string.main_web_send_ok), post(b, true));
		// The second post sends the saved id, and the table still holds a single row.
		assertTrue(log.poll(5, TimeUnit.SECONDS).contains(" USERID=" + userId + " "));
		assertEquals("1", AppState.firstValue("select count(*) from usercontacts"));
	}

	@Test
	public void nothingWornSendsNothing() throws Exception {
		DressUpActivity a = phoneWithId();
		assertEquals(a.getString(R.string.main_web_send_ng), post(a, false));
		assertNull(log.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void noNetworkOrAFailedUploadWarns() throws Exception {
		DressUpActivity a = phoneWithId();
		wearShirt(a, 0);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the warning appears at once and nothing reaches the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(a.getString(R.string.networkwarningInfo), post(a, false));
		assertNull(log.poll(1, TimeUnit.SECONDS));

		shadowOf(cm).setActiveNetworkInfo(network);
		DressUpActivity b = phoneWithId();
		wearShirt(b, 0);
		// Without its folder, the server fails to create the file and answers 500; the app then
		// warns, keeps the popup open and saves no id.
		assertTrue(folder.delete());
		try {
			assertEquals(b.getString(R.string.networkwarningInfo), post(b, true));
			assertEquals(View.VISIBLE, b.findViewById(R.id.webLayout).getVisibility());
			assertNull(AppState.firstValue("select _id from usercontacts"));
		} finally {
			// Recreating the folder lets later tests store uploads again.
			assertTrue(folder.mkdir());
		}
	}

	@Test
	public void galleryPageOpensAndBackCloses() {
		DressUpActivity a = newGirl();
		a.findViewById(R.id.webBtn).performClick();
		// The gallery button starts an ACTION_VIEW intent instead of a post.
		a.findViewById(R.id.webDisplayBtn).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://dressup.example/mary_ange_lite/an/", web.getDataString());
		a.findViewById(R.id.backWebBtn).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.webLayout).getVisibility());
	}
}
