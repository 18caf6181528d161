/*
 * Sends one remote call to the ad server and returns its result. doRequest puts the call metadata
 * and arguments into a RequestMessage and writes it through AmfOutput. That output is compressed
 * and encrypted into the connection body. The reply is read back through the reverse chain of
 * decryption, decompression and AmfInput. invoke wraps doRequest with one retry on I/O failure and
 * reports other failures as AdException.
 */
package com.tnkfactory.ad;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

class ApiClient {

	public static String baseUrl = null;
	public static String vdoUrl = null;
	private static String apiUrl = null;
	static {
		// The system property tnkad.baseUrl points the kit at its server; the host here is a placeholder.
		baseUrl = System.getProperty("tnkad.baseUrl", "http://ap.adserver.example/api");
		// Both endpoints are derived from baseUrl once, when the class loads, so later changes to
		// baseUrl or the property do not reach them.
		apiUrl = baseUrl + "/.ad";
		vdoUrl = baseUrl + "/vdo/";
	}

	protected AdConfig info = null;

	ApiClient(AdConfig info) {
		this.info = info;
	}

	private Object doRequest(String adapterAlias, String methodName, Object[] params) throws IOException, ClassNotFoundException {
		final URL url;
		url = new URL(apiUrl);
		final URLConnection connection = url.openConnection();
		// Connecting may take up to 10 seconds and each read up to 20.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);

		com.tnkfactory.framework.crypto.CipherFactory cipherFactory = new com.tnkfactory.framework.crypto.KeyCipherFactory(
				AdSdkInitializer.secretKey);
		com.tnkfactory.framework.crypto.EncryptingOutputStream oos = new com.tnkfactory.framework.crypto.EncryptingOutputStream(
				connection.getOutputStream(), cipherFactory.createCipher());
		// AMF bytes are deflated first, then encrypted, then sent.
		OutputStream dos = new DeflaterOutputStream(oos);

		RequestMessage message = new RequestMessage();
		message.put("p", Integer.valueOf(1));
		message.put("t", adapterAlias);
		message.put("m", methodName);
		message.put("a", info.appId);
		message.put("i", info.hashedDeviceId);
		message.put("u", info.userId);
		message.put("v", info.appVersion);
		// Only the name is optional; the other fields are put even when null and then go out as
		// the null marker.
		if (info.userName != null)
			message.put("n", info.userName);

		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				message.addValue(params[i]);
			}
		}

		message.writeExternal(new AmfOutput(dos));
		// Closing pushes the remaining compressed data through the encryption layer, and this must
		// happen before getInputStream asks for the reply.
		dos.close();

		InputStream is = connection.getInputStream();

		com.tnkfactory.framework.crypto.DecryptingInputStream ir = new com.tnkfactory.framework.crypto.DecryptingInputStream(
				is, cipherFactory.createCipher());
		InputStream iis = new InflaterInputStream(ir);

		RequestMessage reply = new RequestMessage();
		reply.readExternal(new AmfInput(iis));
		iis.close();

		// "p" == 11 marks an error response carrying the error code
		if (reply.getInt("p") == 11) {
			// The first reply value carries the code; a reply without "p" reads as 0 and counts as
			// success.
			String errCode = String.valueOf(reply.first());
			throw new AdException(errCode);
		} else {
			// Returns null when the reply holds no values.
			return reply.first();
		}
	}

	public final Object invoke(String adapterAlias, String methodName, Object... params) {
		AdLog.logDebug("invoke " + adapterAlias + ":" + methodName);

		Object result = null;
		try {
			result = doRequest(adapterAlias, methodName, params);
		} catch (IOException e) {
			try {
				AdLog.logDebug("invoke() error " + e.toString()+ ", retry...");
				result = doRequest(adapterAlias, methodName, params);
			} catch (AdException retryError) {
				throw retryError;
			} catch (Exception retryError) {
				AdLog.logDebug("invoke() error2 " + e.toString() + ", retry...");
				throw new AdException("Request failed.", retryError);
			}
		} catch (AdException e) {
			throw e;
		} catch (Exception e) {
			AdLog.logDebug("invoke() error " + e.toString());
			// Other failures, such as ClassNotFoundException while decoding, are wrapped in an
			// AdException.
			throw new AdException("Request failed.", e);
		}
		return result;
	}
}
