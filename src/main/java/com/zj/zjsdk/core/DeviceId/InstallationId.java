/*
 * Gives each installation a random UUID that is written once to a file in the app's private files
 * directory and read back, so later calls and restarts get the same value. After the first
 * successful read, the value sits in a static field and later calls skip the file.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

	private static final String INSTALLATION_FILE_NAME = "INSTALLATION";
	private static String cachedId;

	/**
	 * Synchronized on the class so two first calls cannot both find no file and write two
	 * different UUIDs. Any I/O failure is rethrown unchecked and leaves nothing cached, so the
	 * next call tries again.
	 */
	public synchronized static String getInstallationId(Context context) {
		String ret = null;
		if (cachedId != null) {
			ret = cachedId;
		} else {
			File installation = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
			try {
				if (!installation.exists()) {
					writeInstallationId(installation);
				}
				String id = readInstallationId(installation);
				cachedId = id;
				ret = id;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return ret;
	}

	private static String readInstallationId(File f) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		// The whole file is read; a file made by writeInstallationId holds a 36-character UUID
		// string, giving a 36-byte array.
		byte[] bytes = new byte[(int) raf.length()];
		raf.readFully(bytes);
		raf.close();
		return new String(bytes);
	}

	private static void writeInstallationId(File f) throws IOException {
		FileOutputStream out = new FileOutputStream(f);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

}
