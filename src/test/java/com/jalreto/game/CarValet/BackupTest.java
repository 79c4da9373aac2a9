/*
 * Starts a local backup server and points the game's backup URL at it. It then drives the backup
 * dialogs from the settings screen to save progress and restore it with its key. Setup stores 7
 * coins and unlocks bonus 50001 before opening settings, so a restore can be told apart from a
 * wiped state. Saving and restoring run on a network thread, so every dialog is polled for with
 * await.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreto.backup.BackupServer;
import com.jalreto.game.engine.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Saving the progress to the backup server and restoring it with its key. */
public class BackupTest extends GameCase {
	private BackupServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getPort for the URL.
		server = BackupServer.start(0);
		url = "http://localhost:" + server.getPort() + "/backup";
		start();
		Game.getParameters().BACKUP_URL = url;
		App.curPack.coins = 7;
		// The coins are written to the record so the saved backup carries them.
		App.curPack.saveRec();
		BonusManager.getBonus().get(50001).unlock();
		tap(270, 424);
		frames(13);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the network thread until a dialog holding the view shows. */
	private AlertDialog await(int id) throws InterruptedException {
		// Each of the up to 250 rounds runs 50 ms of looper time and sleeps 20 ms of real time for
		// the network thread. The whole wait covers 12.5 s of looper time and 5 s of wall time
		// before it fails.
		for (int i = 0; i < 250; i++) {
			idle(50);
			Thread.sleep(20);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog is matched by the view it holds, because the latest dialog can still be
			// an earlier one.
			if (d != null && d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		throw new AssertionError("no dialog");
	}

	private AlertDialog choose(int button) throws InterruptedException {
		tap(160, 384);
		AlertDialog d = await(button);
		d.findViewById(button).performClick();
		return d;
	}

	private String save() throws InterruptedException {
		choose(R.id.btnBackupChoiceSave);
		return ((TextView) await(R.id.txtBackupKey).findViewById(R.id.txtBackupKey)).getText().toString();
	}

	private void restore(String key, int expected) throws InterruptedException {
		choose(R.id.btnBackupChoiceRestore);
		AlertDialog d = await(R.id.txtBackupInputKey);
		((EditText) d.findViewById(R.id.txtBackupInputKey)).setText(key);
		d.findViewById(R.id.btnBackupValidateKey).performClick();
		// The result dialog is dismissed so that a later await cannot match it again.
		await(expected).dismiss();
	}

	@Test
	public void savedProgressComesBackWithItsKey() throws Exception {
		RecordSecret.set(1, true);
		String key = save();
		assertEquals(8, key.length());
		// Deleting every file and reloading gives fresh data with 0 coins and the secret cleared,
		// so the checks after the restore can only pass if the backup came back.
		for (File f : Game.getFilesDir().listFiles()) {
			f.delete();
		}
		App.reloadGameData();
		assertEquals(0, App.curPack.coins);
		assertFalse(RecordSecret.get(1));
		restore(key, R.id.txtBackupRestoreSuccess);
		assertEquals(7, App.curPack.coins);
		assertTrue(RecordSecret.get(1));
		// The bonus unlocked in setup comes back with the restore as well.
		assertTrue(BonusManager.bnRedCar());
	}

	@Test
	public void wrongKeyDamagedBackupAndLostServerShowTheError() throws Exception {
		// The made-up key has the same eight characters as a real one.
		restore("NOSUCHKY", R.id.txtBackupDescriptiveError);

		// The body is posted straight to the server, bypassing the game, so the server keeps a
		// backup the game never wrote and answers with its key.
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		OutputStream out = con.getOutputStream();
		out.write(new byte[] { 0, 0, 0, 9, 1, 2, 3, 4, 'g', 'a', 'r', 'b', 'a', 'g', 'e' });
		out.close();
		String key = new String(con.getInputStream().readAllBytes(), "US-ASCII");
		restore(key, R.id.txtBackupDescriptiveError);
		// The failed restores left the progress untouched.
		assertEquals(7, App.curPack.coins);

		// With the server stopped, a save has to end on the error dialog.
		server.stop();
		choose(R.id.btnBackupChoiceSave);
		await(R.id.txtBackupDescriptiveError);
	}
}
