/*
 * Performs one HTTP or HTTPS request and maps the JSON reply with Gson into the class held in
 * mapper. The url prefix selects fetchStreamSecurely or fetchStream. Both turn the header and
 * params maps into JSON-valued query parameters, then either open a GET with those parameters or
 * POST a JSON body to the url as given. fetchResponse passes on the body stream only for status
 * 200. The getResponse methods read that stream, replay it through the static buffer in debug
 * mode, and parse it.
 */
package com.zallator.meddocket.ice.ws;

import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Environment;
import android.util.Log;

import com.zallator.meddocket.ice.model.WsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class WebService<T extends WsModel> implements IWebService<T> {
	static final String TAG = "WebService";

	public static final int TYPE_GET = 0;
	public static final int TYPE_POST = 1;
	/**
	 * Holds the bytes last read by readInputStreamAsString; the debug branches rebuild the
	 * response from it, and being static it is shared by every instance.
	 */
	private static ByteArrayOutputStream buf;
	private static BufferedInputStream bis;
	/**
	 * Defaults to true, so every response is read fully into buf and logged before parsing unless
	 * setDebug(false) is called.
	 */
	private boolean debug = true;
	/**
	 * POST body source, in order of precedence: modelList if set, else model, else params.
	 */
	private WsModel model = null;
	private List modelList;
	private String url;
	private String username;
	private String password;
	private boolean auth;
	private boolean cleanUrl;
	private static final String REQUEST_HEADER = "request_header";
	private static final String REQUEST_BODY = "request_body";
	private static final String REQUEST_PAGING = "request_paging";
	private static final String REQUEST_THUMBNAIL = "thumbnail";
	private Map<String, String> requestHeader;
	/**
	 * Class handed to Gson; for getResponseArray it must be an array class so the parsed result
	 * can be cast to T[].
	 */
	private Class<?> mapper;
	private Map<String, Object> params;
	/**
	 * TYPE_GET sends the parameters in the query string; any other value takes the POST branch.
	 */
	int type = TYPE_GET;
	private boolean pagingEnabled;
	private Map<String, String> paging;
	private boolean hasImageAttachment;

	/**
	 * When true, HTTPS GET requests use the socket factory from getSSLContext; POST requests do
	 * not check it.
	 */
	private boolean isUAT;
    private String imageBytes;


	public WebService(WsModel model, String url, Class<?> mapper, int type) {
		super();
		this.model = model;
		this.url = url;
		this.mapper = mapper;
		this.type = type;

	}

	/**
	 * With no model or params, a POST from this instance sends Gson's rendering of null, the text
	 * null, as its body.
	 */
	public WebService(String url, Class<?> mapper) {
		super();
		this.url = url;
		this.mapper = mapper;
		this.type = TYPE_POST;

	}

	public WebService(String url, Class<?> mapper, int type) {
		super();
		this.url = url;
		this.mapper = mapper;
		this.type = type;

	}
	public WebService(List modelList, String url, Class<?> mapper, int type) {
		super();
		this.modelList = modelList;
		this.url = url;
		this.mapper = mapper;
		this.type = type;

	}
	public WebService(Map<String, Object> params, String url, Class<?> mapper) {
		super();
		this.setParams(params);
		this.url = url;
		this.mapper = mapper;
		this.type = TYPE_POST;

	}

	/**
	 * The map is cast unchecked to Map<String, Object>, so any value type is accepted.
	 */
	public WebService(Map<String, ?> params, String url, Class<?> mapper,
			int type) {
		super();
		this.setParams((Map<String, Object>) params);
		this.url = url;
		this.mapper = mapper;
		this.type = type;

	}

	public WebService(Map<String, Object> params,
			Map<String, String> paging, String url, Class<?> mapper) {
		super();
		this.setParams(params);
		this.paging = paging;
		this.url = url;
		this.mapper = mapper;
		this.type = TYPE_POST;
		this.pagingEnabled = true;

	}

	public WebService(Map<String, Object> params,
			Map<String, String> paging, String url, Class<?> mapper,
			int type) {
		super();
		this.setParams(params);
		this.paging = paging;
		this.url = url;
		this.mapper = mapper;
		this.type = type;
		this.pagingEnabled = true;

	}

	public WebService(Map<String, Object> params,
			Map<String, String> paging, String imageBytes, String url, Class<?> mapper) {
		super();
		this.setParams(params);
		this.paging = paging;
		this.url = url;
		this.mapper = mapper;
		this.type = TYPE_POST;
		this.pagingEnabled = true;
		this.hasImageAttachment = true;
        this.imageBytes =imageBytes;

	}

	@SuppressWarnings("unchecked")
	public T[] getResponseArray() throws IOException, JsonSyntaxException,IllegalStateException, OpendroidException {
		InputStream in = null;
		// A url starting with https goes through HttpsURLConnection; any other url uses plain
		// HttpURLConnection.
		if (url.startsWith("https")) {
			in = new BufferedInputStream(fetchStreamSecurely(url));
		} else {
			in = new BufferedInputStream(fetchStream(url));
		}
		// readInputStreamAsString drains the reply into buf for the log, so the stream is rebuilt
		// from buf's bytes afterwards; reversing these steps would leave Gson an empty stream.
		if (isDebug()) {
			bis = new BufferedInputStream(in);
			Log.d(TAG, "DEBUG : " + readInputStreamAsString(bis));
			in.close();
			in = new BufferedInputStream(new ByteArrayInputStream(
					buf.toByteArray()));
		}
		T[] rc = null;
		Gson gson = new Gson();
		Reader reader = new InputStreamReader(in);
		JsonReader jsonReader = new JsonReader(reader);
		// Lenient mode lets Gson accept minor deviations such as unquoted names or single-quoted
		// strings.
		jsonReader.setLenient(true);
		try {
			// A syntax error is logged and swallowed here, so this method returns null instead of
			// throwing JsonSyntaxException.
			rc = gson.fromJson(jsonReader, mapper);
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "JSE : " + e.getMessage());
			Log.e(TAG, "CAUSE : " + e.getCause());
			Log.e(TAG, "CLASS : " + e.getClass());
		}
		jsonReader.close();
		Log.d("TAG", "Response:  "+rc);
		return rc;
	}

	@SuppressWarnings("unchecked")
	public T getResponseObject() throws IOException, JsonSyntaxException,IllegalStateException {
		InputStream in = null;
		if (url.startsWith("https")) {
			in = new BufferedInputStream(fetchStreamSecurely(url));
		} else {
			in = new BufferedInputStream(fetchStream(url));
		}
		// Same debug replay as getResponseArray: the body is read into buf, logged, then rewrapped
		// from memory.
		if (isDebug()) {
			bis = new BufferedInputStream(in);
			Log.d(TAG, "DEBUG : " + readInputStreamAsString(in));
			in.close();
			in = new BufferedInputStream(new ByteArrayInputStream(
					buf.toByteArray()));
		}
		T rc = null;
		Gson gson = new Gson();
		Reader reader = new InputStreamReader(in);
		JsonReader jsonReader = new JsonReader(reader);
		jsonReader.setLenient(true);
		// Unlike getResponseArray, a JsonSyntaxException from this call reaches the caller.
		rc = gson.fromJson(jsonReader, mapper);
		jsonReader.close();
		return rc;
	}

	public String getResponseString() throws IOException {
		InputStream in = null;
		if (url.startsWith("https")) {
			in = fetchStreamSecurely(url);
		} else {
			in = fetchStream(url);
		}
		// The text is decoded with the platform default charset, because
		// ByteArrayOutputStream.toString is used.
		String rc = readInputStreamAsString(in);
		in.close();
		if (isDebug())
			Log.d(TAG, rc);
		return rc;
	}

	/**
	 * Reads one byte at a time until -1 into a fresh static buf. Callers replaying the body depend
	 * on buf still holding these bytes after the return.
	 */
	public static String readInputStreamAsString(InputStream in)
			throws IOException {

		buf = new ByteArrayOutputStream();
		bis = new BufferedInputStream(in);
		int result = bis.read();
		while (result != -1) {
			buf.write(result);
			result = bis.read();
		}
		return buf.toString();
	}

	private InputStream fetchStream(String url) {

		// Both maps become JSON-valued query parameters; a null map is rendered as the text null.
		Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter(REQUEST_HEADER,
				JsonConverter.toJSON(requestHeader));
		uriBuilder.appendQueryParameter(REQUEST_BODY,
				JsonConverter.toJSON(getParams()));
		if (type == TYPE_GET) {
			Log.d(TAG, "IN GET");
			try {
				// This assigns the method parameter, not the field, so the field url keeps its
				// original value for later calls.
				url = uriBuilder.build().toString();
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.connect();
				return fetchResponse(conn);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			Log.d(TAG, "IN POST");

			try {
				String requestString = null;
				if(modelList != null){
					Log.d(TAG, new Gson().toJson(modelList));
					requestString = new Gson().toJson(modelList);
				} else {
					Log.d(TAG, new Gson().toJson(model));
					// Without a model, the parameters are the body.
					requestString = new Gson().toJson(model != null ? model : getParams());
				}
				// POST uses the url as passed in; the query parameters built above are not sent.
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");

				conn.setDoInput(true);
				// Output must be enabled before getOutputStream, or the body cannot be written.
				conn.setDoOutput(true);

				OutputStreamWriter writer = new OutputStreamWriter(
						conn.getOutputStream());
				writer.write(requestString);

				writer.flush();

				// Closing the writer completes the request body before fetchResponse asks for the
				// status.
				writer.close();

				return fetchResponse(conn);
			} catch (MalformedURLException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

    // Builds a TLS context that trusts the certificate stored as Download/AppServiceCert.cer
    private SSLContext getSSLContext() {
        {
            SSLContext sslContext = null;
            CertificateFactory cf;
            InputStream caInput = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
                // The certificate path is the external storage root followed by /Download.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Download");
                File certificateFile = new File (dir, "AppServiceCert.cer");
                caInput = new BufferedInputStream(
                        new FileInputStream(certificateFile));
                Certificate ca = cf.generateCertificate(caInput);
                System.out
                        .println("ca=" + ((X509Certificate) ca).getSubjectDN());

                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty keystore, so the one entry, ca, is the only
                // certificate trusted by this context.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);

                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory
                        .getInstance(tmfAlgorithm);
                tmf.init(keyStore);
                sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null random source select the defaults; only the trust
                // managers are customised.
                sslContext.init(null, tmf.getTrustManagers(),
                        null);

            } catch (CertificateException e) {
                // Each failure is logged and yields null instead of a context.
                e.printStackTrace();
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on the early null returns too, so the certificate file is closed in every
                // case.
                if (caInput != null) {
                    try {
                        caInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sslContext;
        }

    }
	private InputStream fetchStreamSecurely(String url) {

		Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter(REQUEST_HEADER,
				JsonConverter.toJSON(requestHeader));

		uriBuilder.appendQueryParameter(REQUEST_BODY,
				JsonConverter.toJSON(getParams()));
		// Debug mode logs both JSON query values before any connection is opened.
		if (debug) {
			Log.d(TAG,
					"DEBUG : REQUEST_HEADER: "
							+ JsonConverter.toJSON(requestHeader));
			if (getParams() != null) {
				Log.d(TAG,
						"DEBUG : REQUEST_BODY: "
								+ JsonConverter.toJSON(getParams()));
			}
		}

		if (type == TYPE_GET) {
			Log.d(TAG, "IN GET");
			try {
				url = uriBuilder.build().toString();
				HttpsURLConnection conn = (HttpsURLConnection) new URL(url)
						.openConnection();
				// Only a GET with isUAT set uses the custom trust context; all other HTTPS
				// requests use the platform's default trust.
				if (isUAT) {

                    conn.setSSLSocketFactory(getSSLContext().getSocketFactory());
                }

				conn.connect();
				return fetchResponse(conn);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		} else {
			Log.d(TAG, "IN POST");

			try {
				String requestString = null;
				if(modelList != null){
					Log.d(TAG, new Gson().toJson(modelList));
					requestString = new Gson().toJson(modelList);
				} else {
					Log.d(TAG, new Gson().toJson(model));
					// Without a model, the parameters are the body.
					requestString = new Gson().toJson(model != null ? model : getParams());
				}
				// As in fetchStream, the POST goes to the url as passed in, without the query
				// parameters.
				URL u = new URL(url);
				HttpsURLConnection conn = (HttpsURLConnection) u
						.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");

				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStreamWriter writer = new OutputStreamWriter(
						conn.getOutputStream());
				writer.write(requestString);

				writer.flush();

				writer.close();

				return fetchResponse(conn);
			} catch (MalformedURLException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	private InputStream fetchResponse(HttpURLConnection conn) {
		try {
			Log.d(getClass().getSimpleName(),
					"Status " + conn.getResponseCode() + " for URL "
							+ conn.getURL());

			// Only 200 passes; other success codes such as 201 or 204 also return null.
			// getResponseCode sends the request if it has not been sent yet.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			} else {
				return null;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Same rule for HTTPS; the overload is chosen at compile time by the declared type of conn.
	 */
	private InputStream fetchResponse(HttpsURLConnection conn) {
		try {
			Log.d(getClass().getSimpleName(),
					"Status " + conn.getResponseCode() + " for URL "
							+ conn.getURL());

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			} else {
				return null;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public boolean isAuth() {
		return auth;
	}

	public void needsAuth(boolean auth) {
		this.auth = auth;
	}

	public void setAuthCredentials(String username, String password) {
		this.username = username;
		this.password = password;

	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isCleanUrl() {
		return cleanUrl;
	}

	public void setCleanUrl(boolean cleanUrl) {
		this.cleanUrl = cleanUrl;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	/**
	 * Creates the params map on first use; a repeated key replaces its earlier value.
	 */
	public void addParam(String key, String value) {

		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.put(key, value);

	}

	public static class JsonConverter {
		/**
		 * Shared Gson used only to turn the header and params maps into query parameter text; null
		 * becomes the text null.
		 */
		private static Gson gson = new GsonBuilder().create();

		public static final <T> String toJSON(T object) {
			return gson.toJson(object);
		}
	}

}
