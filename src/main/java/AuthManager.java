import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the credentials of the last added account in the record store and signs in with them.
 */
final class AuthManager {

	private static AuthManager instance;

	static AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
		}
		return instance;
	}

	/**
	 * Signs in with the stored account: the callback gets the user, or an error when none is stored.
	 */
	final void authenticate(Callback callback) {
		String[] auth = null;
		String error = "No account stored";
		try {
			RecordStore store = RecordStore.openRecordStore("auth", true);
			try {
				if (store.getNumRecords() > 0) {
					DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					auth = new String[] { input.readUTF(), input.readUTF(), input.readUTF() };
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			error = e.toString();
		}
		if (auth == null) {
			callback.onError(error);
		} else {
			signIn(auth);
			callback.onResult(Config.currentUser);
		}
	}

	/**
	 * Stores the account {token, nsid, username} as the one to sign in with, and signs in.
	 */
	final void store(String[] auth) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		for (int i = 0; i < 3; i++) {
			output.writeUTF(auth[i]);
		}
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore("auth", true);
		try {
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
		signIn(auth);
	}

	private static void signIn(String[] auth) {
		Config.token = auth[0];
		Contact user = new Contact();
		user.id = auth[1];
		user.name = auth[2];
		Config.currentUser = user;
	}
}
