/*
 * Writes JSON arrays, objects or raw strings to path/fileName.json, replacing any existing file.
 * The JSON overloads only log the file name and whether the data is null. They then pass the
 * serialised text to the String overload, which writes it through a buffered FileWriter. I/O
 * errors are printed and swallowed, so callers are not told when a write fails.
 */
package com.quavevia.util.network;

import com.quavevia.fairytale.Debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONFileWriter
{
	private String path;

	public JSONFileWriter(String path)
	{
		this.path = path;
	}

	/**
	 * The null checks only log; a null jsonArray still throws NullPointerException at the final
	 * toString call.
	 */
	public void write(final String fileName, final JSONArray jsonArray)
	{
		if (fileName != null)
		{
			Debug.infoMsg(" Filename : " + fileName);
		} else
		{
			Debug.infoMsg(" Filename is NULL ");
		}
		Debug.infoMsg("                                                        ");
		Debug.infoMsg("-------------------------------------------------------------------------------------------------------------");
		Debug.infoMsg("                                                        ");

		if (null != jsonArray)
		{
			if (null != jsonArray.toString())
			{
				Debug.infoMsg(" Data.toString is Non NUll ");
			} else
			{
				Debug.infoMsg(" Data.toString is NULL ");
			}
		} else
		{
			Debug.infoMsg(" Data is NULL ");
		}
		write(fileName, jsonArray.toString());
	}

	/**
	 * Same flow as the array overload: a null jsonObject is logged, then its toString call throws
	 * NullPointerException before any file is opened.
	 */
	public void write(final String fileName, final JSONObject jsonObject)
	{
		if (fileName != null)
		{
			Debug.infoMsg(" Filename : " + fileName);
		} else
		{
			Debug.infoMsg(" Filename is NULL ");
		}
		Debug.infoMsg("                                                        ");
		Debug.infoMsg("-------------------------------------------------------------------------------------------------------------");
		Debug.infoMsg("                                                        ");

		if (null != jsonObject)
		{
			if (null != jsonObject.toString())
			{
				Debug.infoMsg(" data.toString is Non Null ");
			} else
			{

				Debug.infoMsg(" data.toString is NULL ");

			}
		} else
		{

			Debug.infoMsg(" data is NULL ");

		}

		write(fileName, jsonObject.toString());
	}

	public void write(final String fileName, final String data)
	{
		BufferedWriter out = null;
		FileWriter writer = null;
		File file = null;
		try
		{
			// File(parent, child) adds the separator: path "/data/save" and fileName "profile"
			// give /data/save/profile.json.
			file = new File(path, fileName + ".json");
			writer = new FileWriter(file);
			out = new BufferedWriter(writer);
			out.write(data);
			// close flushes the buffered text; FileWriter has already truncated the file at open,
			// so an error before this leaves it empty or partial.
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

}
