/*
 * Fingerprint login's key and sensor. One AES key that only a recognised fingerprint unlocks: the
 * Android Keystore key "tdxFingerprintKey", made with user authentication required, so the system
 * invalidates it when fingerprints are enrolled or removed. authenticate builds a Cipher on it, to
 * encrypt (purpose 1) or to decrypt with the IV stored with the alias's binding (purpose 2), and
 * hands it to FingerprintManager; the callback gets the unlocked Cipher in the result.
 * Where the system has no "AndroidKeyStore" provider (a host such as Robolectric), the key is a
 * plain javax.crypto AES key kept in the module's prefs (SPUtil), together with the enrolled
 * fingerprints at its making, which isFPChanged compares with the enrolled ones.
 */
package com.syvitix.fingerprint.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.syvitix.fingerprint.utils.SPUtil;
import com.syvitix.tdxJyInfo.tdxUserRecored;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FingerprintHelper {

	public static final int PURPOSE_ENCRYPT = 1;
	public static final int PURPOSE_DECRYPT = 2;

	private static final String KEY_NAME = "tdxFingerprintKey";
	// the fallback key and the enrolled fingerprints at its making, in SPUtil's prefs
	private static final String SP_FALLBACK_KEY = "FallbackKey";
	private static final String SP_FALLBACK_ENROLLED = "FallbackEnrolled";

	private static FingerprintHelper mInstance;

	/** null: no Android Keystore here, the fallback key is used. */
	private KeyStore mKeyStore;
	private Context mContext;
	private FingerprintManager mFingerprintManager;
	private CancellationSignal mCancellationSignal;
	private SimpleAuthenticationCallback mCallback;
	private int mPurpose = PURPOSE_ENCRYPT;

	/** What the sensor reports for one authentication. */
	public interface SimpleAuthenticationCallback {
		void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

		/** A finger that was not recognised; the sensor keeps listening. */
		void onAuthenticationFail();

		/** The end of the authentication (5 cancelled, 7 and 9 lockout, as FingerprintManager). */
		void onAuthenticationError(int errMsgId, CharSequence errString);

		void onAuthenticationHelp(int helpCode, CharSequence helpString);
	}

	/** Throws when the Android Keystore is there but can not be opened. */
	public static FingerprintHelper getInstance() throws Exception {
		if (mInstance == null)
			mInstance = new FingerprintHelper();
		return mInstance;
	}

	private FingerprintHelper() throws Exception {
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
		} catch (KeyStoreException e) {
			mKeyStore = null;
		}
		if (mKeyStore != null)
			mKeyStore.load(null);
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mFingerprintManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
	}

	/** Makes the key once; an existing key is kept. None while no fingerprint is enrolled (as the Keystore refuses it). */
	public void generateKey() {
		try {
			if (mKeyStore == null) {
				if (!TextUtils.isEmpty(SPUtil.getString(SP_FALLBACK_KEY, "")) || GetEnrolledIds().isEmpty())
					return;
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(256);
				SPUtil.putString(SP_FALLBACK_KEY, Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP));
				SPUtil.putString(SP_FALLBACK_ENROLLED, GetEnrolledIds());
				return;
			}
			if (mKeyStore.containsAlias(KEY_NAME))
				return;
			KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			generator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
					.setUserAuthenticationRequired(true)
					.build());
			generator.generateKey();
		} catch (Exception e) {
			// e.g. no fingerprint enrolled yet; authenticate tries again
			e.printStackTrace();
		}
	}

	/** True when fingerprints were enrolled or removed since the key was made. */
	public boolean isFPChanged() {
		try {
			SecretKey key = GetKey();
			if (key == null)
				return false;
			if (mKeyStore == null)
				return !TextUtils.equals(SPUtil.getString(SP_FALLBACK_ENROLLED, ""), GetEnrolledIds());
			NewCipher().init(Cipher.ENCRYPT_MODE, key);
			return false;
		} catch (KeyPermanentlyInvalidatedException e) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Drops the key and makes a new one for the fingerprints enrolled now. */
	public void resetKey() {
		if (mKeyStore == null) {
			SPUtil.remove(SP_FALLBACK_KEY);
		} else {
			try {
				mKeyStore.deleteEntry(KEY_NAME);
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
		}
		generateKey();
	}

	/** 1: a sensor with an enrolled fingerprint; 0: a sensor without one; -1: no sensor. */
	public int checkFingerprintAvailable(Context context) {
		FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		if (manager == null || !manager.isHardwareDetected())
			return -1;
		return manager.hasEnrolledFingerprints() ? 1 : 0;
	}

	public void setCallback(SimpleAuthenticationCallback callback) {
		mCallback = callback;
	}

	/** PURPOSE_ENCRYPT (1) or PURPOSE_DECRYPT (2), for the next authenticate. */
	public void setPurpose(int nPurpose) {
		mPurpose = nPurpose;
	}

	/**
	 * Starts listening for a finger, with a Cipher for strAlias's binding. False when there is no
	 * usable sensor, key or (to decrypt) stored IV; the callback then gets nothing.
	 */
	public boolean authenticate(String strAlias) {
		if (mFingerprintManager == null || checkFingerprintAvailable(mContext) != 1)
			return false;
		try {
			SecretKey key = GetKey();
			if (key == null) {
				generateKey();
				key = GetKey();
			}
			if (key == null)
				return false;
			Cipher cipher = NewCipher();
			if (mPurpose == PURPOSE_DECRYPT) {
				String strIV = tdxUserRecored.GetFPBinderIV(mContext, strAlias);
				if (TextUtils.isEmpty(strIV))
					return false;
				cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(strIV, Base64.URL_SAFE)));
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, key);
			}
			// this authentication's results go to the callback set for it
			final SimpleAuthenticationCallback callback = mCallback;
			mCancellationSignal = new CancellationSignal();
			mFingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
				@Override
				public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
					if (callback != null)
						callback.onAuthenticationSucceeded(result);
				}

				@Override
				public void onAuthenticationFailed() {
					if (callback != null)
						callback.onAuthenticationFail();
				}

				@Override
				public void onAuthenticationError(int errMsgId, CharSequence errString) {
					if (callback != null)
						callback.onAuthenticationError(errMsgId, errString);
				}

				@Override
				public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
					if (callback != null)
						callback.onAuthenticationHelp(helpCode, helpString);
				}
			}, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Stops listening; safe to call when nothing is listening. */
	public void stopAuthenticate() {
		if (mCancellationSignal != null) {
			CancellationSignal signal = mCancellationSignal;
			mCancellationSignal = null;
			signal.cancel();
		}
	}

	private SecretKey GetKey() throws Exception {
		if (mKeyStore == null) {
			String strKey = SPUtil.getString(SP_FALLBACK_KEY, "");
			return TextUtils.isEmpty(strKey) ? null : new SecretKeySpec(Base64.decode(strKey, Base64.NO_WRAP), "AES");
		}
		return (SecretKey) mKeyStore.getKey(KEY_NAME, null);
	}

	private Cipher NewCipher() throws Exception {
		// the Keystore names the padding PKCS7, plain JCE PKCS5 (the same for AES blocks)
		if (mKeyStore == null)
			return Cipher.getInstance("AES/CBC/PKCS5Padding");
		return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
	}

	/**
	 * Fallback only: the ids of the enrolled fingerprints, from the framework's list of them (not
	 * in the public SDK; the host's sensor stand-in answers it). On a device the Keystore itself
	 * invalidates the key instead.
	 */
	private String GetEnrolledIds() {
		if (mFingerprintManager == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (Fingerprint fingerprint : mFingerprintManager.getEnrolledFingerprints())
			sb.append(fingerprint.getBiometricId()).append(',');
		return sb.toString();
	}
}
