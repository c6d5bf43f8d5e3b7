/*
 * File utilities for photos and copies. They resolve a gallery result Intent to a File, save a
 * camera thumbnail bitmap as a JPEG, copy files and streams, and delete recursively. Errors are
 * mostly printed and swallowed. savePic returns null on failure, but both file-to-file copyFile
 * overloads return the target File even if copying failed. The two-argument copyFile creates the
 * directory, names the copy from the current millis and the source name, then delegates to the
 * three-argument overload.
 */
package com.baidu.mami.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.baidu.mami.config.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

	/**
	 * 从相册取图片
	 * 
	 * @param c
	 * @param data
	 * @return
	 */
	public static File getPhoto(Context c, Intent data) {
		// A null Intent, or one without a data Uri, yields null.
		if (data == null) {
			return null;
		}
		if (data.getData() == null) {
			return null;
		}

		File file = null;
		// A file Uri maps directly to its path; any other scheme is queried in MediaStore for the
		// image's DATA column.
		if (data.getScheme().equals("file")) {
			file = new File(data.getData().getPath());
		} else {
			String[] proj = {MediaStore.Images.Media.DATA};
			// managedQuery requires c to be an Activity; the returned cursor is tied to that
			// activity's lifecycle.
			Cursor actualimagecursor = ((Activity) c).managedQuery(data.getData(), proj, null,
					null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor.getString(actual_image_column_index);
			// Below API level 14 the cursor is closed here. From 14 on it stays open and is left
			// to the activity's cursor management.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				actualimagecursor.close();// 4.0以下手动close
			}
			LogHelper.i(FileHelper.class, "path:" + img_path);
			file = new File(img_path);
		}
		return file;
	}

	/**
	 * 保存拍照的图片
	 * 
	 * @param data
	 * @return
	 */
	public static File savePic(Intent data) {
		// Named after the current millis, e.g. 1234567890123.jpg. It returns null when the Intent
		// has no extras or the file can't be written.
		File tempPhoto = new File(Configuration.getAppTakeImgSave(), System.currentTimeMillis()
				+ ".jpg");
		FileOutputStream ops = null;
		Bundle bundle = data.getExtras();
		if (bundle == null)
			return null;
		try {
			// The "data" extra holds the camera's Bitmap. It is written as a JPEG at quality 100,
			// and a missing save directory surfaces as FileNotFoundException, which returns null.
			Bitmap image = (Bitmap) bundle.getParcelable("data");// 返回数据
			ops = new FileOutputStream(tempPhoto);
			image.compress(Bitmap.CompressFormat.JPEG, 100, ops);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ops != null) {
				try {
					ops.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tempPhoto;
	}

	public static File copyFile(File filedir, File source) {
		// mkdirs also creates missing parents. The copy name is millis plus underscore plus the
		// source name, e.g. source a.jpg at millis 1000 becomes 1000_a.jpg.
		if (!filedir.isDirectory()) {
			filedir.mkdirs();
		}
		String filename = System.currentTimeMillis() + "_" + source.getName();
	 	return copyFile(filedir, source,filename);
	}

	public static File copyFile(File filedir, File source, String filename) {
		// An existing file with this name is overwritten, because FileOutputStream truncates it.
		File targetFile = new File(filedir, filename);
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			int byteread = 0;
			inStream = new FileInputStream(source);
			outStream = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while ((byteread = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, byteread);
			}
		} catch (Exception e) {
			// Any exception is only printed, so the returned File may be missing or partially
			// written.
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return targetFile;
  }
	
	/**
	 * Depth-first: a directory's children are deleted before the directory itself, because
	 * File.delete fails on a non-empty directory. A null result from listFiles is skipped.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) { 
			if (file.isFile()) { 
				file.delete();
			} else if (file.isDirectory()) { 
				File files[] = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
			}
			file.delete();
		}
	}
	
	
	
	

	/**
	 * Closes input in every case, so the caller gives up the stream. The target file is
	 * overwritten.
	 */
	public static void copyFile(InputStream input, File targetFile) {
		 
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(targetFile);
			// Uses a 100 KB buffer, larger than the 1 KB buffer of the file-to-file copy.
			byte[] buffer = new byte[1024*100];
			int len;
			while ((len = input.read(buffer)) != -1) {
				fileOut.write(buffer, 0, len);
			}
			fileOut.close();
			// Setting fileOut to null stops finally from closing it again. input is closed again
			// in finally, which has no effect on an already closed stream.
			fileOut = null;

			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
			  try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
}
