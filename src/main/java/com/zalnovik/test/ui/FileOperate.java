/*
 * Wraps one file at path/name: createFile makes it empty, deleting any existing file first, and
 * writeData appends each buffer through a stream opened and closed per call. createFile must
 * succeed first, otherwise writeData prints a message and returns.
 */
package com.zalnovik.test.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperate {
	private File m_fFile;				//文件句柄
	private String m_sFileName;		//文件名称
	private String m_sPath;			//文件路径
	
	public FileOperate(String sPath, String sFileName) {
		m_sFileName = sFileName;
		m_sPath = sPath;
		m_fFile = null;
	}	
	
	//打开文件句柄
	public boolean createFile() {
		if (null != m_sFileName && null != m_sPath) {
			if (null != m_fFile) {
				System.out.println("createFile file is open now");
				return true;
			}
			
			String sTemp = m_sPath + "/" + m_sFileName;
			m_fFile = new File(sTemp);
			if (m_fFile.exists()) {
				//如果已经存在，先删除
				m_fFile.delete();
			}
			
			try {
				m_fFile.createNewFile();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				m_fFile = null;
			}
		}
		
		return false;
	}

	//写数据
	public void writeData(byte[] szDataBuffer) throws IOException {
		if (null == m_fFile) {
			System.out.println("writeData fail,m_fFile is null");
			return;
		}
		if (null == szDataBuffer) {
			System.out.println("writeData fail,szDataBuffer is null");
			return;
		}
			
	
		// Append mode keeps earlier chunks; finally closes the stream even when write throws, and
		// the exception still propagates.
		FileOutputStream fos=new FileOutputStream(m_fFile, true);
		try {
			fos.write(szDataBuffer);
		} finally {
			fos.close();
		}

	}
}
