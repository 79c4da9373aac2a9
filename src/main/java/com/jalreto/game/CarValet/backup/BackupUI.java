/*
 * Dialogs that save the game's data to a backup server and restore it from a key. showChoice
 * offers Save or Restore. Save posts backup.export to BACKUP_URL on a worker thread and shows the
 * key the server answers. Restore asks for a key, GETs BACKUP_URL/key and hands the bytes to
 * backup.restore. Results and errors are posted back through Game.getHandler(), while a
 * non-cancellable wait dialog stays up until one of them dismisses it.
 */
package com.jalreto.game.CarValet.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreto.game.CarValet.R;
import com.jalreto.game.engine.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BackupUI {
	/**
	 * Supplies and accepts the data; this class only moves the bytes and shows dialogs.
	 */
	private final IBackup backup;

	public BackupUI(IBackup backup) {
		this.backup = backup;
	}

	public void showChoice(final Context context) {
		final AlertDialog d = open(context, R.layout.backup_choice, 0);
		d.findViewById(R.id.btnBackupChoiceSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each choice closes the choice dialog before opening the next one.
				d.dismiss();
				save(context);
			}
		});
		d.findViewById(R.id.btnBackupChoiceRestore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				askKey(context);
			}
		});
	}

	private void save(final Context c) {
		final AlertDialog wait = open(c, R.layout.backup_wait, 0);
		new Thread() {
			@Override
			public void run() {
				try {
					// The server's answer, decoded as UTF-8 and trimmed, is the key shown to the
					// player.
					final String key = new String(http(Game.getParameters().BACKUP_URL, backup.export(c)), "UTF-8").trim();
					// Dialogs are touched only from the posted Runnable, never from this worker
					// thread.
					Game.getHandler().post(new Runnable() {
						@Override
						public void run() {
							wait.dismiss();
							final AlertDialog d = open(c, R.layout.backup_save, 0);
							((TextView) d.findViewById(R.id.txtBackupKey)).setText(key);
							d.findViewById(R.id.btnBackupKeyClose).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									d.dismiss();
								}
							});
						}
					});
				} catch (Exception e) {
					// Any failure, including a non-200 answer from http, ends in the error dialog.
					error(c, wait, e);
				}
			}
		}.start();
	}

	private void askKey(final Context c) {
		final AlertDialog d = open(c, R.layout.backup_restore, 0);
		d.findViewById(R.id.btnBackupValidateKey).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed key is trimmed so surrounding spaces do not end up in the URL.
				String key = ((EditText) d.findViewById(R.id.txtBackupInputKey)).getText().toString().trim();
				d.dismiss();
				fetch(c, key);
			}
		});
	}

	private void fetch(final Context c, final String key) {
		final AlertDialog wait = open(c, R.layout.backup_wait, 0);
		new Thread() {
			@Override
			public void run() {
				try {
					// A null body makes http send a GET to BACKUP_URL followed by "/" and the key.
					final byte[] data = http(Game.getParameters().BACKUP_URL + "/" + key, null);
					Game.getHandler().post(new Runnable() {
						@Override
						public void run() {
							// The wait dialog is dismissed only after restore succeeds; any
							// Throwable from restore goes to showError, which dismisses it
							// instead.
							try {
								backup.restore(c, data);
								wait.dismiss();
								open(c, R.layout.backup_restore_success, R.string.res_ok);
							} catch (Throwable e) {
								showError(c, wait, e);
							}
						}
					});
				} catch (Exception e) {
					error(c, wait, e);
				}
			}
		}.start();
	}

	/** Shows the error dialog from the network thread. */
	private static void error(final Context c, final AlertDialog wait, final Exception e) {
		Game.getHandler().post(new Runnable() {
			@Override
			public void run() {
				showError(c, wait, e);
			}
		});
	}

	private static void showError(Context c, AlertDialog wait, Throwable e) {
		wait.dismiss();
		AlertDialog d = open(c, R.layout.backup_error, R.string.res_ok);
		// Falls back to the default error string when the exception carries no message.
		String msg = e.getMessage();
		((TextView) d.findViewById(R.id.txtBackupDescriptiveError)).setText(msg != null ? msg : c.getString(R.string.backup_error_default));
	}

	/** Shows a dialog over the layout, with an OK button when button is not 0; the wait dialog cannot be cancelled. */
	private static AlertDialog open(Context c, int layout, int button) {
		AlertDialog.Builder b = new AlertDialog.Builder(c).setView(LayoutInflater.from(c).inflate(layout, null));
		if (button != 0) {
			// With a null listener the button just closes the dialog.
			b.setPositiveButton(button, null);
		}
		AlertDialog d = b.setCancelable(layout != R.layout.backup_wait).create();
		d.show();
		return d;
	}

	/** POSTs body when it is not null, else GETs; returns the answer, or throws when it is not 200. */
	private static byte[] http(String url, byte[] body) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15-second connect and read timeouts bound how long the wait dialog can stay up.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			if (body != null) {
				// Enabling output makes the connection send a POST carrying the body.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status other than 200, even another 2xx code, becomes an IOException carrying
			// the code and message.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + con.getResponseCode() + " " + con.getResponseMessage());
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the answer in 4096-byte chunks until the stream reports its end.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// Disconnects even when the status check or a read throws.
			con.disconnect();
		}
	}
}
