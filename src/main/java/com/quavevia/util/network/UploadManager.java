/*
 * Sends a user name and one file to a URL as a browser-compatible multipart POST, under form field
 * names the caller chooses. The server response is returned unread. If building or executing the
 * request throws, the error is printed and null is returned.
 */
package com.quavevia.util.network;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadManager implements IUploadManager
{
	public HttpResponse uploadFile(String Url, String userName, String filePath, String userNameTag, String fileTag)
	{
		HttpResponse response = null;
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postRequest = new HttpPost(Url);
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			reqEntity.addPart(userNameTag, new StringBody(userName));
			// FileBody reads the file while execute runs, so filePath must exist and stay readable
			// until the request completes.
			reqEntity.addPart(fileTag, new FileBody(new File(filePath)));
			postRequest.setEntity(reqEntity);
			response = httpClient.execute(postRequest);

		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return response;
	}
}
