/*
 * Talks to a server over HTTP. getResponse sends a POST with no body and returns the raw response,
 * or null on I/O failure. The validate methods read the Content-Type header and parse JSON bodies,
 * and downloadFile streams a URL to disk as a zip. The JSON checks read the entity stream through
 * convertResponseToString, which consumes and closes that stream. downloadFile builds its path
 * from downloadPath, which only the one-argument constructor sets.
 */
package com.quavevia.util.network;

import com.quavevia.fairytale.Debug;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {

	private String downloadPath;
	private static final int REQUEST_CODE_OK = 200;
	private static final int REQUEST_CODE_ERROR = 500;

	public DownloadManager() {

	}

	public DownloadManager(String folderPath) {
		this.downloadPath = folderPath;
	}

	public HttpResponse getResponse(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		HttpResponse response = null;
		try {
			response = client.execute(request);
		} catch (SocketException se) {
			se.printStackTrace();

		}

		catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Octet-stream, zip and xml responses pass unchecked. JSON passes only when its status field
	 * equals "success", ignoring case. Any other type, a missing status field or an unreadable
	 * body gives false.
	 */
	public boolean validateResponse(HttpResponse response) {

		boolean isValid = true;
		// getResponseType needs a response with an entity and a Content-Type header, so a null
		// response from getResponse throws here.
		String httpResponseType = getResponseType(response);

		if (httpResponseType.equalsIgnoreCase("application/octet-stream"))

		{

		} else if (httpResponseType.equalsIgnoreCase("application/zip"))

		{

		} else if (httpResponseType.equalsIgnoreCase("application/xml")) {

		}

		else if (httpResponseType.equalsIgnoreCase("application/json")) {
			String responseText;
			try {
				responseText = this
						.convertResponseToString(response.getEntity().getContent());
				JSONObject jsonresponse = new JSONObject(responseText);

				if (jsonresponse.getString("status").equalsIgnoreCase(
						"success")) {
					isValid = true;
				} else if (jsonresponse.getString("status").equalsIgnoreCase(
						"failure")) {
					isValid = false;
				} else {
					isValid = false;
				}
				return isValid;
			} catch (IllegalStateException e) {

				e.printStackTrace();
				isValid = false;
			} catch (IOException e) {

				e.printStackTrace();
				isValid = false;
			} catch (JSONException e) {
				e.printStackTrace();
				isValid = false;
			}
		} else {
			isValid = false;
		}

		return isValid;
	}

	public boolean downloadFile(String url, String filename) {
		boolean isDownloadSuccess = true;
		Debug.infoMsg("Downloading file:::" + filename + ":::Url:::" + url);
		try {
			URL mUrl = new URL(url);
			InputStream is = mUrl.openStream();
			DataInputStream dis = new DataInputStream(is);
			byte[] buffer = new byte[1024];
			int length;
			FileOutputStream fos = new FileOutputStream(new File(downloadPath
					+ filename + ".zip"));
			// read on a non-empty buffer returns at least 1 or -1 at end of stream, so > 0 stops
			// only at the end.
			while ((length = dis.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			fos.close();
			dis.close();
			is.close();
			buffer = null;

		} catch (SocketException se) {
			Debug.errorMsg("socket exception error " + se);
			isDownloadSuccess = false;
		} catch (MalformedURLException mue) {
			Debug.errorMsg("malformed url error " + mue);
			isDownloadSuccess = false;
		} catch (IOException ioe) {
			Debug.errorMsg("io error" + ioe);
			isDownloadSuccess = false;
		} catch (SecurityException se) {
			Debug.errorMsg("security error" + se);
			isDownloadSuccess = false;
		} catch (Exception e) {
			e.printStackTrace();
			isDownloadSuccess = false;
		}
		return isDownloadSuccess;

	}

	/**
	 * True only for a 200 JSON response whose isNeighbour field is present and not "0"; other
	 * codes, types or parse errors leave false.
	 */
	public boolean validateIsNeighbour(HttpResponse response) {
		boolean isNeighbour = false;

		String httpResponseType = getResponseType(response);
		int statusCode = getResponseCode(response);

		if (statusCode == REQUEST_CODE_OK
				&& httpResponseType.equalsIgnoreCase("application/json")) {
			String responseText;
			try {
				responseText = this
						.convertResponseToString(response.getEntity().getContent());
				JSONObject jsonData = new JSONObject(responseText);
				String isNeighbours = jsonData.getString("isNeighbour");
				// The test is textual, so values such as "00" or "false" still count as a
				// neighbour.
				if (!isNeighbours.equalsIgnoreCase("0"))
					isNeighbour = true;
			} catch (IllegalStateException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return isNeighbour;

	}

	/**
	 * Lines are re-joined with "\n", so "a\r\nb" comes back as "a\nb\n": any non-empty result ends
	 * with a newline.
	 */
	public String convertResponseToString(InputStream is) {

		InputStreamReader istream = new InputStreamReader(is);
		BufferedReader bufferreader = new BufferedReader(istream, 8192);
		StringBuilder responseInString = new StringBuilder();

		try {
			String line;
			while ((line = bufferreader.readLine()) != null) {
				responseInString.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
				istream.close();
				bufferreader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseInString.toString();
	}

	public int getResponseCode(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		int statusCode = status.getStatusCode();
		return statusCode;
	}

	/**
	 * Throws NullPointerException when the response has no entity or no Content-Type header.
	 */
	public String getResponseType(HttpResponse response) {
		Header responseType = response.getEntity().getContentType();
		String httpResponseType = responseType.getValue();
		return httpResponseType;
	}

}
