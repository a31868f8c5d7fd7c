/*
 * Holds the ".zip" file extension constant shared by upload classes.
 */
package com.quavevia.util.network;

public interface IUploadManager
{
	public final String FILETYPE = ".zip";
}
