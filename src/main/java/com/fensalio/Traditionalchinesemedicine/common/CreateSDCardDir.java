/*
 * Static helpers that create folders and files under the external storage root and read or write
 * small text files there. Each method first checks that the storage root is a directory, then
 * builds paths by joining strings onto its path. CreateFiletxt relies on CreateFile to make the
 * folder, and readSDFile resolves its name through getFile. The reader and the written length live
 * in static fields, so every caller shares them.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CreateSDCardDir {

	/**
	 * Reassigned on each readSDFile call, so overlapping reads from different threads would share
	 * one reader field.
	 */
	private static RandomAccessFile rsfReader;
	/**
	 * Carries the result of WriteTxtFile; it is reset at the start of each write.
	 */
	private static long length = 0;

	// 在SD卡上创建文件夹
	public static Boolean CreateFile(String pathFile) {
		// When the storage root is not a directory, the method skips creation and returns this
		// false.
		boolean bool = Environment.getExternalStorageDirectory().isDirectory();
		if (bool) {
			try {
				File sdDir = Environment.getExternalStorageDirectory();
				// No separator is inserted here, so pathFile must start with "/", e.g.
				// "/fensalio/mobiledz/listimg".
				File sPath = new File(sdDir.getPath() + pathFile);
				// A path that already exists falls through to the final return of true.
				if (!sPath.exists()) {
					// mkdirs returns false if the folder appeared in the meantime, so isDirectory
					// still reports success in that case.
					return sPath.mkdirs() || sPath.isDirectory(); // 新增文件夹
				}
			} catch (Exception e) {
				e.getMessage();
				return false;
			}
		}
		return bool;
	}

	// 在SD卡上创建txt文件
	public static Boolean CreateFiletxt(String path, String FileName) {
		// 判断SD卡是否存在
		boolean bool = Environment.getExternalStorageDirectory().isDirectory();
		if (bool) {
			// 创建文件夹
			boolean isbool = CreateFile(path);
			if (isbool) {
				// 创建文件
				File sdDir = Environment.getExternalStorageDirectory();
				File ffile = new File(sdDir.getPath() + "/" + path + "/"
						+ FileName);
				// An existing file counts as success and is left untouched.
				if (!ffile.exists()) {
					try {
						ffile.createNewFile(); // 生成配置文件
						return true;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				} else {
					return true;
				}
			}
		}
		return true;
	}

	// 获取指定目录下的文件全路径名
	public static String getFile(String pathFile) {
		// Stays empty when the storage root is missing, so callers then get "" instead of a path.
		String StrFile = "";
		// 判断SD卡是否存在
		boolean bool = Environment.getExternalStorageDirectory().isDirectory();
		if (bool) {
			File sdDir = Environment.getExternalStorageDirectory();
			// For example, "a/b.txt" becomes the storage root path followed by "/a/b.txt".
			File ffile = new File(sdDir.getPath() + "/" + pathFile);
			StrFile = ffile.getPath();
		}
		return StrFile;
	}

	// 读取SD文件的内容
	public static String readSDFile(String fileName) throws FileNotFoundException {

		// A missing file makes the RandomAccessFile constructor throw FileNotFoundException, which
		// propagates to the caller.
		File file = new File(getFile(fileName));

		// 以只读模式打开文件
		rsfReader = new RandomAccessFile(file, "r");
		String str = "";
		try {
			// Only the first line is read, and an empty file yields "".
			if (rsfReader.length() > 0) {
				// readLine turns each byte into one char, so encoding with ISO-8859-1 restores the
				// raw bytes, which are then decoded as UTF-8.
				str = new String(rsfReader.readLine().getBytes("8859_1"),
						"utf-8");
			}
			rsfReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 作用：写入TXT文件内容
	 * 
	 * @param strcontent
	 * @param strFilePath
	 * @return
	 */
	public static Long WriteTxtFile(String strcontent, String strFilePath) {
		length = 0;
		try {
			// 判断SD卡是否存在
			boolean bool = Environment.getExternalStorageDirectory()
					.isDirectory();
			if (bool) {
				File sdDir = Environment.getExternalStorageDirectory();
				File ffile = new File(sdDir.getPath() + "/" + strFilePath);
				if (!ffile.exists()) {
					Log.d("TestFile", "Create the file:" + strFilePath);
					// createNewFile needs the parent folders to exist; otherwise its IOException
					// is caught below and 0 is returned.
					ffile.createNewFile();// 如果_sFileName文件不存在,则创建一个新文件
				}

				// 指定读取文件时以二进制方式打开，所以用rw模式
				RandomAccessFile rsfWriter = new RandomAccessFile(ffile, "rw");
				// 清空文件并将文件记录指针移动到最后
				rsfWriter.setLength(0);
				// After setLength(0) the length is 0, so this seeks to the start and the new
				// content replaces the old.
				rsfWriter.seek(ffile.length());
				rsfWriter.write(strcontent.getBytes());// 向_sFileName文件写入字符
				// This is the byte count written; for example, "中" encoded as UTF-8 gives 3.
				length = rsfWriter.length();
				rsfWriter.close();
			}
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File.");
		}
		// 0 when the file could not be written.
		return length;
	}
}
